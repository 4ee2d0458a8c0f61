/*
 * Cycles the recommend screen through circle pages 1, 2 and 3 on each click, wrapping from 3 back
 * to 1, and shows the new page.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class RecommendCircleTabClickListener implements View.OnClickListener {
    final RecommendCircleActivity owner;

    RecommendCircleTabClickListener(RecommendCircleActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.page++;
        if (owner.page > 3) {
            owner.page = 1;
        }
        owner.showCirclePage(owner.page);
    }
}
