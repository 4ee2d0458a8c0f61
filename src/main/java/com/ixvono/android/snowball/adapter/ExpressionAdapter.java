/*
 * Shows a grid of smileys. Each item string is turned into a drawable at bind time by looking up a
 * resource of that name, and a recycled cell is reused whenever the grid passes one in.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;

import java.util.List;

/**
 * Grid of smileys: each item is the name of a smiley drawable (ee_1 ...), or delete_expression
 * for the delete key.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    /**
     * The text view id only goes to ArrayAdapter; getView below inflates its own cell layout and
     * never uses it.
     */
    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.emoticon_grid_item, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        // getIdentifier matches the item name against this package's drawables, so "ee_1" gives
        // the ee_1 drawable; it returns 0 when no drawable has that name.
        int resId = getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        return convertView;
    }
}
