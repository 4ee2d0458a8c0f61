/*
 * Connects the stream setup screen's layout to its fields and handlers. bind finds each required
 * view by id, casts it into the matching field of the target, and hooks up click listeners for the
 * preview surface, the license link and the go button. Each listener holds the target and calls
 * one no-argument method on it, with repeat taps debounced. unbind nulls the eight view fields but
 * leaves the listeners attached.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvono.android.snowball.R;

public class LiveStartActivity$$ViewBinder<T extends LiveStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cameraPreview_afl, "field 'mCameraPreviewAfl'");
    target.mCameraPreviewAfl = finder.castView(view, R.id.cameraPreview_afl, "field 'mCameraPreviewAfl'");
    // The preview surface is both stored and made clickable, so its description names both the
    // field and the method for the missing-view error.
    view = finder.findRequiredView(source, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView' and method 'onSurfaceClick'");
    target.mCameraPreviewSurfaceView = finder.castView(view, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'");
    view.setOnClickListener(new SurfaceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.beautify, "field 'mBeautify'");
    target.mBeautify = finder.castView(view, R.id.beautify, "field 'mBeautify'");
    view = finder.findRequiredView(source, R.id.wechat_moment, "field 'mWechatMoment'");
    target.mWechatMoment = finder.castView(view, R.id.wechat_moment, "field 'mWechatMoment'");
    view = finder.findRequiredView(source, R.id.sina_weibo, "field 'mSinaWeibo'");
    target.mSinaWeibo = finder.castView(view, R.id.sina_weibo, "field 'mSinaWeibo'");
    view = finder.findRequiredView(source, R.id.wechat, "field 'mWechat'");
    target.mWechat = finder.castView(view, R.id.wechat, "field 'mWechat'");
    // The license and go views are only clickable, not stored, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.license, "method 'onLicenseClick'");
    view.setOnClickListener(new LicenseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.go, "method 'onClick'");
    view.setOnClickListener(new GoClickListener(this, target));
  }

  /**
   * Forwards taps on the camera preview to onSurfaceClick, which hides the keyboard. The clicked
   * view is not passed on.
   */
  public static class SurfaceClickListener extends DebouncingOnClickListener {
    private LiveStartActivity$$ViewBinder<? extends LiveStartActivity> viewBinder;
    private LiveStartActivity arg;
    public SurfaceClickListener(LiveStartActivity$$ViewBinder<? extends LiveStartActivity> viewBinder, LiveStartActivity arg) {
      this.viewBinder = viewBinder;
      this.arg = arg;
    }
    @Override public void doClick(View view) {
      arg.onSurfaceClick();
    }
  }

  public static class LicenseClickListener extends DebouncingOnClickListener {
    private LiveStartActivity$$ViewBinder<? extends LiveStartActivity> viewBinder;
    private LiveStartActivity arg;
    public LicenseClickListener(LiveStartActivity$$ViewBinder<? extends LiveStartActivity> viewBinder, LiveStartActivity arg) {
      this.viewBinder = viewBinder;
      this.arg = arg;
    }
    @Override public void doClick(View view) {
      arg.onLicenseClick();
    }
  }

  /**
   * Forwards taps on go to onClick, and debouncing keeps a fast double tap from starting two
   * create-live requests.
   */
  public static class GoClickListener extends DebouncingOnClickListener {
    private LiveStartActivity$$ViewBinder<? extends LiveStartActivity> viewBinder;
    private LiveStartActivity arg;
    public GoClickListener(LiveStartActivity$$ViewBinder<? extends LiveStartActivity> viewBinder, LiveStartActivity arg) {
      this.viewBinder = viewBinder;
      this.arg = arg;
    }
    @Override public void doClick(View view) {
      arg.onClick();
    }
  }

  /**
   * Only the fields are cleared, so the target must not touch these views again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mCameraPreviewAfl = null;
    target.mCameraPreviewSurfaceView = null;
    target.mTitle = null;
    target.mToolbar = null;
    target.mBeautify = null;
    target.mWechatMoment = null;
    target.mSinaWeibo = null;
    target.mWechat = null;
  }
}
