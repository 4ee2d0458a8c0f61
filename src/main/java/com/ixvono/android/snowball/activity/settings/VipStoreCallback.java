/*
 * Fills the VIP store from a service result: the plan list goes into the activity's
 * purchaseVipList and the "info" model into vipInfo, and then the list view is rebuilt. Errors
 * show the server message. The loading indicator is hidden once the request ends.
 */
package com.ixvono.android.snowball.activity.settings;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.bean.PurchaseVip;
import com.ixvono.android.snowball.bean.VipInfoBean;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

import java.util.List;

/**
 * Shows the VIP plans on sale and keeps the user's VIP standing (its agreement and level pages).
 */
class VipStoreCallback extends AbstractServiceImpl.ResultListener {
    private final VipZhActivity activity;

    VipStoreCallback(VipZhActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(ResultSupport result) {
        List<PurchaseVip> plans = (List<PurchaseVip>) result.getModel("list");
        activity.vipInfo = (VipInfoBean) result.getModel("info");
        // Clearing first makes a reload replace the plans rather than append them; a missing
        // "list" leaves the store empty.
        activity.purchaseVipList.clear();
        if (plans != null) {
            activity.purchaseVipList.addAll(plans);
        }
        // Runs after the list is filled, so the rebuilt view sees the new plans.
        activity.initBuyVipList();
    }

    @Override
    public void onError(ServiceException exception) {
        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResultEnd(boolean success) {
        // Hides the loading indicator whichever way the request ended.
        activity.hideLoading();
    }
}
