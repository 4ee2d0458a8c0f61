/*
 * Lets the signed-in user link a WeChat account through the UMeng social SDK. onCreate records
 * whether the session already holds a WeChat id and gives the bind button a listener that holds
 * this activity. startWeChatAuth launches OAuth only when WeChat is installed. fetchWeChatInfo,
 * bindWeChat and openIncomeDetail are package-visible so that the listener classes can run them as
 * the flow's later steps. bindWeChat sends whatever openId holds when it is called.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.UserSession;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 微信绑定
 */
public class UnBindWeChatActivity extends BaseActivity {

    UMShareAPI shareApi;
    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    UserService userService;
    UserSession userSession;
    String openId, weChatToken;
    boolean wechatBound;

    private UMAuthListener authListener = new WeChatAuthListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.bind_wechat);
        setContentView(R.layout.activity_no_bind_wechat);
        shareApi = UMShareAPI.get(getContext());
        userService = new UserServiceImpl(this);
        userSession = UserSession.getInstance();
        // TextUtils.isEmpty treats both null and "" as no WeChat id, so either value leaves
        // wechatBound false.
        wechatBound = !TextUtils.isEmpty(userSession.getWeChatId());
        findViewById(R.id.bind_btn).setOnClickListener(new BindClickListener(this));
    }

    final void startWeChatAuth() {
        // The instance is built with a null app id and is used only to check whether WeChat is
        // installed.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        boolean installed = wxapi.isWXAppInstalled();
        if (!installed) {
            Toast.makeText(this, R.string.is_not_install_wechat_1, Toast.LENGTH_SHORT).show();
        } else {
            // authListener receives this activity, so its callbacks can call the later steps on
            // the same instance.
            shareApi.doOauthVerify(this, platform, authListener);
        }
    }

    final void fetchWeChatInfo() {

        shareApi.getPlatformInfo(this, platform, new PlatformInfoListener(this));
    }

    final void bindWeChat() {
        userService.bindWx(openId, UserSession.getInstance().getUserId(), new BindWxCallback(this));
    }

    final void openIncomeDetail() {
        startActivity(new Intent(this, InComeDetailActivity.class));
        // finish removes this screen from the back stack, so pressing back in the income detail
        // screen does not return here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng returns the OAuth result through this activity's result, so without this forward
        // authListener would not be called.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
}
