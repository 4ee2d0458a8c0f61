/*
 * Wires LiveStreamFragment's own views after the parent binder has bound the base fields. The
 * bottom bar goes into mBottomBar, and the report and switch camera views get
 * DebouncingOnClickListeners that call livingLicense and onActionClick. findRequiredView fails
 * when a view is missing. unbind clears the parent's fields and then mBottomBar, while the click
 * listeners stay on their views.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvono.android.snowball.R;

public class LiveStreamFragment$$ViewBinder<T extends LiveStreamFragment> extends LiveFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    target.mBottomBar = view;
    view = finder.findRequiredView(source, R.id.report, "method 'livingLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.livingLicense(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_camera, "method 'onActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBottomBar = null;
  }
}
