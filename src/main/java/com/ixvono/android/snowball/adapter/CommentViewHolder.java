/*
 * Looks up a comment row's avatar, name and time views once. Because the holder is stored as the
 * row's tag, a reused row gets these views back through getTag without new lookups.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * Avatar, name and time of one commenter; kept as the row's tag.
 */
class CommentViewHolder {
    final ZankLikeActivityAdapter adapter;
    ImageView avatar;
    TextView name;
    TextView time;

    CommentViewHolder(ZankLikeActivityAdapter adapter, View view) {
        this.adapter = adapter;
        avatar = (ImageView) view.findViewById(R.id.avatar);
        name = (TextView) view.findViewById(R.id.name);
        time = (TextView) view.findViewById(R.id.time);
        view.setTag(this);
    }
}
