/*
 * Setup screen shown before a live broadcast. It previews the front camera through a streaming
 * manager with an optional beautify filter, takes a title, and lets the user pick a share channel.
 * Pressing go checks the share app and the title, then asks the live service to create the stream,
 * and the liveStreamInfo field is what share and startStreamActivity read. Share results come back
 * on platform callbacks and become toasts through ShareHandler, while the surface callbacks drive
 * beautyFilter through init, resize, draw and release. The screen finishes itself once it hands
 * off to the hardware or software stream activity.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.AdActivity;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.bean.live.LiveStreamInfo;
import com.ixvono.android.snowball.biz.service.impl.LiveServiceImpl;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.utils.beautify.BeautifyFilter;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.StreamingEnv;
import com.pili.pldroid.streaming.StreamingPreviewCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.SurfaceTextureCallback;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zank.lib.util.DisplayUtils;
import com.zank.lib.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class LiveStartActivity extends BaseActivity implements PlatformActionListener,
                                                               CameraStreamingManager.StreamingSessionListener,
                                                               CameraStreamingManager.StreamingStateListener,
                                                               StreamingPreviewCallback,
                                                               SurfaceTextureCallback {

    private final static String TAG = "LiveStartActivity";
    private String licenseUrl = "http://pic.liveshow.example/system/license.html";
    @Bind(R.id.cameraPreview_afl)
    AspectFrameLayout mCameraPreviewAfl;
    @Bind(R.id.cameraPreview_surfaceView)
    GLSurfaceView mCameraPreviewSurfaceView;
    @Bind(R.id.title)
    EditText mTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.beautify)
    CheckBox mBeautify;
    @Bind(R.id.wechat_moment)
    ImageView mWechatMoment;
    @Bind(R.id.sina_weibo)
    ImageView mSinaWeibo;
    @Bind(R.id.wechat)
    ImageView mWechat;

    BeautifyFilter beautyFilter = new BeautifyFilter(false);
    protected CameraStreamingManager cameraStreamingManager;

    /**
     * Index 0 is Wechat, 1 is WechatMoments and 2 is SinaWeibo, as share reads them. share uses
     * the first true entry, so with the default {true, false, false} a created stream is shared to
     * Wechat.
     */
    boolean[] shareChannels = new boolean[]{true, false, false};

    /**
     * Created in onCreate on the main thread, so its messages, and the toasts they show, run there
     * whatever thread the share callbacks arrive on.
     */
    private ShareHandler handler;

    /**
     * Stays null until a stream has been created. share dereferences it and startStreamActivity
     * passes it on, so neither should run before that.
     */
    LiveStreamInfo liveStreamInfo = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveStartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_start);
        // Binding comes first because every @Bind field used below, starting with mToolbar, is
        // null until then.
        ButterKnife.bind(this);
        handler = new ShareHandler(this);
        ShareSDK.initSDK(this);
        StreamingEnv.init(getApplicationContext());

        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        mCameraPreviewAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);

        // Asks for a preferred 360 by 640 encoding size. The quality levels and buffer values go
        // to the library as given.
        StreamingProfile profile = new StreamingProfile();
        profile.setVideoQuality(11)
                .setAudioQuality(10)
                .setPreferredVideoEncodingSize(360, 640)
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        CameraStreamingSetting setting = new CameraStreamingSetting();
        // Front camera with a medium 16:9 preview; onPreviewSizeSelected later picks from the
        // camera's size list.
        setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

        // The manager needs the bound frame layout and GL surface view, so it cannot be built
        // before ButterKnife.bind. prepare receives the setting and profile before the callbacks
        // are registered.
        cameraStreamingManager = new CameraStreamingManager(this, mCameraPreviewAfl, mCameraPreviewSurfaceView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        cameraStreamingManager.prepare(setting, profile);
        cameraStreamingManager.setSurfaceTextureCallback(this);
        cameraStreamingManager.setStreamingStateListener(this);
        cameraStreamingManager.setStreamingSessionListener(this);
        cameraStreamingManager.setNativeLoggingEnabled(false);

        mTitle.clearFocus();

        // The listener is installed before setChecked, so restoring the saved beautify choice
        // fires it whenever the stored value differs from the box's current state. Below API 18
        // the box is invisible but still takes its layout space.
        if (isApiSupported()) {
            mBeautify.setVisibility(View.VISIBLE);
            mBeautify.setOnCheckedChangeListener(new BeautifyCheckListener(this));
            mBeautify.setChecked(UserSession.getInstance().isBeautifyEnabled());
        } else {
            mBeautify.setVisibility(View.INVISIBLE);
        }

        mWechatMoment.setOnClickListener(new WechatMomentClickListener(this));
        mSinaWeibo.setOnClickListener(new SinaWeiboClickListener(this));
        mWechat.setOnClickListener(new WechatClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera and streaming follow the activity's visibility: resume here, pause in onPause.
        cameraStreamingManager.resume();
        // If a stream already exists when this screen comes back to the front, it skips straight
        // to streaming instead of staying on setup.
        if (liveStreamInfo != null) {
            startStreamActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraStreamingManager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is destroyed first, and only then are its views and reference dropped.
        cameraStreamingManager.destroy();
        mCameraPreviewAfl = null;
        mCameraPreviewSurfaceView = null;
        cameraStreamingManager = null;
    }

    @OnClick(R.id.cameraPreview_surfaceView)
    public void onSurfaceClick() {
        DisplayUtils.hideKeyboard(this);
    }

    @OnClick(R.id.license)
    public void onLicenseClick() {
        Intent intent = new Intent(this, AdActivity.class);
        intent.putExtra("url", licenseUrl);
        startActivity(intent);
    }

    public void share() {
        // Builds the share title from the current nickname and the stream title, links the
        // stream's share URL, and uses the owner's avatar as the image.
        final String title = getResources().getString(R.string.share_air_1, UserSession.getInstance().getNickname(), liveStreamInfo.getTitle());
        final String text = getString(R.string.share_air);
        final String shareUrl = liveStreamInfo.getShareUrl();
        final String imageUrl = liveStreamInfo.getOwner().getAvatar();

        // Each call shares to one channel only, picked in the order Wechat, WechatMoments,
        // SinaWeibo. With no channel chosen, sharing is skipped and streaming starts directly.
        if (shareChannels[0]) {
            Platform.ShareParams sp = new Wechat.ShareParams();
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            fillShareParams(title, text, shareUrl, imageUrl, sp);

            // The activity listens for the result, and onComplete, onError and onCancel relay it
            // to ShareHandler.
            wechat.setPlatformActionListener(this);
            wechat.share(sp);
        } else if (shareChannels[1]) {
            Platform.ShareParams sp = new Wechat.ShareParams();
            // Reuses Wechat.ShareParams for the moments platform, filled the same way as in the
            // Wechat case.
            Platform monent = ShareSDK.getPlatform(WechatMoments.NAME);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            fillShareParams(title, text, shareUrl, imageUrl, sp);
            monent.setPlatformActionListener(this);
            monent.share(sp);
        } else if (shareChannels[2]) {
            SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
            Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);

            fillSinaShareParams(title, text, shareUrl, sp);
            sinaWeibo.setPlatformActionListener(this);
            sinaWeibo.share(sp);
        } else {
            startStreamActivity();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        handler.sendEmptyMessage(ShareHandler.SHARE_COMPLETED);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The throwable rides in msg.obj, and ShareHandler casts it back to choose its toast text.
        Message msg = handler.obtainMessage(ShareHandler.SHARE_FAILED);
        msg.obj = throwable;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        handler.sendEmptyMessage(ShareHandler.SHARE_CANCELED);
    }

    /**
     * 填入分享信息到新浪微博
     */
    private void fillSinaShareParams(String title, String text, String shareUrl,
                                     Platform.ShareParams sp) {

        // Weibo gets one text made of title followed by text, with no separate title field.
        // shareUrl is passed as the image URL only when it is non-empty.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(title + text);

        if (!TextUtils.isEmpty(shareUrl)) {
            sp.setImageUrl(shareUrl);
        }
    }

    /**
     * 填入分享信息到微信
     */
    private void fillShareParams(String title, String text, String shareUrl, String imageUrl,
                                 Platform.ShareParams sp) {

        // The same shareUrl is used for both the link and the title link.
        sp.setText(text);
        sp.setUrl(shareUrl);
        sp.setImageUrl(imageUrl);
        sp.setTitle(title);
        sp.setTitleUrl(shareUrl);
    }

    private void startStreamActivity() {
        final Intent intent;
        // The hardware activity is chosen only on API 18 or later with the beautify box checked,
        // so the extra it receives is always true. Every other case goes to the software activity
        // without that extra.
        if (isApiSupported() && mBeautify.isChecked()) {
            intent = new Intent(getActivityContext(), LiveStreamHWActivity.class);
            intent.putExtra("key_enable_beautify", mBeautify.isChecked());
        } else {
            intent = new Intent(getActivityContext(), LiveStreamSWActivity.class);
        }

        intent.putExtra("key_live_stream", liveStreamInfo);
        startActivity(intent);

        // Finishing removes the setup screen from the back stack, so leaving the stream screen
        // does not return here.
        finish();
    }

    @OnClick(R.id.go)
    public void onClick() {
        // The installed-app check applies only when channel 0 or 1 is chosen; Weibo or no channel
        // skips it.
        boolean shareWechat = shareChannels[0] || shareChannels[1];
        if (shareWechat && !WXAPIFactory.createWXAPI(this, null).isWXAppInstalled()) {
            Toast.makeText(this, R.string.is_not_install_wechat_1, Toast.LENGTH_SHORT).show();
            return;
        }

        // Because the checks run in this order, a missing share app is reported before an empty
        // title, and either one returns before the loading state or any request.
        String title = mTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.please_input_title, Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();

        // The result arrives through CreateLiveCallback, which is built with this activity.
        new LiveServiceImpl(this).createLive(title, "1", new CreateLiveCallback(this));
    }

    /**
     * OK only closes the dialog. The ban-reason button passes code to its listener, and dismissing
     * the dialog either way reaches DialogDismissListener.
     */
    void showBanDialog(String content, final String code) {
        new AlertDialog.Builder(getActivityContext())
                .setMessage(content)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.ban_reason, new BanReasonClickListener(this, code))
                .setOnDismissListener(new DialogDismissListener(this))
                .show();
    }

    /**
     * JELLY_BEAN_MR2 is API 18, so this is true on API 18 and above. It gates both the beautify
     * box and the hardware stream activity.
     */
    private static boolean isApiSupported() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // do nothing
    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int i, int i1) {
        // Returns true for every frame without looking at the data.
        return true;
    }

    @Override
    public void onSurfaceCreated() {
        Logger.debug(TAG, "onSurfaceCreated");
        // The filter's life follows the surface: init here, resize in onSurfaceChanged, draw in
        // onDrawFrame, and release in onSurfaceDestroyed.
        beautyFilter.init(this);
    }

    @Override
    public void onSurfaceChanged(int i, int i1) {
        Logger.debug(TAG, "onSurfaceChanged");
        beautyFilter.onSurfaceChanged(i, i1);
    }

    @Override
    public void onSurfaceDestroyed() {
        Logger.debug(TAG, "onSurfaceDestroyed");
        beautyFilter.release();
    }

    @Override
    public int onDrawFrame(int i, int i1, int i2, float[] floats) {
        // Every frame goes through the filter, and its return value is handed back to the manager
        // unchanged.
        return beautyFilter.drawFrame(i, i1, i2);
    }

    @Override
    public void onStateChanged(int i, Object o) {
        Logger.log("onStateChanged state:" + i);

        // 17: the camera could not be opened
        if (i == 17) {
            // The dialog cannot be cancelled, so the only way out is the close button, handled by
            // CloseClickListener.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.open_camera_failed)
                    .setPositiveButton(R.string.close, new CloseClickListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public boolean onStateHandled(int i, Object o) {
        return false;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        return false;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Returns the first size, in list order, whose height is at least 360. With heights 240,
        // 480 and 720 it returns the 480 one, and a null list or one with no height of 360 or more
        // yields null.
        if (list != null) {
            for (Camera.Size size : list) {
                if (size.height >= 360) {
                    return size;
                }
            }
        }
        return null;
    }

    /**
     * Holds the context through a WeakReference so queued messages do not keep a finished activity
     * reachable. Once the context has been collected, messages are dropped.
     */
    public static class ShareHandler extends Handler {
        public final static int SHARE_COMPLETED = 1;
        public final static int SHARE_FAILED = 2;
        public final static int SHARE_CANCELED = 3;
        WeakReference<Context> contextRef;

        public ShareHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contextRef.get() == null) {
                return;
            }

            switch (msg.what) {
                case SHARE_COMPLETED:
                    Toast.makeText(contextRef.get(), R.string.share_completed, Toast.LENGTH_SHORT).show();
                    break;
                case SHARE_FAILED:
                    String message;

                    Throwable throwable = (Throwable) msg.obj;
                    // A missing WeChat client gets its own string. Any other error shows the
                    // throwable's message after the share_failed prefix and a colon.
                    if (throwable instanceof WechatClientNotExistException) {
                        message = contextRef.get().getString(R.string.ssdk_wechat_client_inavailable);
                    } else {
                        message = throwable.getMessage();
                    }

                    message = contextRef.get().getString(R.string.share_failed) + ":" + message;
                    Toast.makeText(contextRef.get(), message, Toast.LENGTH_SHORT).show();
                    break;
                case SHARE_CANCELED:
                    Toast.makeText(contextRef.get(), R.string.share_canceled, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
