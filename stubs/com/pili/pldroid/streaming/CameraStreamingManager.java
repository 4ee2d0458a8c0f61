/*
 * Stand-in for Pili streaming's camera streamer (com.pili.pldroid.streaming.CameraStreamingManager),
 * which no registry serves. It opens no camera and sends no stream: it keeps the settings and reports
 * the states the app acts on (ready once resumed, streaming once started) to the state listener on the
 * main looper.
 */
package com.pili.pldroid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import java.util.List;

public class CameraStreamingManager {

    public enum EncodingType {
        SW_VIDEO_WITH_SW_AUDIO_CODEC,
        HW_VIDEO_WITH_HW_AUDIO_CODEC,
        SW_VIDEO_CODEC
    }

    public interface StreamingStateListener {
        void onStateChanged(int state, Object extra);

        boolean onStateHandled(int state, Object extra);
    }

    public interface StreamingSessionListener {
        boolean onRecordAudioFailedHandled(int err);

        boolean onRestartStreamingHandled(int err);

        Camera.Size onPreviewSizeSelected(List<Camera.Size> list);
    }

    private static final int STATE_READY = 1;
    private static final int STATE_STREAMING = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EncodingType encodingType;
    private CameraStreamingSetting setting;
    private StreamingProfile profile;
    private StreamingStateListener stateListener;
    /**
     * This listener is kept but never called, so no audio failure, restart or preview-size choice
     * is ever asked of it.
     */
    private StreamingSessionListener sessionListener;
    private StreamingPreviewCallback previewCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private boolean nativeLoggingEnabled;
    private boolean resumed;
    private boolean streaming;
    private boolean muted;

    public CameraStreamingManager(Context context, AspectFrameLayout previewLayout, GLSurfaceView previewView,
                                  EncodingType encodingType) {
        this.encodingType = encodingType;
    }

    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.setting = setting;
        this.profile = profile;
        // Always true, whatever setting and profile are given.
        return true;
    }

    public void setStreamingStateListener(StreamingStateListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
        nativeLoggingEnabled = enabled;
    }

    public boolean resume() {
        resumed = true;
        notifyState(STATE_READY);
        return true;
    }

    public void pause() {
        resumed = false;
        streaming = false;
    }

    public void destroy() {
        pause();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fails while paused, as there is no camera to stream from.
     */
    public boolean startStreaming() {
        if (!resumed) {
            return false;
        }
        streaming = true;
        notifyState(STATE_STREAMING);
        return true;
    }

    public boolean stopStreaming() {
        // No state is reported here, whereas Pili's manager tells the state listener that the
        // stream has shut down.
        streaming = false;
        return true;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean switchCamera() {
        // Returns true, but no camera is switched.
        return true;
    }

    public void updateEncodingType(EncodingType encodingType) {
        this.encodingType = encodingType;
    }

    private void notifyState(final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state, null);
                }
            }
        });
    }
}
