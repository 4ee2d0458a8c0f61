/*
 * Opens GroupSettingActivity for a tapped group-search result. The GroupItemInfo is passed as the
 * serializable group_info extra, along with a fixed type string. The item is read from the adapter
 * view's own adapter, so position i indexes that adapter's items.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.GroupItemInfo;

class SearchGroupsItemClickListener implements AdapterView.OnItemClickListener {
    final SearchGroupsActivity owner;

    SearchGroupsItemClickListener(SearchGroupsActivity activity) {
           this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        GroupItemInfo item = (GroupItemInfo) adapterView.getAdapter().getItem(i);
        Intent intent = new Intent(owner, GroupSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_info", item);
        intent.putExtras(bundle);
        intent.putExtra("type", "easemob");
        owner.startActivity(intent);
    }
}
