/*
 * Click handler that closes the date search screen by finishing its activity, which returns to the
 * screen beneath it.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DateSearchActivity activity;

    CloseClickListener(DateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
