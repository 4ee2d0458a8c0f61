/*
 * Shows the nine date types as grid cells, each with an icon and a name taken by row position from
 * two parallel static arrays.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.android.benben.util.ScreenUtils;
import com.ixvono.android.snowball.R;

public class DateTypeAdapter extends BaseArrayAdapter<Integer> {
	
	public DateTypeAdapter(Context context) {
		super(context);
	}
	
	public static final String[] DATETYPES = new String[] {
		"吃饭", "酒吧", "电影","唱歌", "运动", "演出", "沙龙", "咖啡", "其他"
	};
	
	public static final int[] DATETYPES_ICON = new int[] {
		R.drawable.meal, R.drawable.bars, R.drawable.film,
		R.drawable.sing, R.drawable.sports, R.drawable.showoff,
		R.drawable.salon, R.drawable.coffee, R.drawable.others
	};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Integer type = getItem(position);
		DateTypeHolder holder = null;
		if(convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_date_type, null);
			// Each cell gets a third of the screen width after 40 is taken off, so on a 1080 px
			// screen every cell is (1080 - 40) / 3 = 346 px wide.
			int width = ScreenUtils.getScreenWidth(getContext()) - 10 * 4;
			convertView.setLayoutParams(new AbsListView.LayoutParams(width / 3, AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new DateTypeHolder(this, convertView);
		}else {
			holder = (DateTypeHolder) convertView.getTag();
		}
		bindView(type, holder, position);
		return convertView;
	}
	
	private void bindView(Integer type, DateTypeHolder holder, int position) {
		// Icon and name come from the position, not from the Integer item, so the cells follow the
		// array order.
		holder.icon.setImageResource(DATETYPES_ICON[position]);
		holder.name.setText(DATETYPES[position]);
	}

	
}
