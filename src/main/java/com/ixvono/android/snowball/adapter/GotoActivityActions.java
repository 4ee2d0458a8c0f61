/*
 * Starts the group page from nothing but a group id. It builds a GroupItemInfo that holds only
 * that id and passes it in the same extras a full row would.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvono.android.snowball.activity.GroupSetting1Activity;
import com.ixvono.android.snowball.bean.GroupItemInfo;

/**
 * Opens screens from the lists that only know an id.
 */
class GotoActivityActions {

    /**
     * Opens the group page of the group with the given id; the page loads the group by that id.
     * With newTask set the page is started in a new task, as a context outside an activity needs.
     */
    static void gotoGroupMainActivity(Context context, String id, boolean newTask) {
        Intent intent = new Intent(context, GroupSetting1Activity.class);
        // Only the id is known, so the bare GroupItemInfo carries it as both group_id and id.
        GroupItemInfo group = new GroupItemInfo();
        group.setGroup_id(id);
        group.setId(id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_info", group);
        intent.putExtras(bundle);
        // The same "type" value that GroupRowClickListener sends, so the page is opened the same
        // way from either place.
        intent.putExtra("type", "easemob");
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
