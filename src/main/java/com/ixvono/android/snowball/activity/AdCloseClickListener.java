/*
 * Closes the AdActivity when the attached close view is clicked.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
    final AdActivity activity;

    AdCloseClickListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
