/*
 * Click listener for the zan image that picks the action from the date's is_zanned value: 0 calls
 * zan(), 1 calls unzan(), and any other value does nothing.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class ZanToggleClickListener implements View.OnClickListener {
    
    final DateDetailsActivity activity;
    
    ZanToggleClickListener(DateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.date.getIs_zanned()) {
        case 0:
            activity.zan();
            break;
        case 1:
            activity.unzan();
            break;
        default:
            break;
        }
    }

}
