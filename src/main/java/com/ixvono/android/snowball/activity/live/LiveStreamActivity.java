/*
 * Runs the live camera streaming screen. This class binds the views, parses the stream JSON and
 * adds the live fragment; subclasses then create and configure streamingManager in their own
 * onCreate. Streaming commands are posted to a MessageHandler so they run on the main thread, and
 * startStreaming and stopStreaming clear any queued work first. The connected flag is shared by
 * the lifecycle methods and the chat ConnectionStateListener, so the resume and pause calls on the
 * manager stay paired. Once onLiveEnd sets stopped, onResume no longer resumes, and onDestroy
 * releases the manager and ends the live room.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.bean.live.LiveStreamInfo;
import com.ixvono.android.snowball.biz.service.impl.LiveServiceImpl;
import com.ixvono.android.snowball.event.ActivityResultEvent;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.StreamStatusCallback;
import com.pili.pldroid.streaming.StreamingEnv;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.zank.lib.util.Logger;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamActivity extends BaseActivity
        implements LiveFragment.OnLiveEndListener, CameraStreamingManager.StreamingSessionListener,
        CameraStreamingManager.StreamingStateListener, StreamStatusCallback {
    private static final String LOG_TAG = "LiveStreamActivity";
    @Bind(R.id.cameraPreview_afl)
    AspectFrameLayout mCameraPreviewAfl;

    /**
     * The what codes read by MessageHandler.handleMessage; any code without a case there is only
     * logged.
     */
    protected static final int MSG_START_STREAMING = 0;
    protected static final int MSG_STOP_STREAMING = 1;
    protected static final int MSG_SHOW_BUFFERING = 2;
    protected static final int MSG_REFRESH_STATE = 4;
    protected static final int MSG_TOGGLE_MUTE = 5;
    protected static final int MSG_SWITCH_CAMERA = 6;
    protected static final int MSG_RESERVED = 7;
    @Bind(R.id.cameraPreview_surfaceView)
    GLSurfaceView mCameraPreviewSurfaceView;
    protected CameraStreamingManager streamingManager;
    /**
     * Parsed from the stream JSON in onCreate. It stays null when parsing fails, which also makes
     * onDestroy skip ending the room.
     */
    protected StreamingProfile.Stream stream;
    protected LiveStreamInfo streamInfo;
    private LiveFragment liveFragment;
    protected Handler handler;
    private ConnectionStateListener connectionListener;
    /**
     * Set by onLiveEnd and never cleared, so a later onResume leaves the manager paused.
     */
    private boolean stopped;
    /**
     * Flipped only inside the handler's mute case, so it matches the value last passed to the
     * manager's mute.
     */
    private boolean muted = false;
    /**
     * True while the manager has been resumed and not paused since; it guards the resume and pause
     * calls.
     */
    private boolean connected = false;
    /**
     * True between onResume and onPause, so a chat reconnect only resumes a visible screen.
     */
    private boolean visible = false;

    // Resolves through DNSPod first, then the system resolver, then a fixed public DNS server.
    public static DnsManager createDnsManager() {
        IResolver b = new DnspodFree();
        IResolver local = AndroidDnsServer.defaultResolver();
        // Left null if the address cannot be built; the exception is only printed and the manager
        // is still returned.
        Resolver f = null;
        try {
            f = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{b, local, f});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_streaming);
        ButterKnife.bind(this);
        // Constructed on the main thread, so handled messages run there; it must exist before any
        // streaming callback can post to it.
        handler = new MessageHandler(this);
        StreamingEnv.init(this.getApplicationContext());

        Intent intent = this.getIntent();
        // The extra must be present, because getStreamJSON is called on it right away.
        streamInfo = intent.getParcelableExtra("key_live_stream");

        try {
            JSONObject json = new JSONObject(streamInfo.getStreamJSON());
            stream = new StreamingProfile.Stream(json);
        } catch (JSONException e) {
            // On a bad stream JSON the screen closes before the fragment is added, and stream
            // stays null.
            Toast.makeText(this, R.string.create_live_failed, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        liveFragment = LiveStreamFragment.newInstance(streamInfo);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, liveFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resumes only when the live has not ended and the manager is not already resumed. A
        // screen that returns after onLiveEnd therefore stays paused, and a second resume is never
        // issued.
        if (!stopped && !connected) {
            connected = true;
            streamingManager.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        // Pauses only if the manager was resumed; clearing connected first lets onResume or a chat
        // reconnect resume it again.
        if (connected) {
            connected = false;
            streamingManager.pause();
        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        streamingManager.destroy();
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
        // endLive runs only when the stream parsed, reporting the room as ended with a null
        // callback.
        if (stream != null) {
            new LiveServiceImpl(this.getApplicationContext()).endLive(streamInfo.getRoomId(), null);
        }
        // Drops delayed start, stop or switch messages so none run against the released manager.
        handler.removeCallbacksAndMessages(null);
        mCameraPreviewAfl = null;
        mCameraPreviewSurfaceView = null;
        streamingManager = null;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; the default only runs when there is no fragment
        // or it returns false.
        if (liveFragment == null || !liveFragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onStateChanged(int state, Object extra) {
        Logger.debug(LOG_TAG, "onStateChanged state:" + state);
        // State 1 is the only one that starts streaming, and state 3 the only one that hides the
        // dialog. The other listed states show buffering, and any other state is only logged.
        switch (state) {
            case 0:
                handler.sendEmptyMessage(MSG_SHOW_BUFFERING);
                break;
            case 1:
                // startStreaming clears the handler queue, so the buffering message has to be sent
                // after it or it would be removed.
                this.startStreaming();
                handler.sendEmptyMessage(MSG_SHOW_BUFFERING);
                break;
            case 2:
                handler.sendEmptyMessage(MSG_SHOW_BUFFERING);
                break;
            case 3:
                handler.sendEmptyMessage(MSG_REFRESH_STATE);
                break;
            case 4:
                handler.sendEmptyMessage(MSG_SHOW_BUFFERING);
                break;
            case 5:
                handler.sendEmptyMessage(MSG_SHOW_BUFFERING);
                break;
            case 14:
                handler.sendEmptyMessage(MSG_SHOW_BUFFERING);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onStateHandled(int state, Object extra) {
        // Never changed, so every state is reported back as not handled; 12 and 13 are only
        // logged.
        boolean ret = false;
        switch (state) {
            case 12:
                Logger.debug(LOG_TAG, "onStateHandled state:" + state);
                break;
            case 13:
                Logger.debug(LOG_TAG, "onStateHandled state:" + state);
                break;
        }
        return ret;
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus status) {
        // Integer division by 1024: a totalAVBitrate of 524288 logs as 512.
        Logger.info("bitrate:" + (status.totalAVBitrate / 1024) + " kbps"
                + "\naudio:" + status.audioFps + " fps"
                + "\nvideo:" + status.videoFps + " fps");
    }

    protected void startStreaming() {
        // Clearing all messages drops a queued stop, mute, switch or buffering message; the start
        // then runs 50 ms later on the main thread.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_START_STREAMING), 50);
        // The chat listener is added once, on the first start, and removed in onLiveEnd or
        // onDestroy.
        if (connectionListener == null) {
            connectionListener = new ConnectionStateListener();
            EMClient.getInstance().addConnectionListener(connectionListener);
        }
    }

    protected void stopStreaming() {
        // Also clears everything queued, so a pending start is cancelled before the stop is
        // posted.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_STOP_STREAMING), 50);
    }

    protected void toggleMute() {
        // Removing a toggle that is still queued means two calls before the handler runs give one
        // flip, not two: muted goes from false to true and stays there.
        handler.removeMessages(MSG_TOGGLE_MUTE);
        handler.sendEmptyMessage(MSG_TOGGLE_MUTE);
    }

    protected void switchCamera() {
        // Each call restarts the 100 ms delay, so taps closer together than that switch the camera
        // once.
        handler.removeMessages(MSG_SWITCH_CAMERA);
        handler.sendEmptyMessageDelayed(MSG_SWITCH_CAMERA, 100);
    }

    @Override
    public boolean onRecordAudioFailedHandled(int err) {
        streamingManager.updateEncodingType(CameraStreamingManager.EncodingType.SW_VIDEO_CODEC);
        streamingManager.startStreaming();
        return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int err) {
        Logger.debug(LOG_TAG, "onRestartStreamingHandled");
        return streamingManager.startStreaming();
    }

    // Picks the first preview size that is at least 360 pixels high.
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Example: heights 240, 480 and 720 return the 480 size; a null list, or one where every
        // height is under 360, returns null.
        if (list != null) {
            Iterator<Camera.Size> iterator = list.iterator();

            Camera.Size size;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                size = iterator.next();
            } while (size.height < 360);

            return size;
        }
        return null;
    }

    @Override
    public void onLiveEnd() {
        // Blocks later resumes from onResume; the chat listener is removed so a reconnect cannot
        // resume either.
        stopped = true;
        resetStreamUi();
        if (streamingManager != null && connected) {
            streamingManager.pause();
        }
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
    }

    /**
     * The stream is running, or has ended: the buffering dialog goes away.
     */
    void resetStreamUi() {
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class has handled the result, it is reposted on the default EventBus for
        // any registered subscriber.
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive.
     */
    static class MessageHandler extends Handler {
        WeakReference<LiveStreamActivity> activityRef;

        public MessageHandler(LiveStreamActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveStreamActivity activity = activityRef.get();
            // Messages that arrive after the activity is collected or while it is finishing are
            // dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_START_STREAMING:
                    new Thread(new StreamStartTask(this, activity)).start();
                    break;
                case MSG_STOP_STREAMING:
                    activity.streamingManager.stopStreaming();

                    break;
                case MSG_TOGGLE_MUTE:
                    activity.muted = !activity.muted;
                    activity.streamingManager.mute(activity.muted);

                    break;
                case MSG_SWITCH_CAMERA:
                    activity.streamingManager.switchCamera();
                    break;
                case MSG_SHOW_BUFFERING:
                    activity.showLoadingDialog(R.string.buffering);
                    break;
                case MSG_REFRESH_STATE:
                    activity.resetStreamUi();
                    break;
                default:
                    Logger.info(LOG_TAG, "Invalid message");
                    break;
            }
        }
    }

    /**
     * Pauses the stream when the chat connection drops and resumes it on reconnect while the
     * screen is visible, using the shared connected flag.
     */
    private class ConnectionStateListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            Logger.debug(LOG_TAG, "onConnected");
            // The connected check stops a double resume when onResume has already resumed the
            // stream.
            if (streamingManager != null && visible && !connected) {
                connected = true;
                streamingManager.resume();
            }
        }

        @Override
        public void onDisconnected(int error) {
            Logger.debug(LOG_TAG, "onDisconnected: " + error);
            if (streamingManager != null && connected) {
                connected = false;
                streamingManager.pause();
            }
        }
    }
}
