/*
 * Opens EmoticonStoreActivity when the attached view in the chat screen is clicked.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

class OpenEmoticonStoreListener implements View.OnClickListener {
    final ChatActivity activity;

    OpenEmoticonStoreListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, EmoticonStoreActivity.class);
        this.activity.startActivity(intent);
    }
}
