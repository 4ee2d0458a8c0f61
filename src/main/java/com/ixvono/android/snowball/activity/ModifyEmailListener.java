/*
 * Reports the outcome of an email change request. An error is shown through the application and
 * the screen stays open; a success shows a toast and closes ModifyEmailActivity.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * 邮箱修改返回事件监听
 */
class ModifyEmailListener extends AbstractServiceImpl.ResultListener {
	final ModifyEmailActivity activity;

	ModifyEmailListener(ModifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ServiceException e) {
		// 输出错误信息
		SnowballApplication.getInstance().showError(activity, e);
	}

	@Override
	public void onSuccess(ResultSupport obj) {
		// Success is judged by the callback alone; the result contents are not read.
		Toast.makeText(activity, R.string.tip_modify_email_success,
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
