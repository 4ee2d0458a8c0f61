/*
 * Click listener that opens a one-to-one chat with the owner of the date shown by
 * DateDetailsActivity. Before it starts the chat, it puts the owner's name and avatars into the
 * shared UserCache if that uid is not already there.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.utils.UserCache;

class ChatWithOwnerClickListener implements View.OnClickListener {
    
    final DateDetailsActivity activity;
    
    ChatWithOwnerClickListener(DateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intentChatwithUser = new Intent(activity, ChatActivity.class);
        // Appending an empty string turns the uid into a String, which serves both as the chatUid
        // extra and as the cache key.
        String uid = activity.date.getUser().getUid() + "";
        intentChatwithUser.putExtra("chatUid", uid);
        intentChatwithUser.putExtra("isGroup", false);

        if (!UserCache.getInstance().containsUser(uid)) {
            MsgUser user = new MsgUser(uid);
            user.setAvatar(activity.date.getUser().getAvatar());
            user.setSmallAvatar(activity.date.getUser().getSmallAvatar());
            user.setUsername(activity.date.getUser().getUsername());
            UserCache.getInstance().cacheUser(user);
        }
        activity.startActivity(intentChatwithUser);
    }

}
