/*
 * The IntentService worker reads the "zank_id" extra and asks UserServiceImpl for that user's
 * profile. It then copies the returned ProfileBean's fields one by one into the UserSettings
 * instance. Only onSuccess writes anything, so a failed request leaves the stored values as they
 * were.
 */
package com.ixvono.android.snowball.processer;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.bean.ProfileBean;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;

/**
 * Refreshes the user's own Zank profile (the "zank_id" extra) from the server into the stored
 * settings: name, avatars and counts, which the screens read without asking the server.
 */
public class ZankService extends IntentService {

    public ZankService() {
        super("ZankService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String zankId = intent == null ? null : intent.getStringExtra("zank_id");
        // Missing, empty or non-digit ids are dropped so that parseLong below only sees digits. An
        // id too long for a long would still throw NumberFormatException.
        if (TextUtils.isEmpty(zankId) || !TextUtils.isDigitsOnly(zankId)) {
            return;
        }
        new UserServiceImpl(this).getUserProfile(Long.parseLong(zankId), new AbstractServiceImpl.ResultListener() {
            @Override
            public void onSuccess(ResultSupport result) {
                ProfileBean profile = (ProfileBean) result.getModel("profile");
                // A reply without a "profile" model leaves the stored values untouched.
                if (profile == null) {
                    return;
                }
                UserSettings settings = UserSettings.getInstance();
                settings.setUsername(profile.getUsername());
                settings.setUserAvatar(profile.getAvatar());
                settings.setMsgAvatar(profile.getMsgAvatar());
                settings.setFansNum(profile.getFanNum());
                settings.setFollowNum(profile.getFollowNum());
                settings.setVisitNum(profile.getVisitNum());
            }
        });
    }
}
