/*
 * Click handler for the date search screen that clears the search box by setting its text to an
 * empty string.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final DateSearchActivity activity;

    ClearSearchClickListener(DateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
    }
}
