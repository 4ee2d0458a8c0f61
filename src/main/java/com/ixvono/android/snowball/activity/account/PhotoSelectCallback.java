/*
 * PhotoSelector listener that passes the path of the picked file to Regist2Activity.loadAvatar and
 * holds nothing else.
 */
package com.ixvono.android.snowball.activity.account;

import com.ixvono.android.snowball.utils.PhotoSelector;

/**
 * The picked avatar is shown on the second registration step and kept for the account.
 */
class PhotoSelectCallback implements PhotoSelector.OnSelectedListener {

    final Regist2Activity activity;

    PhotoSelectCallback(Regist2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String destFilePath) {
        activity.loadAvatar(destFilePath);
    }
}
