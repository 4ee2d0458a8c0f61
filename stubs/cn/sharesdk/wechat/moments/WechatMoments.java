/*
 * Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments.WechatMoments), which no registry
 * serves. Moments go through the same WeChat client as the Wechat platform stand-in, so it shares as that
 * one does: installed (a test's WXAPIFactory.setWXAppInstalled(true)), WeChat's screen opens over the app's
 * and the share completes; otherwise it reports WechatClientNotExistException.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.wechat.friends.Wechat;

public class WechatMoments extends Wechat {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
