/*
 * Opens a one-to-one chat from a match row. It first puts the row's uid, name and avatar into
 * UserCache, so the cache holds that user before ChatActivity starts.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.adapter.MarkActivityAdapter;
import com.ixvono.android.snowball.bean.Date;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.utils.UserCache;

/**
 * The chat button of a row opens a chat with that user, whose name and avatar are cached first.
 */
class DateListChatClickListener implements MarkActivityAdapter.OnClickChatListener {

    final DateListActivity activity;

    DateListChatClickListener(DateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Date date) {
        // A user who is already cached keeps the existing entry rather than taking the row's
        // values.
        if (!UserCache.getInstance().containsUser(date.getUid())) {
            MsgUser user = new MsgUser(date.getUid());
            user.setAvatar(date.getAvatar());
            user.setUsername(date.getUsername());
            UserCache.getInstance().cacheUser(user);
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatUid", date.getUid());
        // With isGroup false, chatUid is read as a single user's id.
        intent.putExtra("isGroup", false);
        activity.startActivity(intent);
    }
}
