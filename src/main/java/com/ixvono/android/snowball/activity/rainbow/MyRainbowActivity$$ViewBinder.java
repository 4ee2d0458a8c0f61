/*
 * Fills the activity's toolbar and pager fields by finding each required view id in the source and
 * casting it to its field type. unbind sets both fields back to null so the activity no longer
 * holds the views.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;

public class MyRainbowActivity$$ViewBinder<T extends MyRainbowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mPager = null;
  }
}
