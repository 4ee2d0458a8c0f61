package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.GroupAvatarAdapter;
import com.ixvono.android.snowball.utils.FrescoBuilder;

class AvatarItemClickListener implements AdapterView.OnItemClickListener {
    final GroupAvatarActivity activity;
    final GroupAvatarAdapter adapter;
    final boolean hasHeader;
    final int offset;

    AvatarItemClickListener(GroupAvatarActivity activity, GroupAvatarAdapter adapter, boolean hasHeader, int offset) {
        this.activity = activity;
        this.adapter = adapter;
        this.hasHeader = hasHeader;
        this.offset = offset;
    }

    /**
     * The camera item opens a picker that crops to 500 by 500. Any other item selects a preset
     * avatar and drops any photo the user picked before.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getItem(position) == R.drawable.group_avatar_camera) {
            Intent intent = new Intent("com.ixvono.android.snowball.widget.ACTION_PICK");
            intent.putExtra("needCutPhoto", true);
            intent.putExtra("width", 500);
            intent.putExtra("height", 500);
            // The same 101 is sent as the "from" extra and as the request code, so the result can
            // be matched to this call.
            intent.putExtra("from", 101);
            activity.startActivityForResult(intent, 101);
        } else {
            // the camera item in front shifts the preset avatars by one
            int index;
            // For example, with a header and offset 0, position 3 maps to preset 2. The index must
            // stay inside the bounds of avatarResIds and avatarNames.
            if (hasHeader) {
                index = position + offset - 1;
            } else {
                index = position + offset;
            }
            FrescoBuilder.getInstance().setImageResource(GroupAvatarActivity.avatarResIds[index], activity.avatarView);
            activity.avatarUrl = GroupAvatarActivity.avatarNames[index];
            activity.avatarChanged = true;
            // Clearing the photo makes the preset the only candidate for upload, and lets the
            // edit-mode OK pass.
            activity.avatarPath = null;
            activity.headImg = null;
        }
    }
}
