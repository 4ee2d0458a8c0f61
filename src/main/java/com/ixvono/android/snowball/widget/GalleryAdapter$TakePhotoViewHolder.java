package com.ixvono.android.snowball.widget;

/**
 * Tag object for the camera tile; it keeps only the owning adapter.
 */
public class GalleryAdapter$TakePhotoViewHolder {
    
    final GalleryAdapter adapter;
    
    public GalleryAdapter$TakePhotoViewHolder(GalleryAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
}
