/*
 * Shows each grid cell's type index as an icon and a name from two resource arrays. The arrays are
 * loaded once in the constructor. getView reuses a recycled cell when there is one and inflates
 * the layout when there isn't.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * The home screen's menu of date types: each item is a type index, shown with its icon and name.
 */
public class MenuGridAdapter extends ArrayAdapter<Integer> {

    private final int layout;
    private final String[] typeNames;
    private final TypedArray typeIcons;

    public MenuGridAdapter(Context context, int layout) {
        super(context, layout);
        this.layout = layout;
        // The item value indexes both typeNames and typeIcons, so both resource arrays must list
        // the types in the same order.
        typeNames = context.getResources().getStringArray(R.array.data_type);
        typeIcons = context.getResources().obtainTypedArray(R.array.data_type_icon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), layout, null);
        }
        // For example, item 2 shows typeNames[2] with the icon at index 2 of the icon array.
        // getResourceId returns 0 when that slot has no resource, and an index past the end of
        // typeNames throws.
        int type = getItem(position);
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(typeIcons.getResourceId(type, 0));
        ((TextView) convertView.findViewById(R.id.menu_name)).setText(typeNames[type]);
        return convertView;
    }
}
