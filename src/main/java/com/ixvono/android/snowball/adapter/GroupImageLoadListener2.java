/*
 * When loading a SearchGroupAdapter picture fails, this shows the default avatar in its place. The
 * failing view must be an ImageView, because the callback casts it before setting the drawable.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A group picture of SearchGroupAdapter that can't be loaded shows the default picture.
 */
class GroupImageLoadListener2 extends SimpleImageLoadingListener {

    final SearchGroupAdapter adapter;

    GroupImageLoadListener2(SearchGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageView) view).setImageResource(R.drawable.default_avatar);
    }
}
