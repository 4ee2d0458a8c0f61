/*
 * On success reads the "data" model and leaves the session alone unless it is a JSONObject. It
 * then copies each of three keys into UserSession only when that key is present.
 */
package com.ixvono.android.snowball.service;

import android.app.Activity;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.utils.UserSession;

import org.json.JSONObject;

/**
 * Keeps the live-room values of the user's home info: wallet balance, danmaku left, WeChat
 * binding.
 */
class MyInfoCallback extends AbstractServiceImpl.ResultListener {
    private final InfoService service;

    MyInfoCallback(InfoService service, Activity activity) {
        this.service = service;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        Object data = result.getModel("data");
        if (!(data instanceof JSONObject)) {
            return;
        }
        JSONObject info = (JSONObject) data;
        UserSession session = UserSession.getInstance();
        // Checking has before optString keeps an absent key from overwriting the stored value with
        // the empty string that optString returns.
        if (info.has("balance")) {
            session.setBalance(info.optString("balance"));
        }
        if (info.has("danmakuCount")) {
            session.setDanmakuCount(info.optString("danmakuCount"));
        }
        if (info.has("wechatId")) {
            session.setWeChatId(info.optString("wechatId"));
        }
    }
}
