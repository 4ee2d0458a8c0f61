/*
 * Receives VIP details for VipActivity, copies them into the activity's fields, and hands the
 * display over to the activity's handler with message 2. Errors are shown only while the activity
 * is still open. The end of each request is reported to the activity through onRequestFinished.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.activity.settings.VipActivity;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.LogUtils;

import java.util.List;

public class VipResultListener extends AbstractServiceImpl.ResultListener {
    final VipActivity activity;

    public VipResultListener(VipActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException error) {
        if (!this.activity.isFinishing()) {
            SnowballApplication.getInstance().showError(this.activity, error);
        }
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
        this.activity.onRequestFinished();
    }

    @Override
    public void onSuccess(ResultSupport support) {
        // A finishing activity or a null result skips both the field copy and the display message.
        if ((this.activity.isFinishing()) || support == null) {
            return;
        }

        Object list = support.getModel("list");
        // vipInfoList is replaced only when the result carries a list; otherwise the earlier list
        // stays.
        if (list != null) {
            this.activity.vipInfoList = (List) list;
            LogUtils.debug("====erVipService.getVIPInfo====== " + support.getModel("status"));
            if (this.activity.vipInfoList != null) {
                LogUtils.debug("====erVipService.getVIPInfo====== " + this.activity.vipInfoList.size());
            }
        }

        // These four fields are set before message 2 goes out because VipMessageHandler reads
        // vipStatus and overDay when it handles that message.
        this.activity.license = (String) support.getModel("license");
        this.activity.workerAnt = (String) support.getModel("workerAnt");
        this.activity.overDay = (String) support.getModel("overday");
        this.activity.vipStatus = (String) support.getModel("vip");
        this.activity.handler.sendEmptyMessage(2);
    }
}
