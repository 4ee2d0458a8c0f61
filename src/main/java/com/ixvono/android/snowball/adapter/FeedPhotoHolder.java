/*
 * Keeps the views of one photo-style feed row so the adapter can refill a recycled row without
 * lookups. The constructor finds each view once after inflation and stores the holder as the row's
 * tag. The zanNum view is what FeedZanClickListener hands to the zan listener to update.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * Views of a feed row in the photo style; kept as the row's tag.
 */
class FeedPhotoHolder {
    final FeedAdapter adapter;
    ImageView avatar;
    TextView username;
    TextView time;
    ImageView photo;
    View contentLayout;
    TextView contentText;
    ImageView zanButton;
    TextView zanNum;
    ImageView moreButton;

    /**
     * Must run once for each inflated row. Ids missing from the layout leave null fields, and a
     * view of another type throws ClassCastException.
     */
    FeedPhotoHolder(FeedAdapter adapter, View view) {
        this.adapter = adapter;
        avatar = (ImageView) view.findViewById(R.id.feed_avatar);
        username = (TextView) view.findViewById(R.id.feed_username);
        time = (TextView) view.findViewById(R.id.feed_time);
        photo = (ImageView) view.findViewById(R.id.feed_photo);
        contentLayout = view.findViewById(R.id.feed_content_layout);
        contentText = (TextView) view.findViewById(R.id.feed_content);
        zanButton = (ImageView) view.findViewById(R.id.feed_zan);
        zanNum = (TextView) view.findViewById(R.id.feed_zan_num);
        moreButton = (ImageView) view.findViewById(R.id.feed_more);
        view.setTag(this);
    }
}
