/*
 * Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends.Wechat), which no registry
 * serves. There is no WeChat client here (see the WeChat SDK stand-in), so a share reports
 * WechatClientNotExistException.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
        }
    }
}
