/*
 * Delegates to a fresh ConsultingServiceClickListener, so free and paid orders dial the provider
 * the same way, with the same checks on a missing number.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.view.View;

/**
 * The free order's way to call the provider.
 */
class FreeConsultingServiceClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;

    FreeConsultingServiceClickListener(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ConsultingServiceClickListener(activity).onClick(v);
    }
}
