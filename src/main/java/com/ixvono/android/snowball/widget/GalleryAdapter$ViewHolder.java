package com.ixvono.android.snowball.widget;

import android.widget.ImageView;

/**
 * Caches one image cell's thumbnail and selection-mark views; GalleryAdapter stores it under
 * R.id.holder so changeSelection can find it.
 */
public class GalleryAdapter$ViewHolder {
    ImageView thumbnail;
    ImageView checkBox;
    final GalleryAdapter adapter;
    
    public GalleryAdapter$ViewHolder(GalleryAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
}
