/*
 * Fills the three view fields of a NormalDanmakuVH from its item view, looking up username,
 * content and avatar by id and casting each to the field's declared type. ButterKnife.bind(this,
 * itemView) in the holder's constructor runs bind with that view as source, and unbind sets the
 * same fields back to null.
 */
package com.ixvono.android.snowball.widget.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;

public class DanmakuView$NormalDanmakuVH$$ViewBinder<T extends DanmakuView.NormalDanmakuVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
  }

  @Override public void unbind(T target) {
    target.mUsername = null;
    target.mContent = null;
    target.mAvatar = null;
  }
}
