/*
 * Handles the reply to a member-limit request: both outcomes first dismiss the activity's
 * actionDialog. A success shows the server's "msg" and reloads the group detail only when "data"
 * is "1", while an error goes to the application's common handler.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DroupDisce;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Raising the member limit of the group of GroupSetting1Activity: once it took effect the group is
 * loaded again to show the new limit.
 */
class UpdateMaxUsersCallback extends AbstractServiceImpl.ResultListener {

    final GroupSetting1Activity activity;
    final DroupDisce group;

    UpdateMaxUsersCallback(GroupSetting1Activity activity, DroupDisce group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        activity.actionDialog.dismiss();
        Toast.makeText(activity, result.getModel("msg").toString(), Toast.LENGTH_LONG).show();
        // Compared as text, so an Integer 1 and the string "1" both match; any other value leaves
        // the shown group as it was.
        if ("1".equals(result.getModel("data").toString())) {
            activity.loadGroupDetail(group.getGroup_id(), activity.groupType);
        }
    }

    @Override
    public void onError(ServiceException e) {
        activity.actionDialog.dismiss();
        SnowballApplication.getInstance().handleError(activity, e);
    }
}
