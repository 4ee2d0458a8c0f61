/*
 * Lists pending group join requests, one row per NewGroupMemberInfo, each showing the requester's
 * avatar and name. getView inflates a row once, keeps its views in a ViewHolderGroup stored as the
 * view tag, and on every bind attaches new click listeners built from this adapter and the row's
 * member. Accepting goes through agreeRequest, which shows a progress dialog that can't be
 * dismissed by touching outside and then calls joinGroup. joinGroup sends the member's uid to
 * GroupService.joinGroupByBatch and hands the dialog and member to JoinGroupCallback2.
 */
package com.ixvono.android.snowball.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.NewGroupMemberInfo;
import com.ixvono.android.snowball.biz.service.GroupService;
import com.ixvono.android.snowball.biz.service.impl.GroupServiceImpl;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class NewGroupRequestAdapter extends BaseAdapter {

	Context context;
	List<NewGroupMemberInfo> members;
	public static Map<Integer, Boolean> isSelected;
	int currentPosition = 0;
	String groupId;

	private GroupService groupService;

	public NewGroupRequestAdapter(Context context,
			List<NewGroupMemberInfo> members, String groupUid) {
		this.context = context;
		this.members = members;

		// One service instance is created per adapter and reused for every join request.
		groupService = new GroupServiceImpl(context);

		// String concatenation always yields a String; a null groupUid becomes the text "null".
		this.groupId = "" + groupUid;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids can't tell members apart.
		return 0;
	}

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHolderGroup {
		final NewGroupRequestAdapter adapter;

		public ViewHolderGroup(NewGroupRequestAdapter newGroupRequestAdapter) {
			adapter = newGroupRequestAdapter;
		}

		public AsyncImageView portraitView;
		public ImageView portraitMaskView;
		public TextView usernameView;
		public ImageView okBtn;
		public LinearLayout okView;
		public LinearLayout notView;
		public LinearLayout requestRequestView;
		public TextView notTextView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holds the last position bound by getView, not the row the user tapped.
		currentPosition = position;
		ViewHolderGroup holder = null;
		if (convertView == null) {
			holder = new ViewHolderGroup(this);
			convertView = View.inflate(context, R.layout.new_add_group_list_item, null);
			holder.portraitView = (AsyncImageView) convertView
					.findViewById(R.id.portrait);
			holder.usernameView = (TextView) convertView
					.findViewById(R.id.username);
			holder.okBtn = (ImageView) convertView
					.findViewById(R.id.agree_or_application);
			holder.okView = (LinearLayout) convertView
					.findViewById(R.id.agree_application_button);
			holder.notView = (LinearLayout) convertView
					.findViewById(R.id.not_agree_application_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroup) convertView.getTag();
		}

		final NewGroupMemberInfo item = (NewGroupMemberInfo) getItem(position);

		// Listeners are rebuilt on each bind so a recycled row acts on the member it now shows.
		ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(context, item.getAvatar()), holder.portraitView, SnowballApplication.getImageRoundOptionsInstance());
		holder.portraitView.setOnClickListener(new PortraitClickListener(this,item));
		holder.usernameView.setText(item.getUsername());

		holder.okBtn.setOnClickListener(new OkClickListener(this,item));
		// A view holds one click listener, so this replaces the PortraitClickListener set just
		// above.
		holder.portraitView.setOnClickListener(new ProfileClickListener(this,item));

		return convertView;
	}

	private void joinGroup(NewGroupMemberInfo memberRequest,
			ProgressDialog progressDialog, int position) {
		// The uid is turned into a String by concatenation; the progress dialog goes to the
		// callback along with the member.
		groupService.joinGroupByBatch(groupId, "" + memberRequest.getUid(),
			new JoinGroupCallback2(this,progressDialog,memberRequest));
	}

	final void agreeRequest(NewGroupMemberInfo memberRequest, int position) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在同意...");
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before the request starts so it is visible while the call runs.
		progressDialog.show();
		this.joinGroup(memberRequest, progressDialog, position);
		
	}

}
