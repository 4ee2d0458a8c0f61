/*
 * Click listener that only calls regNext on Regist1Activity, which owns any checks and the move to
 * the next step.
 */
package com.ixvono.android.snowball.activity.account;

import android.view.View;

/**
 * Goes on to the second registration step once the first is filled in.
 */
class NextClickListener implements View.OnClickListener {

    final Regist1Activity activity;

    NextClickListener(Regist1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.regNext();
    }
}
