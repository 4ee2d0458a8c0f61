/*
 * Clears LookAroundFragment's searchInput. Setting the empty text also fires the text watchers on
 * that box.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;

/**
 * Empties the search box.
 */
class ClearClickListener implements View.OnClickListener {

    final LookAroundFragment fragment;

    ClearClickListener(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchInput.setText("");
    }
}
