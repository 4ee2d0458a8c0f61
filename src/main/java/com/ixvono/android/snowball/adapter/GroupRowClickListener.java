/*
 * Opens the group page for a tapped GroupAdapter row. The row's position is fixed when the
 * listener is made, and the item at that position is read from the adapter only at tap time.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvono.android.snowball.activity.GroupSetting1Activity;

/**
 * Opens the group page of the tapped row of GroupAdapter, passing the group whole as "group_info".
 */
class GroupRowClickListener implements View.OnClickListener {

    final GroupAdapter adapter;
    final int position;

    GroupRowClickListener(GroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GroupSetting1Activity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires the item to be Serializable. If the list changes after binding,
        // the stored position may point at another group.
        bundle.putSerializable("group_info", adapter.getItem(position));
        intent.putExtras(bundle);
        // The group page loads the chat group with the fixed type "easemob".
        intent.putExtra("type", "easemob");
        adapter.context.startActivity(intent);
    }
}
