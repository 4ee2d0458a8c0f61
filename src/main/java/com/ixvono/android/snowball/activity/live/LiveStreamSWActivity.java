/*
 * Sets up software-encoded streaming on top of LiveStreamActivity. It uses the same video, audio
 * and sending buffer values as the hardware variant, plus quality-priority rate control. It opens
 * the front camera, chooses focus settings by SDK level, then creates and prepares
 * streamingManager and registers its listeners; the base class drives the manager from there. Its
 * preview and surface callbacks only log or pass data through.
 */
package com.ixvono.android.snowball.activity.live;

import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;

import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamingPreviewCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.SurfaceTextureCallback;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.zank.lib.util.Logger;

public class LiveStreamSWActivity extends LiveStreamActivity
    implements StreamingPreviewCallback,
    SurfaceTextureCallback {
  private static final String LOG_TAG = "SWCodecCameraStreaming";
  private StreamingProfile streamingProfile;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Must come first so the views are bound and stream is parsed before the profile uses them.
    super.onCreate(savedInstanceState);

    mCameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
    streamingProfile = new StreamingProfile();
    streamingProfile.setVideoQuality(11)
        .setAudioQuality(10)
        .setPreferredVideoEncodingSize(360, 640)
        .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
        .setStream(stream)
        .setDnsManager(createDnsManager())
        .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

    CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
    cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
        .setRecordingHint(false)
        .setResetTouchFocusDelayInMs(3000)
        .setFrontCameraMirror(true)
        .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
        .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
    // Continuous video focus is used only from API 16 (Jelly Bean) onward; older devices have
    // continuous focus turned off.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      cameraStreamingSetting.setContinuousFocusModeEnabled(true)
          .setFocusMode("continuous-video");
    } else {
      cameraStreamingSetting.setContinuousFocusModeEnabled(false);
    }

    streamingManager = new CameraStreamingManager(this, mCameraPreviewAfl,
        mCameraPreviewSurfaceView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    streamingManager.prepare(cameraStreamingSetting, streamingProfile);
    streamingManager.setStreamingStateListener(this);
    // Unlike the hardware variant, a preview callback is also registered; both of its methods
    // leave the data untouched.
    streamingManager.setStreamingPreviewCallback(this);
    streamingManager.setSurfaceTextureCallback(this);
    streamingManager.setStreamingSessionListener(this);
    streamingManager.setNativeLoggingEnabled(false);
  }

  @Override public void onPause() {
    super.onPause();
    // Clears queued start, stop, mute, switch or buffering messages after the base pause.
    handler.removeCallbacksAndMessages(null);
  }

  @Override public void onPreviewFrame(byte[] data, Camera camera) {
  }

  @Override public boolean onPreviewFrame(byte[] data, int width, int height) {
    // Returns true without reading or changing the frame.
    return true;
  }

  @Override public void onSurfaceCreated() {
    Logger.debug(LOG_TAG, "onSurfaceCreated");
  }

  @Override public void onSurfaceChanged(int width, int height) {
    Logger.debug(LOG_TAG, "onSurfaceChanged width:" + width + ",height:" + height);
  }

  @Override public void onSurfaceDestroyed() {
    Logger.debug(LOG_TAG, "onSurfaceDestroyed");
  }

  @Override public int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix) {
    // No filter here: the camera texture id is returned as is, so frames are drawn unchanged.
    return texId;
  }
}
