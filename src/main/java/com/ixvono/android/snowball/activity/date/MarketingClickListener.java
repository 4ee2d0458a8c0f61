/*
 * Click handler for one marketing entry: on click it hands the entry's type and URL, with the
 * context given at construction, to UrlRouter.startTargetActivity.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Context;
import android.view.View;

import com.ixvono.android.snowball.bean.Marketing;
import com.ixvono.android.snowball.utils.UrlRouter;

class MarketingClickListener implements View.OnClickListener {
    final NearbyFragment owner;
    final Marketing marketing;
    final Context context;

    MarketingClickListener(NearbyFragment fragment, Context context, Marketing marketing) {
        owner = fragment;
        this.context = context;
        this.marketing = marketing;
    }

    @Override
    public void onClick(View view) {
        UrlRouter.startTargetActivity(context, marketing.getType(), marketing.getUrl());
    }
}
