/*
 * Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent), which no registry serves: the user info is
 * kept for the life of the process, and there is no feedback service or screen to open.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private static UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public void startFeedbackActivity() {
    }
}
