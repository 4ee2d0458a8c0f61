/*
 * Binds LiveStreamActivity's aspect frame and GL surface preview views into its two fields by id.
 * findRequiredView fails when a view is missing, and castView casts the view to the field's type.
 * unbind sets both fields back to null.
 */
package com.ixvono.android.snowball.activity.live;

import android.opengl.GLSurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;

public class LiveStreamActivity$$ViewBinder<T extends LiveStreamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cameraPreview_afl, "field 'mCameraPreviewAfl'");
    target.mCameraPreviewAfl = finder.castView(view, R.id.cameraPreview_afl, "field 'mCameraPreviewAfl'");
    view = finder.findRequiredView(source, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'");
    target.mCameraPreviewSurfaceView = finder.castView(view, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'");
  }

  /**
   * Only the two field references are cleared; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.mCameraPreviewAfl = null;
    target.mCameraPreviewSurfaceView = null;
  }
}
