package com.ixvono.android.snowball.activity.live.billboard;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;

/**
 * Requires all five views in the item layout; the error names the missing field.
 */
public class BillboardAdapter$RedTableViewHolder$$ViewBinder<T extends BillboardAdapter.RedTableViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rank_1, "field 'mRank1'");
    target.mRank1 = finder.castView(view, R.id.rank_1, "field 'mRank1'");
    view = finder.findRequiredView(source, R.id.rank_2, "field 'mRank2'");
    target.mRank2 = finder.castView(view, R.id.rank_2, "field 'mRank2'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
  }

  /**
   * Drops the view references that bind set.
   */
  @Override public void unbind(T target) {
    target.mRank1 = null;
    target.mRank2 = null;
    target.mAvatar = null;
    target.mName = null;
    target.mAmount = null;
  }
}
