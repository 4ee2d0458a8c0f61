/*
 * A short-lived activity that passes its launch intent to the WeChat API, with itself as handler,
 * and finishes at once; the payment response is reposted on the default EventBus.
 */
package com.ixvono.android.snowball.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixvono.android.snowball.event.PayResultEvent;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * Where WeChat hands back the outcome of a payment (it opens <package>.wxapi.WXPayEntryActivity):
 * the pay screens get it as a PayResultEvent of the same code.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode and errStr are copied as they are, so subscribers read WeChat's own codes.
        EventBus.getDefault().post(new PayResultEvent(resp.errCode, resp.errStr));
    }
}
