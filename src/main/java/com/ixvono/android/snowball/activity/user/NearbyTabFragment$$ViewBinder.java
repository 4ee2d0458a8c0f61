/*
 * Binds the pager and toolbar views of NearbyTabFragment by resource id when bind runs, and clears
 * both fields again in unbind.
 */
package com.ixvono.android.snowball.activity.user;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;

public class NearbyTabFragment$$ViewBinder<T extends NearbyTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view missing from the layout makes ButterKnife throw, and the field name is put
    // in the message.
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields keeps the fragment from holding views after its view is destroyed.
    target.mPager = null;
    target.mToolbar = null;
  }
}
