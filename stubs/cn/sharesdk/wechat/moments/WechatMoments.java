/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments.WechatMoments), which no registry
 * serves. It follows the WeChat SDK stand-in's client: installed (a test's
 * WXAPIFactory.setWXAppInstalled(true)), WeChat's screen opens over the app's and the share completes; otherwise it reports
 * WechatClientNotExistException.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void share(ShareParams params) {
        if (WXAPIFactory.createWXAPI(null, null).isWXAppInstalled()) {
            openClient("com.tencent.mm");
            super.share(params);
        } else if (listener != null) {
            listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
        }
    }
}
