/*
 * Opens the dialer with the provider's number filled in; ACTION_DIAL leaves placing the call to
 * the user.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * Calls the provider of the rainbow, on the number it gives.
 */
class ConsultingServiceClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;

    ConsultingServiceClickListener(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads activity.rainbow at tap time, so the number from a reloaded order is the one used;
        // nothing happens while no rainbow or no number is loaded.
        if (activity.rainbow != null && !TextUtils.isEmpty(activity.rainbow.getTel())) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.rainbow.getTel())));
        }
    }
}
