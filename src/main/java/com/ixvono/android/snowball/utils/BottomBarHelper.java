/*
 * Lives as a fragment added to the caller's container. newInstance stores the share fields
 * straight on the instance and commits the add, onCreateView wires the five buttons, and onClick
 * builds the share for the chosen platform. The platform answers through the
 * PlatformActionListener methods, each of which posts its work to a main-thread handler and checks
 * that the bar is still added first. Only a finished share removes the bar; an error or a cancel
 * leaves it up with a toast.
 */
package com.ixvono.android.snowball.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * The share bar at the bottom of a live screen: shares a page (title, text, link, picture) on
 * WeChat, Moments, Weibo or QQ, then goes away. The listener hears of a finished share and of the
 * bar going away; the callback only of the latter.
 */
public class BottomBarHelper extends Fragment implements View.OnClickListener, PlatformActionListener {

    public interface OnShareListener {
        void onShared(String platform);

        void onDismiss();
    }

    public interface Callback {
        void onDismiss();
    }

    private FragmentManager fragmentManager;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private OnShareListener listener;
    private Callback callback;
    /**
     * Platform results are posted through this main-looper handler, so toasts and fragment
     * transactions run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows the bar in the container. The picture is shared by its URL; imagePath, a local copy,
     * may be null and isn't needed.
     */
    public static BottomBarHelper newInstance(FragmentManager fragmentManager, @IdRes int containerId, String imagePath,
                                              String title, String content, String url, String imageUrl) {
        BottomBarHelper helper = new BottomBarHelper();
        helper.fragmentManager = fragmentManager;
        helper.title = title;
        helper.content = content;
        helper.url = url;
        helper.imageUrl = imageUrl;
        // commit() is asynchronous, so the returned helper is not yet added and has no view; its
        // listener and callback can still be set before it shows.
        fragmentManager.beginTransaction().add(containerId, helper, "share_bar").commit();
        return helper;
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SDK is set up here, before any button can be pressed, because onClick asks it for a
        // platform.
        ShareSDK.initSDK(getActivity());
        View view = inflater.inflate(R.layout.live_share_bar, container, false);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_moment).setOnClickListener(this);
        view.findViewById(R.id.share_weibo).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String name;
        switch (v.getId()) {
            case R.id.share_wechat:
                name = Wechat.NAME;
                break;
            case R.id.share_moment:
                name = WechatMoments.NAME;
                break;
            case R.id.share_weibo:
                name = SinaWeibo.NAME;
                break;
            case R.id.share_qq:
                name = QQ.NAME;
                break;
            default:
                // The cancel button, or any other id, dismisses without sharing.
                dismiss();
                return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        // Weibo shows only the text, so the link goes into it
        params.setText(SinaWeibo.NAME.equals(name) ? title + content + url : content);
        // Example of the text above: title "Live", content " tonight " and link "L" give Weibo the
        // text "Live tonight L". Other platforms get " tonight " alone and take the link from
        // setUrl and setTitleUrl.
        params.setUrl(url);
        params.setTitleUrl(url);
        params.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(name);
        // The listener is set on every click, so the result of this share comes back to this bar.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    /**
     * Removes the bar and tells the listener and the callback.
     */
    public void dismiss() {
        // isAdded stops a remove of a bar that is already gone. commitAllowingStateLoss avoids the
        // exception that commit throws once the activity has saved its state.
        if (isAdded()) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // Both are told even when nothing was removed, so a second dismiss notifies them again.
        if (listener != null) {
            listener.onDismiss();
        }
        if (callback != null) {
            callback.onDismiss();
        }
    }

    // the platforms may report from another thread

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The bar may have been dismissed between the post and this run; getString and the
                // toast need it attached.
                if (!isAdded()) {
                    return;
                }
                // The order matters to listeners: onShared comes first, then dismiss calls
                // onDismiss.
                if (listener != null) {
                    listener.onShared(platform.getName());
                }
                showResult(getString(R.string.share_completed));
                dismiss();
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, final Throwable throwable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // A missing WeChat app gets its own text; any other error shows the throwable's
                // own message after the failure text.
                String message = throwable instanceof WechatClientNotExistException
                        ? getString(R.string.ssdk_wechat_client_inavailable) : throwable.getMessage();
                showResult(getString(R.string.share_failed) + ":" + message);
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    showResult(getString(R.string.share_canceled));
                }
            }
        });
    }

    private void showResult(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
