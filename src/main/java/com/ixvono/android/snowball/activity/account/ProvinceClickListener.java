/*
 * Opens FormProvinceActivity for a result under request code 101 when clicked. RegisterActivity's
 * result handling must use that code to receive the reply.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.form.FormProvinceActivity;

class ProvinceClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    ProvinceClickListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FormProvinceActivity.class);
        activity.startActivityForResult(intent, 101);
    }

}
