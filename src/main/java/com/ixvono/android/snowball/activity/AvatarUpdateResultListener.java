/*
 * Applies the result of an avatar update to ProfileActivity. On success it shows the new image in
 * the avatar view and writes the URLs into the pending updates, the profile bean and the stored
 * user settings. It then shows a toast and posts an EventBus event. The activity's loading
 * indicator is shown when the result begins and hidden when it ends. Errors go to the
 * application's common error handler.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.StringTriple;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.ImageConfig;
import com.ixvono.android.snowball.utils.UserSettings;

class AvatarUpdateResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileActivity activity;

    AvatarUpdateResultListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultSupport support) {
        // Each of the three model values is cast to String. A value of another type throws
        // ClassCastException here, before anything is updated.
        String url = (String) support.getModel("avatar");
        String smallUrl = (String) support.getModel("smallAvatar");
        String msgUrl = (String) support.getModel("messageAvatar");

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, activity.avatarView, ImageConfig.getInstance().getCircleOptions());

        // Only the full-size URL goes into profileUpdates. The small and message URLs go to the
        // bean and the user settings instead.
        activity.profileUpdates.put("avatar", url);
        activity.profile.setAvatar(url);
        activity.profile.setSmallAvatar(smallUrl);

        UserSettings.getInstance().setUserAvatar(url);
        UserSettings.getInstance().setMsgAvatar(msgUrl);

        // Update profile avatar success
        Toast.makeText(activity, R.string.update_imgs, Toast.LENGTH_SHORT).show();

        // Event fields are ordered: first the target uid as text, then the full URL, then the
        // small URL. Subscribers read them by position.
        StringTriple event = new StringTriple();
        event.setFirst(String.valueOf(activity.targetUid));
        event.setSecond(url);
        event.setThird(smallUrl);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().handleError(activity, error);
    }

    @Override
    public void onResultBegin() {
        super.onResultBegin();
        activity.showLoading();
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
        activity.hideLoading();
    }
}
