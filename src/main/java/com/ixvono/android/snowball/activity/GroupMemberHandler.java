/*
 * Background loads of GroupMemberManagerActivity can refresh its list by sending any message; what
 * and the arguments are ignored, and a finishing activity is skipped.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler of the member screen: any message shows the member list again and stops
 * the refresh indicator.
 */
class GroupMemberHandler extends Handler {

    final GroupMemberManagerActivity activity;

    GroupMemberHandler(GroupMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!activity.isFinishing()) {
            activity.memberAdapter.notifyDataSetChanged();
            activity.stopRefresh();
        }
    }
}
