/*
 * Closes MyRainbowActivity when its toolbar back arrow is tapped; nothing is asked or saved first.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.view.View;

/**
 * The toolbar's back arrow leaves the screen.
 */
class MyRainbowBackListener implements View.OnClickListener {
    private final MyRainbowActivity activity;

    MyRainbowBackListener(MyRainbowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
