/*
 * Lists the pending join requests of one group. onCreate shows the loading state and asks
 * GroupServiceImpl for the pending list, and GroupRequestListCallback receives the reply together
 * with the group id.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.GroupRequestAdapter;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;
import com.ixvono.android.snowball.biz.service.GroupService;
import com.ixvono.android.snowball.biz.service.impl.GroupServiceImpl;

import java.util.List;

/**
 * 入组申请：the pending requests of the group whose id comes in "group_id"; each row accepts or
 * ignores one applicant. Closes with result 1000 so the group screen shows the new count.
 */
public class GroupRequestActivity extends BaseActivity {

    /**
     * Only listView is bound in onCreate; memberList and memberAdapter are not assigned there.
     */
    ListView listView;
    List<NewGroupMemberInfo> memberList;
    GroupRequestAdapter memberAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group_database_check);
        showMessageRes(R.string.verify_apply_title);
        listView = (ListView) findViewById(R.id.list_new_group_request);
        String groupId = getIntent().getStringExtra("group_id");
        // The result is set before anything loads, so even leaving with back answers 1000, and
        // GroupSettingActivity then reloads its details.
        setResult(1000);
        showLoading();
        GroupService groupService = new GroupServiceImpl(this);
        // A missing group_id extra is passed on as null.
        groupService.pendingList(groupId, new GroupRequestListCallback(this, groupId));
    }
}
