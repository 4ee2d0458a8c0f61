/*
 * Backs a grid of images chosen for a post, with a trailing add-photo tile. Items live in one
 * list, and getCount reports one slot past the list unless it is empty or holds exactly six.
 * getView draws that extra slot with the add icon. An item with a path is measured for aspect
 * ratio and then loaded by Picasso, while an item without one shows its drawableRes.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ComposeGalleryAdapter extends BaseAdapter {

	private final ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
	private final Context context;
	private final LayoutInflater inflater;

	public ComposeGalleryAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getRealCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public int getCount() {
		// Example: three items give a count of four, the fourth slot being the add tile; zero
		// items give zero, and six give six, so no add tile appears.
		return items.size() > 0 && items.size() != 6 ? items.size() + 1 : items.size();
	}

	@Override
	public CustomGallery getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns a new list of the items flagged isSeleted, in list order.
	 */
	public ArrayList<CustomGallery> getSelected() {
		ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

		for (int i = 0; i < items.size(); i++)
			if (items.get(i).isSeleted) {
				dataT.add(items.get(i));
			}
		return dataT;
	}
	
	public void addItem(CustomGallery item) {
		items.add(item);
		notifyDataSetChanged();
	}
	
	public String[] getItems() {
		String[] paths = new String[items.size()];
		for(int i = 0, size = items.size(); i < size; i++) {
			paths[i] = items.get(i).imagePath;
		}
		return paths;
	}
	
	/**
	 * Replaces the whole list; the change notice is sent even if copying throws.
	 */
	public void addAll(ArrayList<CustomGallery> files) {
		try {
			items.clear();
			items.addAll(files);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ComposeGalleryAdapter$ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.cp_list_item_image_tag, parent, false);
			holder =  new ComposeGalleryAdapter$ViewHolder(this);
			convertView.setTag(holder);

			holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_image);
		} else {
			holder = (ComposeGalleryAdapter$ViewHolder) convertView.getTag();
		}

		// Only the extra slot counted by getCount reaches this branch, so it gets the add icon
		// instead of an item.
		if (position == items.size()) {
			holder.thumbnail.setImageResource(R.drawable.ic_add_photo);
		} else if (TextUtils.isEmpty(items.get(position).imagePath)) {
			holder.thumbnail.setImageResource(getItem(position).drawableRes);
		} else {
			try {
				int ratio = 1;
				final BitmapFactory.Options ops = new BitmapFactory.Options();
				ops.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(items.get(position).imagePath, ops);
				// Integer height over width: a 1000 wide, 3000 high image gives 3 and a 100 by 300
				// request, while wider images give 0, which is raised to 1 for a square crop.
				ratio = ops.outHeight / ops.outWidth;
				if (ratio == 0)
					ratio = 1;
				Picasso.with(context).load(new File(items.get(position).imagePath)).noFade()
						.placeholder(R.drawable.post_image_empty)
						.resize(100, 100 * ratio)
						.centerCrop().into(holder.thumbnail);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return convertView;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
}
