/*
 * Handles the reply to saving AccountDetailsActivity's edits. Every success shows a toast and
 * empties changedValues. It then takes one of two exits, chosen by the activity's form field: form
 * 11 leads to the main screen. Any other form stores the returned area, name and avatars in
 * UserSettings, then hands the profile back to the caller as the activity result and finishes.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.ProfileBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

class ProfileUpdateResultListener extends AbstractServiceImpl.ResultListener {
    final AccountDetailsActivity activity;

    ProfileUpdateResultListener(AccountDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException error) {
        SnowballApplication.getInstance().showError(this.activity, error);
    }

    @Override
    public void onSuccess(ResultSupport support) {
        Toast.makeText(this.activity, R.string.update_success, Toast.LENGTH_SHORT).show();
        // Clearing before the branch means neither exit leaves edits queued for a later save.
        this.activity.changedValues.clear();
        // With form 11 the activity goes to the main screen (unless the jump has already gone there,
        // whose main screen a second one would close); no profile is stored or returned.
        if (this.activity.form == 11) {
            if (!this.activity.isFinishing()) {
                this.activity.goToMain();
            }
        }
        else {
            // The area is written only when both city and province are non-empty, so a partial
            // area never replaces the stored one.
            if (!this.activity.city.equals("") && !this.activity.province.equals("")) {
                UserSettings.getInstance().setUserCity(this.activity.city);
                UserSettings.getInstance().setUserProvince(this.activity.province);
            }

            ProfileBean profile = (ProfileBean) support.getModel("profile");
            // Photos are dropped from the bean before it is stored and placed in the result
            // Intent.
            profile.setPhotos(null);
            UserSettings.getInstance().setUsername(profile.getUsername());
            UserSettings.getInstance().setUserAvatar(profile.getSmallAvatar());
            UserSettings.getInstance().setMsgAvatar(profile.getMsgAvatar());
            Intent intent = new Intent();
            intent.putExtra("profile", profile);
            // -1 is Activity.RESULT_OK, and the caller reads the bean from the profile extra.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
