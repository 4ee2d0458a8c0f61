/*
 * Long-press handler in the group member list that asks for confirmation before removing a member.
 * It builds a dialog whose message fills the out_group pattern with the username and wires confirm
 * and cancel buttons to their own listener objects; removal happens only through the confirm
 * listener.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.user.MemberBean;

import java.text.MessageFormat;

class MemberRemoveListener implements ListRecyclerAdapter.OnItemLongClickListener<MemberBean> {
	final UserListActivity.GroupMemberFragment fragment;

	MemberRemoveListener(UserListActivity.GroupMemberFragment self) {
		fragment = self;
	}

	@Override
	public boolean onMemberLongClick(View view, MemberBean bean) {
		String name = bean.getUsername();
		BeautyDialog dialog = new BeautyDialog(fragment.getActivity(), 2);
		// MessageFormat fills the pattern's {0} placeholder with the member's username.
		dialog.setMessage(MessageFormat.format(fragment.getString(R.string.out_group), new Object[] { name }));

		dialog.setPositiveButton(fragment.getString(R.string.ok), new MemberRemoveConfirmListener(this, bean));
		dialog.setNegativeButton(fragment.getString(R.string.cancel), new MemberRemoveCancelListener(this));

		dialog.show();
		// Returns false after showing the dialog.
		return false;
	}
}
