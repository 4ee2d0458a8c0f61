/*
 * Confirm button of the remove-member dialog: it asks the group member fragment to remove the
 * member captured when the dialog was built, then closes the dialog.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.bean.user.MemberBean;

class MemberRemoveConfirmListener implements BeautyDialog.BeautyDialogPositiveButtonListener {
	final MemberRemoveListener owner;
	final MemberBean member;

	MemberRemoveConfirmListener(MemberRemoveListener self, MemberBean m) {
		owner = self;
		member = m;
	}

	@Override
	public void onPositiveButtonDown(BeautyDialog dialog) {
		owner.fragment.removeMember(member);
		dialog.dismiss();
	}
}
