/*
 * ArrayAdapter for GalleryAlbum entries that shows each album's name in the spinner_checked_item
 * layout. Rows are reused through a holder stored as the view's tag.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

import java.util.List;

public class SpinnerItemAdapter extends ArrayAdapter<GalleryAlbum> {
    public SpinnerItemAdapter(Context context, int resource, List<GalleryAlbum> galleryList) {
        super(context, resource, galleryList);
    }

    /**
     * Only the closed spinner view is built here. The drop-down list uses ArrayAdapter's own view,
     * built from the resource given to the constructor.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_checked_item, parent, false);

            holder = new SpinnerItemHolder();
            holder.label = (TextView) convertView.findViewById(R.id.spinner_item);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerItemHolder) convertView.getTag();
        }

        GalleryAlbum item = getItem(position);
        // A null item leaves the label unchanged, so a recycled row keeps the previous album's
        // name.
        if (item != null) {
            holder.label.setText(item.getName());
        }

        return convertView;
    }

    private static class SpinnerItemHolder {
        private TextView label;
    }
}
