/*
 * Holds the picked photos as PhotoItem entries and feeds them to a grid, one cell per item plus a
 * trailing add-photo cell whenever the count is neither 0 nor 6. A photo cell loads its file
 * through Picasso at a width of 100 and a height set by the image's aspect ratio, or shows the
 * item's placeholder resource when it has no path. Each mutator calls notifyDataSetChanged so the
 * grid redraws at once.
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

import java.io.File;
import java.util.ArrayList;

public class ImagePickAdapter extends BaseAdapter {
	private final ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
	private final Context context;
	private final LayoutInflater inflater;
	
	public ImagePickAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int size() {
		return items == null ? 0 : items.size();
	}

	public PhotoItem getItemAt(int position) {
		return items.get(position);
	}

	public void addItem(PhotoItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * A null argument makes addAll throw. The exception is only logged, the list stays cleared,
	 * and the grid is still refreshed.
	 */
	public void setItems(ArrayList<PhotoItem> items) {
		try {
			this.items.clear();
			this.items.addAll(items);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		notifyDataSetChanged();
	}
	
	public String[] getItemPaths(){
		String[] imagePaths = new String[items.size()];
		for (int i = 0,size = items.size(); i < size; i++) {
			imagePaths[i] = items.get(i).path;
		}
		return imagePaths;
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Example: 3 photos give 4 cells, the last being the add icon, while 0 or 6 photos give
	 * exactly that many cells.
	 */
	@Override
	public int getCount() {
		/* 达到6个或者没有照片的时候不显示添加图标 */
		if(items.size()>0 && items.size()!=6){
			return items.size()+1;
		}
		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_pick_gallery_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.image = (ImageView) convertView.findViewById(R.id.imgQueue);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        
        // A position equal to the item count can only be the extra add cell that getCount reports.
        if(position == items.size()){
        	holder.image.setImageResource(R.drawable.pub_add_photo);
        }else{
        	if (TextUtils.isEmpty(items.get(position).path)) {
        		holder.image.setImageResource(getItemAt(position).placeholderResId);
        	} else {
        		try {
        			BitmapFactory.Options tmpOptions = new BitmapFactory.Options();
        			tmpOptions.inJustDecodeBounds = true;
        			BitmapFactory.decodeFile(items.get(position).path, tmpOptions);
        			int height = tmpOptions.outHeight;
        			int width = tmpOptions.outWidth;
        			// Integer ratio of height to width sets the target height. A 300 wide, 900
        			// tall image gives 3, so it is resized to 100x300 and center-cropped. An image
        			// wider than it is tall gives 0, which is raised to 1 for a 100x100 square.
        			int inSampleSize = height / width;
        			if (inSampleSize == 0) {
        				inSampleSize = 1;
        			}
        			
        			com.squareup.picasso.Picasso.with(context)
        			.load(new File(items.get(position).path))
        			.noFade()
        			.placeholder(R.color.color_e9e9e9)
        			.resize(100, 100 * inSampleSize)
        			.centerCrop()
        			.into(holder.image);
        		} catch (Exception e) {
                             // Any failure here, including a zero width making the division throw,
                             // is only logged, and the cell keeps whatever image it showed before.
                             e.printStackTrace();
                }
        	}
        }
		
		return convertView;
	}

	/**
	 * Kept as the row's tag so that a recycled convertView reuses its ImageView without another
	 * lookup.
	 */
	public class ViewHolder {
		ImageView image;
	}

}
