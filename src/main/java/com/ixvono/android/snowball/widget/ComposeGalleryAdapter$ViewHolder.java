/*
 * Caches the thumbnail view of one ComposeGalleryAdapter row in the row's tag, so recycled rows
 * skip findViewById.
 */
package com.ixvono.android.snowball.widget;

import android.widget.ImageView;

public class ComposeGalleryAdapter$ViewHolder {
    ImageView thumbnail;
    final ComposeGalleryAdapter adapter;
    
    public ComposeGalleryAdapter$ViewHolder(ComposeGalleryAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
}
