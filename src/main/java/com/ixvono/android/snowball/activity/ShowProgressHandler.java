/*
 * On any message, shows the loading tip of PostActivity with the push_to_top animation. It does so
 * only when the tip is currently gone (8), so repeated messages do not restart the animation while
 * it is already visible.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.ixvono.android.snowball.R;

class ShowProgressHandler extends Handler {
    final PostActivity activity;

    ShowProgressHandler(PostActivity paramPostActivity) {
        this.activity = paramPostActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        if (activity.loadingTip.getVisibility() == 8) {
            activity.loadingTip.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.push_to_top));
            this.activity.loadingTip.setVisibility(0);
        }
    }
}
