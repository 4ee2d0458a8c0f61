/*
 * Plays a viewer's live stream and keeps it going through drops. onCreate asks the live service to
 * join the room whose id is in the intent, registers for chat connection changes and wires
 * gestures. playUrl then starts the video view, with this activity set as all four player
 * listeners. Completion and error callbacks schedule replays with a growing delay, while
 * ReconnectHandler turns reconnecting and reconnected messages into one chat-list hint per
 * transition. The finished flag, set by onLiveEnd, stops all of this. The connected flag from the
 * chat connection decides whether a drop shows a buffering spinner or a reconnect hint.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.bean.live.LiveMsgComment;
import com.ixvono.android.snowball.bean.live.LivePlayerInfo;
import com.ixvono.android.snowball.biz.service.impl.LiveServiceImpl;
import com.ixvono.android.snowball.event.ActivityResultEvent;
import com.ixvono.android.snowball.utils.MessageHandlerBase;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.zank.lib.util.Logger;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class LivePlayerActivity extends BaseActivity implements LiveFragment.OnLiveEndListener, EMConnectionListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnPreparedListener {

    private static final String TAG = "LivePlayerActivity";

    @Bind(R.id.video_view)
    PLVideoView mVideoView;

    /**
     * Base delay in milliseconds before a replay. scheduleRetry adds 300 after each post, so
     * successive retries wait 600, 900, 1200 ms until onPrepared or onResume resets it.
     */
    private static final int DEFAULT_RETRY_DELAY = 600;

    private int retryDelay = DEFAULT_RETRY_DELAY;
    /**
     * Only the most recently posted retry is kept, so it can be removed before a new one is posted
     * and again in onDestroy.
     */
    private Runnable retryRunnable;
    String videoUrl;

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive. The
     * reconnecting flag makes each hint appear once per transition: two RECONNECTING messages in a
     * row give one reconnecting hint, and RECONNECTED shows its hint only if a reconnecting state
     * came first.
     */
    private static class ReconnectHandler extends Handler {
        public static final int MSG_RECONNECTING = 1;
        public static final int MSG_RECONNECTED = 2;

        private WeakReference<LivePlayerActivity> activityRef;

        public ReconnectHandler(LivePlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayerActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case MSG_RECONNECTING:
                    if (!activity.reconnecting) {
                        activity.showHint(R.string.video_reconnecting);
                    }
                    activity.reconnecting = true;
                    break;
                case MSG_RECONNECTED:
                    if (activity.reconnecting) {
                        activity.showHint(R.string.reconnected);
                    }
                    activity.reconnecting = false;
                    break;
            }
        }
    }

    /**
     * Stays null until the join result sets it. onDestroy calls exitLive only when it is set, and
     * showPlayerFragment passes it to the fragment.
     */
    LivePlayerInfo playerInfo;

    private ReconnectHandler reconnectHandler;
    FragmentShowHandler fragmentHandler;
    /**
     * Read and written by ReconnectHandler, which is created in onCreate and so runs on the main
     * looper.
     */
    private boolean reconnecting = false;

    /**
     * The room id travels under key_room_id and is read back in joinLive2 and onNewIntent.
     */
    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra("key_room_id", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        reconnectHandler = new ReconnectHandler(this);
        fragmentHandler = new FragmentShowHandler(this);
        EMClient.getInstance().addConnectionListener(this);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        // Both handlers exist before joining, because later callbacks such as onCompletion and
        // onResume use them without null checks.
        joinLive2();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("onNewIntent");
        // A new intent is handled by closing this instance and starting a fresh activity with the
        // new room id. The new room is joined from onCreate, and the old one is exited in this
        // instance's onDestroy.
        finish();
        start(this,intent.getStringExtra("key_room_id"));

    }

    @Override
    public void onBackPressed() {
        // The fragment may be absent before the join finishes; then the back press falls through
        // to the default behaviour.
        LiveFragment fragment = (LiveFragment) getSupportFragmentManager().findFragmentByTag("live_fragment");
        if (fragment == null || !fragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

    private void joinLive2() {
        showProgress(R.string.loading);
        String roomId = getIntent().getStringExtra("key_room_id");
        new LiveServiceImpl(this).joinLive(roomId, new JoinLiveCallback(this));
    }



    /**
     * Replaces whatever is in the container, under tag live_fragment, the tag that onBackPressed
     * and showHint look up.
     */
    void showPlayerFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, LivePlayerFragment.newInstance(playerInfo), "live_fragment")
                .commit();
    }


    void playUrl(String url) {
        // The spinner shown here is dismissed later by onInfo or onError.
        showProgress(R.string.buffering);
        videoUrl = url;
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("rtmp_buffer", 100);
        // Frame timeout is 10 * 1000 = 10000 ms.
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setString("fflags", "nobuffer");
        options.setInteger("live-streaming", 1);
        mVideoView.setAVOptions(options);
        // Set some listeners
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setDisplayAspectRatio(2);
        // Options and listeners are applied before the path is set, so callbacks from this
        // playback reach the activity.
        mVideoView.setVideoPath(this.videoUrl);
        mVideoView.requestFocus();
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        Logger.debug(TAG, "onCompletion");
        if (finished) {
            return;
        }

        if (!connected) {
            showProgress(R.string.buffering);
        } else if (!reconnectHandler.hasMessages(ReconnectHandler.MSG_RECONNECTING)) {
            reconnectHandler.removeCallbacksAndMessages(null);
            reconnectHandler.sendEmptyMessageDelayed(ReconnectHandler.MSG_RECONNECTING, 4000);
        }
        scheduleRetry();
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
        Logger.debug(TAG, "onError " + errorCode);
        if (finished) {
            return true;
        }

        switch (errorCode) {
            case -875574520:
            case -111:
            case -2:
                dismissProgress();
                break;
            case -541478725:
            case -11:
            case -5:
                if (!connected) {
                    showProgress(R.string.buffering);
                } else {
                    dismissProgress();
                    reconnectHandler.removeCallbacksAndMessages(null);
                    reconnectHandler.sendEmptyMessage(ReconnectHandler.MSG_RECONNECTING);
                }
                scheduleRetry();
                break;
            case -110:
                scheduleRetry();
                break;
        }
        return true;
    }

    /**
     * Cancels any pending retry before posting a new one, so at most one retry is queued.
     * Successive calls post delays of 600, 900, then 1200 ms.
     */
    private void scheduleRetry() {
        if (finished) {
            return;
        }
        mVideoView.removeCallbacks(retryRunnable);
        retryRunnable = new RetryPlayRunnable(this);
        mVideoView.postDelayed(retryRunnable, retryDelay);
        retryDelay += 300;
    }

    /**
     * Hints go into the fragment's message list as a type 101 comment with no user. Nothing is
     * shown when the fragment or its adapter is not ready, or when the live has ended.
     */
    private void showHint(@StringRes int res) {
        LivePlayerFragment fragment = (LivePlayerFragment) getSupportFragmentManager().findFragmentByTag("live_fragment");
        if (fragment == null || fragment.msgAdapter == null || finished) {
            return;
        }
        LiveMsgComment comment = new LiveMsgComment(null, getString(res), 101);
        fragment.msgAdapter.addMessage(comment);
    }


    /**
     * Set by onLiveEnd and never cleared. All player callbacks and scheduleRetry return early once
     * it is true.
     */
    boolean finished = false;

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int i, int i1) {
        Logger.debug(TAG, "onInfo what=" + i + ", extra=" + i1);
        if (finished) {
            return true;
        }
        if (i == 701) {
            // 开始缓冲
            Logger.info(TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
        } else if (i == 702) {
            // 缓冲结束
            Logger.info(TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
        } else if (i == 10002 || i == 3) {
            dismissProgress();
            reconnectHandler.removeCallbacksAndMessages(null);
            reconnectHandler.sendEmptyMessage(ReconnectHandler.MSG_RECONNECTED);
        }
        return true;
    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        Logger.debug(TAG, "onPrepared");
        // A successful prepare resets the backoff, so the next drop starts again at 600 ms.
        retryDelay = DEFAULT_RETRY_DELAY;
    }


    @Override
    public void onResume() {
        super.onResume();
        retryDelay = DEFAULT_RETRY_DELAY;
        // The screen stays on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // fragmentHandler is paused and resumed together with the activity.
        fragmentHandler.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fragmentHandler.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback stops and the pending retry is removed before mVideoView is nulled; onLiveEnd
        // checks for that null.
        mVideoView.stopPlayback();
        mVideoView.removeCallbacks(retryRunnable);
        EMClient.getInstance().removeConnectionListener(this);
        if (playerInfo != null) {
            // Exit uses the application context because the activity is going away, and it passes
            // no callback.
            new LiveServiceImpl(getApplicationContext()).exitLive(playerInfo.getRoomId(), null);
        }
        mVideoView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are rebroadcast on EventBus so subscribers such as fragments can react without
        // being called directly.
        EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    private GestureDetector gestureDetector;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every touch first, but its result is ignored, so normal
        // dispatch always follows.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLiveEnd() {
        // The live is marked ended before playback stops, so any callback that still arrives
        // returns early. The error listener stays set and is guarded by the same flag.
        finished = true;
        dismissProgress();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setOnCompletionListener(null);
            mVideoView.setOnInfoListener(null);
            mVideoView.setOnPreparedListener(null);
        }
    }

    /**
     * Holds the activity weakly; every message it accepts calls showPlayerFragment.
     */
    static class FragmentShowHandler extends MessageHandlerBase {

        private WeakReference<LivePlayerActivity> activityRef;

        public FragmentShowHandler(LivePlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected boolean filterMessage(Message msg) {
            return true;
        }

        @Override
        protected void onMessage(Message msg) {
            LivePlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.showPlayerFragment();
            }
        }
    }

    /**
     * Tracks the chat connection and starts false, so drops before the first onConnected show
     * buffering rather than a reconnect hint.
     */
    private boolean connected;

    @Override
    public void onConnected() {
        connected = true;
    }

    @Override
    public void onDisconnected(int i) {
        connected = false;
    }
}
