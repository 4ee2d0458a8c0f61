/*
 * Shows image folders in a spinner. getView inflates the folder row once and caches its TextView
 * in a holder kept in the tag. The dropdown list keeps ArrayAdapter's default view, which shows
 * each folder's toString, that is, its name.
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

public class GalleryFolderSpinnerAdapter extends ArrayAdapter<CustomGalleryFolder> {

	public GalleryFolderSpinnerAdapter(Context context, int resource,
			List<CustomGalleryFolder> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryFolderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_folder_spinner_item, parent, false);
			
			holder = new GalleryFolderViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.gallery_folder_name);
			
			convertView.setTag(holder);
		} else {
			holder = (GalleryFolderViewHolder) convertView.getTag();
		}
		
		CustomGalleryFolder item = getItem(position);
		
		// A null item leaves the text untouched, so a recycled row keeps its earlier name.
		if(item != null) {
			holder.textView.setText(item.getImageFolderName());
		}
		
		return convertView;
	}

	private static class GalleryFolderViewHolder {
		TextView textView;
	}
}
