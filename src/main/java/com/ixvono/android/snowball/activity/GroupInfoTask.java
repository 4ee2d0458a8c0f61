/*
 * Keeps the group passed at creation and writes the IM client's group object into
 * GroupSetting1Activity.emGroup. Main-thread code must not assume emGroup is set until this task
 * has run.
 */
package com.ixvono.android.snowball.activity;

import com.easemob.chat.EMGroupManager;
import com.ixvono.android.snowball.bean.DroupDisce;

/**
 * Run on a pool thread: reads the chat group of the shown group from the IM client into
 * GroupSetting1Activity.
 */
class GroupInfoTask implements Runnable {

    final GroupSetting1Activity activity;
    final DroupDisce group;

    GroupInfoTask(GroupSetting1Activity activity, DroupDisce group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void run() {
        activity.emGroup = EMGroupManager.getInstance().getGroup(group.getGroup_id());
    }
}
