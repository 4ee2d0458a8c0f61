/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends.Wechat), which no registry
 * serves. It follows the WeChat SDK stand-in's client: installed (a test's
 * WXAPIFactory.setWXAppInstalled(true)), WeChat's screen opens over the app's and the share completes; otherwise it reports
 * WechatClientNotExistException.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void share(ShareParams params) {
        if (WXAPIFactory.createWXAPI(null, null).isWXAppInstalled()) {
            openClient("com.tencent.mm");
            // Completion is reported as soon as WeChat's screen starts, not after the user sends
            // there as with ShareSDK.
            super.share(params);
        } else if (listener != null) {
            listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
        }
    }
}
