/*
 * Fetches the talker by id on a background thread and, back on the UI thread, hands the result to
 * the talk.
 */
package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixvono.android.snowball.biz.dataobject.UserBean;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.LogUtils;

/**
 * Loads the talker's current name from the server into the talk (and keeps it on the device).
 */
class LoadUserTask extends AsyncTask<Long, Void, UserBean> {
    final MessageActivity activity;

    LoadUserTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserBean doInBackground(Long... userIds) {
        try {
            return activity.messageStore.getUser(userIds[0]);
        } catch (ServiceException e) {
            LogUtils.error("Load talker failed!", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserBean user) {
        // A user without a name is ignored, so an empty name never replaces the one shown.
        if (user != null && !TextUtils.isEmpty(user.getUsername())) {
            activity.talk.setUser(user);
        }
    }
}
