/*
 * Callback that writes a loaded user's name and avatar into the views tagged by
 * UserCache.bindUserView; userName holds the conversation id those tags were set to.
 */
package com.ixvono.android.snowball.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.bean.MsgUser;

class UserViewBinder implements UserCache.UserLoadCallback {

    final TextView nameView;
    final String userName;
    final SimpleDraweeView avatarView;
    final UserCache userCache;

    UserViewBinder(UserCache userCache, TextView nameView, String userName, SimpleDraweeView avatarView) {
        this.userCache = userCache;
        this.nameView = nameView;
        this.userName = userName;
        this.avatarView = avatarView;
    }

    @Override
    public void onUserFailed(String userId) {
    }

    @Override
    public void onUserLoaded(MsgUser user) {
        // The tag check drops results for a view rebound to another id; because loadUserById can
        // call back twice, the later call overwrites the placeholder.
        if (nameView != null && userName.equals(nameView.getTag())) {
            nameView.setText(user.getUsername());
        }
        if (avatarView != null && userName.equals(avatarView.getTag())) {
            // Prefers the small avatar and falls back to the full one when the small one is empty.
            String url = TextUtils.isEmpty(user.getSmallAvatar()) ? user.getAvatar()
                    : user.getSmallAvatar();
            FrescoBuilder.getInstance().loadImage(userCache.context, url, avatarView);
        }
    }
}
