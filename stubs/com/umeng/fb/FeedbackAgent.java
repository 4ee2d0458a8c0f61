/*
 * Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent), which no registry serves: the user info
 * and the feedback the user sends are kept for the life of the process; startFeedbackActivity()
 * opens the stand-in's feedback screen (ConversationActivity, declared in the app's manifest as the
 * real SDK's screen is).
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAgent {

    private static UserInfo userInfo;
    /** The texts the user sent, oldest first. */
    static final List<String> sent = new ArrayList<String>();

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public void startFeedbackActivity() {
        context.startActivity(new Intent(context, ConversationActivity.class));
    }
}
