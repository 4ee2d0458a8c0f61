/*
 * Handles the server's reply to an avatar upload for AccountDetailsActivity. On success it reads
 * three image addresses from the result model and spreads them out: the full avatar into the
 * pending changes, the full and small ones into the loaded profile, the small and message ones
 * into UserSettings, and the full and small ones onto EventBus. Errors go to the application's
 * error display, and begin and end fall through to the base listener.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.StringTriple;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

import de.greenrobot.event.EventBus;

class AvatarUpdateResultListener2 extends AbstractServiceImpl.ResultListener {
    final AccountDetailsActivity activity;

    AvatarUpdateResultListener2(AccountDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().showError(this.activity, error);
    }

    @Override
    public void onResultBegin() {
        super.onResultBegin();
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
    }

    @Override
    public void onSuccess(ResultSupport support) {
        String avatar = (String) support.getModel("avatar");
        String smallAvatar = (String) support.getModel("smallAvatar");
        String messageAvatar = (String) support.getModel("messageAvatar");
        // -65536 is 0xFFFF0000, opaque red. The save button turns red whenever a value is queued
        // in changedValues, as the option listeners here also do.
        this.activity.saveButton.setTextColor(-65536);
        // Only the full-size avatar is queued for the profile save; the small and message versions
        // go to the profile and UserSettings instead.
        this.activity.changedValues.put("avatar", avatar);
        // The upload starts before the profile loads; a profile still loading comes with the new
        // avatar from the server.
        if (this.activity.profile != null) {
            this.activity.profile.setAvatar(avatar);
            this.activity.profile.setSmallAvatar(smallAvatar);
        }
        UserSettings.getInstance().setUserAvatar(smallAvatar);
        UserSettings.getInstance().setMsgAvatar(messageAvatar);
        // notify other screens of the new avatar: uid, avatar, small avatar
        StringTriple event = new StringTriple();
        // The user id is read back from UserSettings, so the event carries the stored id, not one
        // taken from the result.
        event.setFirst(String.valueOf(UserSettings.getInstance().getUserId()));
        event.setSecond(avatar);
        event.setThird(smallAvatar);
        EventBus.getDefault().post(event);
    }
}
