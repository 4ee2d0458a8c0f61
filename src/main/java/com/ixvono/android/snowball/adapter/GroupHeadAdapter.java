/*
 * Shows a grid of the group images bundled with the app, one drawable resource id for each item.
 * Cells are recycled, and each one is filled through FrescoBuilder from the resource id at its
 * position.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.FrescoBuilder;

/**
 * Grid of the built-in group images, one drawable resource an item.
 */
public class GroupHeadAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The array is kept as passed and not copied. Its length is the item count, and an empty array
     * gives an empty grid.
     */
    private final int[] headResIds;

    public GroupHeadAdapter(Context context, int[] headResIds) {
        this.inflater = LayoutInflater.from(context);
        this.headResIds = headResIds;
    }

    @Override
    public int getCount() {
        return headResIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer. The item id is just the position.
        return headResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the cell the parent's layout
            // params; the grid attaches the cell itself.
            convertView = inflater.inflate(R.layout.group_avatar_item, parent, false);
        }
        FrescoBuilder.getInstance().setImageResource(headResIds[position],
                (SimpleDraweeView) convertView.findViewById(R.id.avatar));
        return convertView;
    }
}
