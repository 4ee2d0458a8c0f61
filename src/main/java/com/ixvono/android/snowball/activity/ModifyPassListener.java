/*
 * Handles the password change reply for ModifyPassActivity. It holds the new password so it can be
 * stored for auto-login once the reply confirms the change.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * 密码修改返回事件监听
 */
class ModifyPassListener extends AbstractServiceImpl.ResultListener {
	final ModifyPassActivity activity;
	/**
	 * The new password as entered; it is stored only when the status is "1".
	 */
	final String password;

	ModifyPassListener(ModifyPassActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onError(ServiceException e) {
		// 输出错误信息
		SnowballApplication.getInstance().showError(activity, e);
	}

	@Override
	public void onSuccess(ResultSupport obj) {
		String status = obj.getModel("status").toString();

		// Any other status still shows the success toast and closes the screen, but the stored
		// auto-login password stays unchanged.
		if (status.equals("1")) {
			// 保存数据
			activity.settings.setAutoLoginPwd(password);
		}
		Toast.makeText(activity, R.string.tip_modify_password_success,
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
