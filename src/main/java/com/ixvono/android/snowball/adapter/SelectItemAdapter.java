/*
 * ArrayAdapter for a selectable list of SelectItemBean, each row showing a name and a child
 * indicator. getView inflates a row once, keeps its views in a holder stored as the view tag, and
 * rebinds that holder when the view is reused.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.dataobject.SelectItemBean;

public class SelectItemAdapter extends ArrayAdapter<SelectItemBean> {
	private Context context;
	public SelectItemAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context=context;
	}

	private class SelectItemHolder {
        TextView title;
        ImageView childIndicator;

        public SelectItemHolder(View rootView) {
            title = (TextView) rootView.findViewById(R.id.common_name);
            childIndicator = (ImageView) rootView.findViewById(R.id.common_children);
            rootView.setTag(this);
        }
    }

    private void bindView(SelectItemBean item, SelectItemHolder holder, int position) {
        holder.title.setText(item.getName());
        int childrenType = item.getType();
        // Type 0 shows the indicator and type 1 hides it; any other type leaves the indicator as
        // the recycled view last had it.
        if (childrenType == 0) {
            holder.childIndicator.setVisibility(View.VISIBLE);
        } else if (childrenType == 1) {
            holder.childIndicator.setVisibility(View.GONE);
        }


    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectItemBean item = getItem(position);
        SelectItemHolder holder = null;
        if (convertView == null) {
            // Rows come from this layout, inflated without a parent, rather than from the resource
            // id passed to the constructor.
            convertView = View.inflate(context, R.layout.common_city_list_item, null);
            holder = new SelectItemHolder(convertView);
        } else {
            holder = (SelectItemHolder) convertView.getTag();
        }
        bindView(item, holder, position);
        return convertView;
    }
}
