/*
 * Handles the server's reply to leaving a group. On success it closes the pending dialog, shows
 * the server's message when data is "1", removes the group's chat conversation, returns result
 * 1000 and closes the screen. On error it closes the dialog and hands the failure to the
 * application's error handler, leaving the screen open.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.easemob.chat.EMChatManager;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DroupDisce;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Leaving the group of GroupSetting1Activity: its conversation goes and the screen closes with
 * result 1000.
 */
class QuitGroupCallback extends AbstractServiceImpl.ResultListener {

    final GroupSetting1Activity activity;
    final DroupDisce group;

    QuitGroupCallback(GroupSetting1Activity activity, DroupDisce group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // Both paths check for the dialog first, because actionDialog may never have been created.
        if (activity.actionDialog != null) {
            activity.actionDialog.dismiss();
        }
        if ("1".equals(result.getModel("data").toString())) {
            Toast.makeText(activity, result.getModel("msg").toString(), Toast.LENGTH_LONG).show();
        }
        // 退出群后，要将此群的相关对话删除
        EMChatManager.getInstance().deleteConversation(group.getGroup_id());
        // The caller can read 1000 in onActivityResult to learn the group was left.
        activity.setResult(1000);
        activity.finish();
    }

    @Override
    public void onError(ServiceException e) {
        if (activity.actionDialog != null) {
            activity.actionDialog.dismiss();
        }
        SnowballApplication.getInstance().handleError(activity, e);
    }
}
