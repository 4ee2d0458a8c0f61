/*
 * Click listener for a photo's more-comments row that passes the bound photo to the adapter's
 * comments callback, and does nothing while the adapter has no action listener.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Photo;

class CommentMoreClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final Photo photo;

    CommentMoreClickListener(PhotoAdapter adapter, Photo photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCommentsClick(photo);
        }
    }
}
