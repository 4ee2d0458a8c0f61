/*
 * Fills a LiveMsgAdapter.HintVH's mContent with the required R.id.content view from the source on
 * bind, and drops that reference by setting it to null on unbind.
 */
package com.ixvono.android.snowball.adapter.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;

public class LiveMsgAdapter$HintVH$$ViewBinder<T extends LiveMsgAdapter.HintVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  @Override public void unbind(T target) {
    target.mContent = null;
  }
}
