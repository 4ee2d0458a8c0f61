/*
 * Shows search tags with at most one highlighted: the row whose position equals selectedIndex gets
 * the selected border, and every other row gets the plain one. setSelect only stores the index, so
 * the caller must refresh the list to see the change. getView reuses a SearchTagHolder from the
 * view's tag and bindItem sets the name and background.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.TagBean;

/**
 * 搜索标签
 *
 */
public class SearchTagsAdapter extends ArrayAdapter<TagBean> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no tag is highlighted at first.
     */
    private int selectedIndex = -1;

    public SearchTagsAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelect(int index) {
        // Does not call notifyDataSetChanged, so rows already on screen keep their old background
        // until the list refreshes.
        this.selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagBean item = getItem(position);
        SearchTagHolder holder;
        if (convertView == null) {
            // This method sets no tag, so the reuse branch below only works if the SearchTagHolder
            // has stored itself as the view's tag.
            convertView = inflater.inflate(R.layout.item_search_tag, null);
            holder = new SearchTagHolder(this, convertView);
        } else {
            holder = (SearchTagHolder) convertView.getTag();
        }
        bindItem(item, holder, position);
        return convertView;
    }

    private void bindItem(TagBean item, SearchTagHolder holder, int position) {
        holder.nameView.setText(item.getName());
        // Both branches set a background, so a recycled row never keeps the highlight from its old
        // position.
        if (selectedIndex == position) {
            holder.nameView.setBackgroundResource(R.drawable.button_border_select);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.button_border_untouch);
        }
    }

}
