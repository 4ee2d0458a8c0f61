/*
 * Click listener for a photo's description text that opens the comments flow by passing the bound
 * photo to the adapter's comments callback.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Photo;

class DescriptionClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final Photo photo;

    DescriptionClickListener(PhotoAdapter adapter, Photo photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onCommentsClick(photo);
    }
}
