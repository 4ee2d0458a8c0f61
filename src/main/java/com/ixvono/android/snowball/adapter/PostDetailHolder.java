/*
 * Unlike the other holders here, it takes no row view and looks nothing up. Only the adapter is
 * set at construction, and every view field stays null until assigned from outside.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.volley.AsyncImageView;

/**
 * The views of one PostDetailAdapter row, kept as the row's tag.
 */
class PostDetailHolder {
    final PostDetailAdapter adapter;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    AsyncImageView avatarView;
    TextView floorView;
    LinearLayout replyLayout;
    TextView replyNameView;
    TextView replyTimeView;
    AsyncImageView replyAvatarView;
    TextView replyContentView;
    TextView deleteView;
    TextView replyFloorView;

    PostDetailHolder(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
