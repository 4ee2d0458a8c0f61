/*
 * List adapter for the category column of the default circle search. Each row shows an item's
 * class name, and only the row whose position matches the stored selection is drawn highlighted.
 * Callers set the selection with setSelectedPosition and must refresh the list themselves, because
 * the setter only stores the value. getView reuses recycled rows through a holder kept in the
 * row's tag.
 */
package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.circle.CircleSearchDefaultClassifyBean;

import java.util.List;

class CircleSearchDefaultClassifyAdapter extends
		ArrayAdapter<CircleSearchDefaultClassifyBean> {

	/**
	 * Starts at -1, which matches no row position, so nothing is highlighted until a position is
	 * set.
	 */
	private int selectedPosition = -1;

	public CircleSearchDefaultClassifyAdapter(Context context,
			int resource, List<CircleSearchDefaultClassifyBean> objects) {
		super(context, resource, objects);
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Each row is inflated once and its child views are cached in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.circle_search_default_tag_item, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.date_type);
			holder.classLayout = (LinearLayout) convertView
					.findViewById(R.id.class_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the colour and the background, because a recycled row may still carry
		// the highlight of its previous position.
		if (selectedPosition == position) {
			holder.textView.setTextColor(Color.rgb(252, 82, 82));
			holder.classLayout
					.setBackgroundResource(R.drawable.search_left_btn_hover);
		} else {
			holder.textView.setTextColor(Color.rgb(163, 163, 163));
			holder.classLayout
					.setBackgroundResource(R.drawable.search_left_btn_default);
		}

		CircleSearchDefaultClassifyBean dateSearchType = getItem(position);
		// A null item leaves whatever text the row already had.
		if (dateSearchType != null) {
			holder.textView.setText(dateSearchType.getClassName());
		}

		return convertView;
	}

	private static class ViewHolder {
		private TextView textView;
		private LinearLayout classLayout;
	}
}
