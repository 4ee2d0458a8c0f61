/*
 * Sets up hardware-encoded streaming on top of LiveStreamActivity. After the base onCreate has
 * bound the views and parsed stream, it builds the profile and camera setting, then creates and
 * prepares streamingManager and registers its listeners; the base class drives the manager from
 * there. When the intent extra enables beautifying, a BeautifyFilter is created and run from the
 * surface callbacks; without it, frames pass through unchanged.
 */
package com.ixvono.android.snowball.activity.live;

import android.os.Bundle;

import com.ixvono.android.snowball.utils.beautify.BeautifyFilter;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.SurfaceTextureCallback;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.zank.lib.util.Logger;

public class LiveStreamHWActivity extends LiveStreamActivity implements SurfaceTextureCallback {
  private static final String LOG_TAG = "HWCodecCameraStreaming";
  private StreamingProfile streamingProfile;
  private BeautifyFilter beautifyFilter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate must run first, because it binds mCameraPreviewAfl and the surface view and
    // parses stream, which the profile and manager below use.
    super.onCreate(savedInstanceState);

    // Defaults to false, which leaves beautifyFilter null and every surface callback doing nothing
    // but logging.
    boolean beautifyEnabled = this.getIntent().getBooleanExtra("key_enable_beautify", false);
    if (beautifyEnabled) {
      beautifyFilter = new BeautifyFilter();
    }
    mCameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
    streamingProfile = new StreamingProfile();
    streamingProfile.setVideoQuality(11)
        .setAudioQuality(10)
        .setPreferredVideoEncodingSize(360, 640)
        .setStream(stream)
        .setDnsManager(createDnsManager())
        .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

    CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
    cameraStreamingSetting.setCameraId(1)
        .setContinuousFocusModeEnabled(true)
        .setFocusMode("continuous-video")
        .setFrontCameraMirror(true)
        .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
        .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

    streamingManager = new CameraStreamingManager(this, mCameraPreviewAfl,
        mCameraPreviewSurfaceView, CameraStreamingManager.EncodingType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
    // The manager is prepared with both settings, then this activity is registered as state,
    // surface texture and session listener.
    streamingManager.prepare(cameraStreamingSetting, streamingProfile);
    streamingManager.setStreamingStateListener(this);
    streamingManager.setSurfaceTextureCallback(this);
    streamingManager.setStreamingSessionListener(this);
    streamingManager.setNativeLoggingEnabled(false);
  }

  @Override public void onPause() {
    super.onPause();
    // Runs after the base pause, dropping any queued start, stop, mute, switch or buffering
    // message while the screen is away.
    handler.removeCallbacksAndMessages(null);
  }

  @Override public void onSurfaceCreated() {
    Logger.debug(LOG_TAG, "onSurfaceCreated");
    if (beautifyFilter != null) {
      // init, onSurfaceChanged and release follow the surface's life, so a recreated surface gets
      // a fresh init.
      beautifyFilter.init(this);
    }
  }

  @Override public void onSurfaceChanged(int width, int height) {
    Logger.debug(LOG_TAG, "onSurfaceChanged");
    if (beautifyFilter != null) {
      beautifyFilter.onSurfaceChanged(width, height);
    }
  }

  @Override public void onSurfaceDestroyed() {
    Logger.debug(LOG_TAG, "onSurfaceDestroyed");
    if (beautifyFilter != null) {
      beautifyFilter.release();
    }
  }

  @Override public int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix) {
    if (beautifyFilter != null) {
      // Returns the filter's output texture; without a filter, the input texId is returned
      // unchanged.
      return beautifyFilter.drawFrame(texId, texWidth, texHeight);
    }
    return texId;
  }
}
