/*
 * Backs an image picker grid whose first cell is a camera tile, with image entries from one list
 * in the rest. Selection is kept in two places: an isSeleted flag on each entry, and a list of
 * selected paths maintained by changeSelection and setSelectedItems. getSelected reads the flags
 * while getSelectedItems reads the paths. Cells are recycled per view type, with holders stored
 * under keyed tags. Thumbnails are bounds-decoded and loaded by Picasso, or taken from drawableRes
 * when an entry has no path.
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

public class GalleryAdapter extends BaseAdapter {

	private final ArrayList<CustomGallery> gallery = new ArrayList<CustomGallery>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Paths in the order they were added; duplicates are kept, since adds never check for
	 * presence.
	 */
	private final ArrayList<String> selectedPaths = new ArrayList<String>();
	private boolean multiplePick;

	public GalleryAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return gallery.size();
	}

	@Override
	public CustomGallery getItem(int position) {
		return gallery.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 always uses the camera layout, so the entry at index 0 of gallery is counted
		// but never drawn as an image.
		return position == 0 ? 0 : 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setMultiplePick(boolean multiplePick) {
		this.multiplePick = multiplePick;
	}

	/**
	 * Changes only the isSeleted flags; selectedPaths is left as it is.
	 */
	public void selectAll(boolean selection) {
		for (int i = 0; i < gallery.size(); i++) {
			gallery.get(i).isSeleted = selection;
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns true for an empty gallery, since no entry fails the check.
	 */
	public boolean isAllSelected() {
		boolean isAllSelected = true;

		for (int i = 0; i < gallery.size(); i++) {
			if (!gallery.get(i).isSeleted) {
				isAllSelected = false;
				break;
			}
		}

		return isAllSelected;
	}

	public boolean isAnySelected() {
		boolean isAnySelected = false;

		for (int i = 0; i < gallery.size(); i++) {
			if (gallery.get(i).isSeleted) {
				isAnySelected = true;
				break;
			}
		}

		return isAnySelected;
	}

	public ArrayList<CustomGallery> getSelected() {
		ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

		for (int i = 0; i < gallery.size(); i++)
			if (gallery.get(i).isSeleted) {
				dataT.add(gallery.get(i));
			}
		return dataT;
	}

	public void addAll(ArrayList<CustomGallery> files) {
		try {
			gallery.clear();
			gallery.addAll(files);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	public ArrayList<CustomGallery> getGallery() {
		return gallery;
	}

	public String[] getSelectedItems() {
		return selectedPaths.toArray(new String[0]);
	}

	/**
	 * Appends to the existing paths without clearing them; null input does nothing.
	 */
	public void setSelectedItems(String[] items) {
		if (items != null) {
			for (String item : items) {
				selectedPaths.add(item);
			}
		}
	}

	/**
	 * Precondition: v is an image cell built by getView, because its holder is read from the
	 * R.id.holder tag. The flag and selectedPaths change together, and only this cell's mark is
	 * refreshed, with no data-change notice.
	 */
	public void changeSelection(View v, int position) {
		gallery.get(position).isSeleted = !gallery.get(position).isSeleted;
		if (!gallery.get(position).isSeleted) {
			selectedPaths.remove(gallery.get(position).imagePath);
		} else {
			selectedPaths.add(gallery.get(position).imagePath);
		}
		GalleryAdapter$ViewHolder holder = (GalleryAdapter$ViewHolder) v.getTag(R.id.holder);
		holder.checkBox.setSelected(gallery.get(position).isSeleted);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cp_camera, null);
				GalleryAdapter$TakePhotoViewHolder holder = new GalleryAdapter$TakePhotoViewHolder(this);
				convertView.setTag(R.id.takePhotoViewHolder, holder);
			}
		} else {
			final GalleryAdapter$ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cp_list_item_image, null);
				holder = new GalleryAdapter$ViewHolder(this);
				convertView.setTag(R.id.holder, holder);

				holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_image);
				holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox_me);
			} else {
				holder = (GalleryAdapter$ViewHolder) convertView.getTag(R.id.holder);
			}

			// A recycled cell can carry either visibility, so the mark's visibility is set on
			// every bind.
			if (this.multiplePick) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}

			holder.checkBox.setSelected(gallery.get(position).isSeleted);

			if (TextUtils.isEmpty(gallery.get(position).imagePath)) {
				holder.thumbnail.setImageResource(getItem(position).drawableRes);
			} else {
				try {
					int ratio = 1;
					final BitmapFactory.Options ops = new BitmapFactory.Options();
					ops.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(gallery.get(position).imagePath, ops);
					// Integer height over width: a 1000 wide, 3000 high image gives 3 and a 100 by
					// 300 request, while wider images give 0, raised to 1. onlyScaleDown stops
					// Picasso from enlarging images smaller than that.
					ratio = ops.outHeight / ops.outWidth;
					if (ratio == 0)
						ratio = 1;
					Picasso.with(context).load(new File(gallery.get(position).imagePath)).noFade()
							.placeholder(R.drawable.post_image_empty)
							.resize(100, 100 * ratio).onlyScaleDown().centerCrop().into(holder.thumbnail);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return convertView;
	}

	public void clearCache() {
	}

	/**
	 * Empties the entries only; selectedPaths keeps its contents.
	 */
	public void clear() {
		gallery.clear();
		notifyDataSetChanged();
	}
}
