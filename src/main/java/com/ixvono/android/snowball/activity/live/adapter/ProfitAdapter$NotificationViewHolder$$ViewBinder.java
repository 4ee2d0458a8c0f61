/*
 * ButterKnife binder for ProfitAdapter's NotificationViewHolder. bind finds the date, content and
 * title views by id in the item view and casts each into the matching holder field; if a view is
 * missing, the error names that field. unbind sets the same three fields back to null.
 */
package com.ixvono.android.snowball.activity.live.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;

public class ProfitAdapter$NotificationViewHolder$$ViewBinder<T extends ProfitAdapter.NotificationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mDate = null;
    target.mContent = null;
    target.mTitle = null;
  }
}
