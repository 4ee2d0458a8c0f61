/*
 * Opens the detail screen of the rainbow captured when the listener was built, passing its id
 * under the same "id" extra ProviderDetailFragment uses to open a rainbow.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.bean.rainbow.RainbowDetail;

/**
 * Opens the rainbow the order is for.
 */
class CoverClickListener implements View.OnClickListener {
    private final RainbowOrderDetailActivity activity;
    /**
     * Fixed at construction, unlike ConsultingServiceClickListener, which reads activity.rainbow
     * on each tap; a new listener is needed if the rainbow shown changes.
     */
    private final RainbowDetail.Rainbow rainbow;

    CoverClickListener(RainbowOrderDetailActivity activity, RainbowDetail.Rainbow rainbow) {
        this.activity = activity;
        this.rainbow = rainbow;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RainbowDetailActivity.class);
        intent.putExtra("id", rainbow.getRainbowId());
        activity.startActivity(intent);
    }
}
