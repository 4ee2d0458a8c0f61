/*
 * Declares the two VIP requests. Neither takes any argument besides the listener, so the caller
 * never names the user.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * VIP membership information. Results reach the given ResultListener.
 */
public interface UserVipService {

    void getVIPInfo(ResultListener listener);

    /**
     * The VIP plans on sale (model "list": List of PurchaseVip) and the user's VIP standing (model
     * "info": VipInfoBean).
     */
    void getVipStore(ResultListener listener);
}
