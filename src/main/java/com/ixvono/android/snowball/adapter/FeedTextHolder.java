/*
 * Keeps the views of one feed-style row, including its day header and likers line, so a recycled
 * row is refilled without lookups. Other classes use these fields directly. FeedShareClickListener
 * clicks zanCheck, FeedCommentClickListener clicks photo, and FeedTextZanClickListener hands
 * zanNum and zanList to the zan listener.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * Views of a feed row in the feed style, with its day header and likers; kept as the row's tag.
 */
class FeedTextHolder {
    final FeedAdapter adapter;
    View dateHeader;
    TextView dateHeaderText;
    ImageView avatar;
    TextView username;
    TextView time;
    ImageView photo;
    View contentLayout;
    TextView contentText;
    CheckBox zanCheck;
    TextView zanNum;
    ImageView commentButton;
    TextView zanList;

    /**
     * Must run once for each inflated row, before the click listeners above are built from the
     * holder. A missing id leaves its field null, and that field then fails when those listeners
     * use it.
     */
    FeedTextHolder(FeedAdapter adapter, View view) {
        this.adapter = adapter;
        dateHeader = view.findViewById(R.id.feed_date_header);
        dateHeaderText = (TextView) view.findViewById(R.id.feed_date_header_text);
        avatar = (ImageView) view.findViewById(R.id.feed_avatar);
        username = (TextView) view.findViewById(R.id.feed_username);
        time = (TextView) view.findViewById(R.id.feed_time);
        photo = (ImageView) view.findViewById(R.id.feed_photo);
        contentLayout = view.findViewById(R.id.feed_content_layout);
        contentText = (TextView) view.findViewById(R.id.feed_content);
        // zanCheck is a CheckBox rather than a plain image, so it keeps its own checked state
        // across taps.
        zanCheck = (CheckBox) view.findViewById(R.id.feed_zan_check);
        zanNum = (TextView) view.findViewById(R.id.feed_zan_num);
        commentButton = (ImageView) view.findViewById(R.id.feed_comment);
        zanList = (TextView) view.findViewById(R.id.feed_zan_list);
        view.setTag(this);
    }
}
