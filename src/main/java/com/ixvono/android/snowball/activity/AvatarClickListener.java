/*
 * Handles a tap on the profile avatar. If the target uid is the current user, it opens the share
 * helper's source dialog with the modify-avatar tip. Otherwise it starts CoverRevealActivity on
 * the avatar URL from the bean given at construction.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.ProfileBean;
import com.ixvono.android.snowball.utils.DateUtils2;
import com.ixvono.android.snowball.widget.CoverRevealActivity;

class AvatarClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    final ProfileBean bean;

    AvatarClickListener(ProfileActivity activity, ProfileBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (DateUtils2.isCurrentUser(activity, activity.targetUid)) {
            activity.shareHelper.showSourceDialog(R.string.tip_modify_avatar);
        } else {
            Intent intent = new Intent(activity, CoverRevealActivity.class);
            // The viewer takes an array of items and a start index. The single avatar is wrapped
            // in a one-element array, and position 0 selects it. Deleting is switched off and
            // saving to local storage is switched on.
            intent.putExtra("selectedItems", new String[]{bean.getAvatar()});
            intent.putExtra("position", 0);
            intent.putExtra("showDelete", false);
            intent.putExtra("showSaveLocal", true);
            activity.startActivity(intent);
        }
    }
}
