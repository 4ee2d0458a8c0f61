/*
 * Fades the profile header as the page scrolls. The vertical offset is mapped to a ratio from 0 to
 * 1, which sets the cover banner's alpha and either resets or fades the header. The listener
 * returns early until all five header views it checks exist.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.ui.ObservableScrollView;

class ProfileScrollListener implements ObservableScrollView.OnScrollListener {
    final ProfileActivity activity;

    ProfileScrollListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ObservableScrollView observableScrollView, int i, int scrollY, int i2, int i3) {
        // sticky view
        if (activity.avatarView == null || activity.infoText == null || activity.vipIcon == null ||
                activity.lastActiveText == null || activity.fansFollowersLayout == null) {
            return;
        }

        // The range is the basic info layout's height minus the title bar's height. For example,
        // 600 minus 100 gives 500, so scrollY 250 yields 0.5 and any scroll past 500 yields 1.
        float headerHeight = activity.basicInfoLayout.getHeight() - activity.getTitleBar().getHeight();
        float ratio = (float) Math.max(0, Math.min(scrollY, headerHeight)) / headerHeight;

        // The banner is either fully opaque or fully clear. It turns opaque only once the header
        // has scrolled all the way.
        if (ratio >= 1) {
            activity.coverBanner.setAlpha(255);
        } else {
            activity.coverBanner.setAlpha(0);
        }

        // At the very top the header is reset. Anywhere between the top and the full range, the
        // fade is applied with the current ratio.
        if (ratio == 0) {
            activity.resetHeader();
        } else {
            activity.applyHeaderFade(ratio);
        }
    }
}
