/*
 * Click listener that starts FormProvinceActivity for a result; whichever activity built it must
 * handle request code 5 in onActivityResult.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.form.FormProvinceActivity;

/**
 * Opens the province and city picker; the registration screen takes its answer under request code
 * 5.
 */
class CityClickListener implements View.OnClickListener {

    final Activity activity;

    CityClickListener(Regist1Activity activity) {
        // The cast selects the Activity constructor instead of this one.
        this((Activity) activity);
    }

    CityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, FormProvinceActivity.class), 5);
    }
}
