/*
 * Closes DateFragment's popup when the view it is attached to is clicked, with no other effect.
 */
package com.ixvono.android.snowball.activity.date;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DateFragment fragment;

    DismissClickListener(DateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popup.dismiss();
    }
}
