/*
 * Fills the content and avatar fields of an OfficialDanmakuVH by looking each id up in the source
 * view and casting it to the field's type, and unbind nulls both; unlike the normal holder's
 * binder it has no username view.
 */
package com.ixvono.android.snowball.widget.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;

public class DanmakuView$OfficialDanmakuVH$$ViewBinder<T extends DanmakuView.OfficialDanmakuVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
  }

  @Override public void unbind(T target) {
    target.mContent = null;
    target.mAvatar = null;
  }
}
