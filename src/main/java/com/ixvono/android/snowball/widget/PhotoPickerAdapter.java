/*
 * Grid adapter for the photo picker in which position 0 is a fixed camera cell and every other
 * position shows a thumbnail with an optional selection mark. items holds the PhotoItem list that
 * positions index, including index 0, and selectedPaths holds chosen file paths in the order they
 * were picked. toggleSelection keeps an item's flag, selectedPaths and the row's mark in step,
 * while getView redraws marks from the flags.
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

public class PhotoPickerAdapter extends BaseAdapter {
    private final ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
    /**
     * This is a list, not a set: addSelectedPaths can add a path that is already present, and a
     * removal drops only the first copy.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<String>();
    private Context context;
    private LayoutInflater inflater;
    private boolean multiSelectMode;

    public PhotoPickerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public PhotoItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * convertView must be a photo row with a PhotoHolder tag. The camera view at position 0 has
     * none, so calling this for it throws NullPointerException.
     */
    public void toggleSelection(View convertView, int position) {
        items.get(position).selected = !items.get(position).selected;
        if (!items.get(position).selected) {
            selectedPaths.remove(items.get(position).path);
        } else {
            selectedPaths.add(items.get(position).path);
        }
        PhotoHolder holder = (PhotoHolder) convertView.getTag(R.id.pick_photo);
        holder.selectedMark.setSelected(items.get(position).selected);
    }

    /**
     * The given list is copied, so later changes to it do not show here. A null argument throws
     * inside addAll after the clear; the exception is caught, the adapter is left empty, and the
     * views are refreshed either way.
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

    public void setMultiSelectMode(boolean mode) {
        multiSelectMode = mode;
    }

    /**
     * This does not set any item's selected flag, so marks drawn by getView do not reflect these
     * paths.
     */
    public void addSelectedPaths(String[] paths) {
        if (paths != null) {
            for (String path : paths) {
                selectedPaths.add(path);
            }
        }
    }

    /**
     * Each call returns a new array, so a caller's copy does not change with later selections.
     */
    public String[] getSelectedPaths() {
        return selectedPaths.toArray(new String[0]);
    }

    @Override
    public int getCount() {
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
    public int getItemViewType(int position) {
        // Two view types keep the camera layout and the photo layout from being recycled into each
        // other.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_pick_take_photo, null);
                convertView.setTag(R.id.take_photo, new TakePhotoHolder());
            }
        } else {
            PhotoHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_pick_gallery_item, null);
                holder = new PhotoHolder();
                convertView.setTag(R.id.pick_photo, holder);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.imgQueue);
                holder.selectedMark = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);
            } else {
                holder = (PhotoHolder) convertView.getTag(R.id.pick_photo);
            }

            // The mark is visible only in multi-select mode, but its selected state is set from
            // the item's flag in both modes.
            if (multiSelectMode) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }

            holder.selectedMark.setSelected(items.get(position).selected);
            // An item with no path shows its placeholder resource instead of a file.
            if (TextUtils.isEmpty(items.get(position).path)) {
                holder.thumbnail.setImageResource(this.getItemAt(position).placeholderResId);
            } else {
                try {
                    // Read only the bounds to scale the thumbnail height by the aspect ratio
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(items.get(position).path, options);
                    int width = options.outWidth;
                    // The ratio is whole-number height over width. A 600x1800 image gives 3 and a
                    // 100x300 request; a wide 1800x600 image gives 0, which is raised to 1, for
                    // 100x100.
                    int ratio = options.outHeight / width;
                    if (ratio == 0)
                        ratio = 1;
                    com.squareup.picasso.Picasso.with(context).load(new File(items.get(position).path)).noFade().placeholder(R.color.color_e9e9e9).resize(100, 100 * ratio).onlyScaleDown().centerCrop().into(holder.thumbnail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return convertView;
    }

    public class TakePhotoHolder {
    }

    public class PhotoHolder {
        ImageView selectedMark;
        ImageView thumbnail;
    }
}
