/*
 * Loads the pending join requests for one group and lists them. onCreate sends the request first,
 * then binds the list view, shows a progress indicator and sets the title. The success callback
 * writes to requestListView, so it must arrive after bindViews has run. Both success and failure
 * end by hiding the progress indicator.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.NewGroupRequestAdapter;
import com.ixvono.android.snowball.bean.InviteMessage;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;
import com.ixvono.android.snowball.biz.service.GroupService;
import com.ixvono.android.snowball.biz.service.impl.GroupServiceImpl;
import com.ixvono.android.snowball.db.InviteMessgeDao;
import com.ixvono.android.snowball.utils.ZankLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for reviewing pending requests to join the group whose id comes in the "id" extra; the
 * loaded requests are listed once they arrive.
 */
public class NewGroupApplyCheckActivity extends SnowballActivity {
	/**
	 * Rebuilt on each successful load around memberInfoList and the group id.
	 */
	NewGroupRequestAdapter requestAdapter;

	ListView requestListView;

	private String groupId;

	private InviteMessgeDao inviteMessageDao = null;

	private String searchKeyword = "";

	List<NewGroupMemberInfo> memberInfoList;

	List<InviteMessage> inviteMessages = new ArrayList<InviteMessage>();

	private GroupService groupService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group_database_check);
		groupService = new GroupServiceImpl(this);
		// Group id from the launching intent; it is null if the extra is missing and is passed on
		// to the service and adapter unchanged.
		groupId = this.getIntent().getStringExtra("id");

		loadPendingList(groupId);
		ZankLog.e("groupId==============" + groupId + "==========");

		bindViews();
		showLoadingState();
		initTitleNav();

	}

	private void loadPendingList(final String groupId) {
		groupService.pendingList(groupId, new DefaultLoadDataListener<List<NewGroupMemberInfo>>() {
			public void onSuccess(List<NewGroupMemberInfo> data, String otherMsg) {

				// Null data leaves the list empty; the progress indicator is hidden either way.
				if (data != null) {
					memberInfoList = data;
					requestAdapter = new NewGroupRequestAdapter(NewGroupApplyCheckActivity.this, memberInfoList, groupId);
					requestListView.setAdapter(requestAdapter);
				}
				hideProgress();

			}

			@Override
			public void onFail(BaseData data) {
				hideProgress();
			}

			@Override
			public void onSuccess(List<NewGroupMemberInfo> data) {

			}

		});

	}

	private void showLoadingState() {
		showProgress();
	}

	private void bindViews() {
		requestListView = (ListView) findViewById(R.id.list_new_group_request);
	}

	protected void initTitleNav() {
		setActionBarTitle(getString(R.string.verify_apply_title));
	}

}
