/*
 * Opens group settings for a tapped list row: the row's GroupItemInfo is taken from the list
 * adapter and sent as a serializable extra along with a fixed type string.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.activity.GroupSettingActivity;
import com.ixvono.android.snowball.bean.GroupItemInfo;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final GroupListFragment fragment;

    GroupItemClickListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the parent's adapter at the clicked position, and the cast
        // assumes every row of that adapter holds a GroupItemInfo.
        GroupItemInfo info = (GroupItemInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(fragment.getActivity(), GroupSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_info", info);
        intent.putExtras(bundle);
        intent.putExtra("type", "easemob");
        fragment.startActivity(intent);
    }
}
