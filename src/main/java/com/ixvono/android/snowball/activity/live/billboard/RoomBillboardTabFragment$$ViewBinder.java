/*
 * ButterKnife binder for RoomBillboardTabFragment. bind finds the toolbar, the custom TabLayout
 * and the ViewPager by id in the fragment view and casts them into its fields; if a view is
 * missing, the error names that field. unbind nulls all three fields, and the fragment triggers it
 * from onDestroyView.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.widget.TabLayout;

public class RoomBillboardTabFragment$$ViewBinder<T extends RoomBillboardTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.home_tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.home_tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mPager = null;
  }
}
