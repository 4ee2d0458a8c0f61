/*
 * Parses the reply's data model into a DroupDisce, stores it as GroupSetting1Activity.groupDetail
 * and passes it to isGroup. On error, the progress indicator is hidden, the error is reported and
 * the screen closes, because it has no group to show.
 */
package com.ixvono.android.snowball.activity;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DroupDisce;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

/**
 * Shows the loaded group in GroupSetting1Activity; a group that can't be loaded closes the screen.
 */
class GroupDetailCallback extends AbstractServiceImpl.ResultListener {

    final GroupSetting1Activity activity;

    GroupDetailCallback(GroupSetting1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // The screen reads the group in its own form, from the reply as it came.
        activity.groupDetail = GsonUtils.getGson().fromJson(result.getModel("data").toString(), DroupDisce.class);
        // groupDetail is assigned before isGroup runs, so code reached from there can read the
        // field.
        activity.isGroup(activity.groupDetail);
    }

    @Override
    public void onError(ServiceException e) {
        activity.hideProgress();
        SnowballApplication.getInstance().handleError(activity, e);
        activity.finish();
    }
}
