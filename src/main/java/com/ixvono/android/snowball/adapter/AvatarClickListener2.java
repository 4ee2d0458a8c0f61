/*
 * Click listener for a photo's avatar and username that passes the bound photo to the adapter's
 * avatar callback.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Photo;

class AvatarClickListener2 implements View.OnClickListener {

    final PhotoAdapter adapter;
    final Photo photo;

    AvatarClickListener2(PhotoAdapter adapter, Photo photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAvatarClick(photo);
    }
}
