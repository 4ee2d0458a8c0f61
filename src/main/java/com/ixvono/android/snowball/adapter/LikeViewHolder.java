/*
 * Keeps the avatar view of one ZankLikeAdapter row, looked up once per inflated row and stored as
 * the row's tag.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;

/**
 * The avatar of one user who liked a photo; kept as the row's tag.
 */
class LikeViewHolder {
    final ZankLikeAdapter adapter;
    ImageView avatar;

    LikeViewHolder(ZankLikeAdapter adapter, View view) {
        this.adapter = adapter;
        avatar = (ImageView) view.findViewById(R.id.avatar);
        view.setTag(this);
    }
}
