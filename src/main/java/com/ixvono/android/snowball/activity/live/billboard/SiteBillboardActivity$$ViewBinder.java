/*
 * ButterKnife binder for SiteBillboardActivity. bind finds the toolbar and the ViewPager by id and
 * casts them into the activity's fields; if either is missing, the error names that field. unbind
 * sets both fields back to null.
 */
package com.ixvono.android.snowball.activity.live.billboard;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;

public class SiteBillboardActivity$$ViewBinder<T extends SiteBillboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mPager = null;
  }
}
