/*
 * Fills the name, amount and avatar fields of a RedPakcetView.Item from its inflated view by id,
 * casting each to the field's type. Item's constructor runs it through ButterKnife.bind, and
 * unbind sets the three fields back to null.
 */
package com.ixvono.android.snowball.widget.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;

public class RedPakcetView$Item$$ViewBinder<T extends RedPakcetView.Item> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
  }

  @Override public void unbind(T target) {
    target.mName = null;
    target.mAmount = null;
    target.mAvatar = null;
  }
}
