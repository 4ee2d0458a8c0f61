/*
 * Background worker that refreshes user data on demand: the wallet balance, the current user's
 * profile, and the splash screen list. Callers use the static start methods, which send an Intent
 * tagged with one of three actions. IntentService hands each Intent in turn to onHandleIntent on
 * its own worker thread. A result callback object is then passed to the matching business service.
 * Splash results can be saved and their images pre-downloaded through cacheAndPrefetchSplash.
 */
package com.ixvono.android.snowball.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ixvono.android.snowball.cache.SplashCache;
import com.ixvono.android.snowball.bean.SplashBean;
import com.ixvono.android.snowball.biz.service.impl.CommonServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.RedPacketServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.zank.lib.net.NetClient;

import java.util.List;

public class InfoService extends IntentService {

    /**
     * Action strings form the contract between the start helpers and onHandleIntent; changing one
     * side alone makes that request fall through silently.
     */
    private static final String ACTION_GET_BALANCE = "com.ixvono.android.snowball.action.GET_BALANCE";
    private static final String ACTION_GET_MY_INFO = "com.ixvono.android.snowball.action.GET_MY_INFO";
    private static final String ACTION_GET_SPLASH = "com.ixvono.android.snowball.action.GET_SPLASH";

    public InfoService() {
        super("InfoService");
    }

    /**
     * Each start helper targets this service explicitly, so the action is only used to choose the
     * branch.
     */
    public static void startGetBalance(Context context) {
        Intent intent = new Intent(context, InfoService.class);
        intent.setAction(ACTION_GET_BALANCE);
        context.startService(intent);
    }

    public static void startGetMyInfo(Context context) {
        Intent intent = new Intent(context, InfoService.class);
        intent.setAction(ACTION_GET_MY_INFO);
        context.startService(intent);
    }

    public static void startGetSplash(Context context) {
        Intent intent = new Intent(context, InfoService.class);
        intent.setAction(ACTION_GET_SPLASH);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null Intent can be delivered when the system restarts the service, so it is dropped
        // rather than dereferenced.
        if (intent == null) return;
        final String action = intent.getAction();
        if (TextUtils.equals(ACTION_GET_BALANCE, action)) {
            fetchBalance();
        } else if (TextUtils.equals(ACTION_GET_MY_INFO, action)) {
            fetchMyInfo();
        } else if (TextUtils.equals(ACTION_GET_SPLASH, action)) {
            fetchSplash();
        }
    }

    private void fetchSplash() {
        CommonServiceImpl commonService = new CommonServiceImpl(this);
        // The callback is given this service and a null Activity, so no screen is involved when
        // the result arrives.
        commonService.getNewSplash(new SplashCallback(this, (Activity) null));
    }

    /**
     * Package-private, so same-package callbacks can reach it. It saves the whole list first, then
     * asks Fresco to fetch each image URL into its disk cache, with this service as the caller
     * context. A later splash can then show from disk without a network round trip. An empty list
     * saves nothing new and prefetches nothing.
     */
    void cacheAndPrefetchSplash(List<SplashBean> splashBeans) {
        SplashCache splashCache = new SplashCache(this);
        splashCache.save(splashBeans);

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        for (SplashBean bean : splashBeans) {
            imagePipeline.prefetchToDiskCache(ImageRequest.fromUri(bean.getImgUrl()), this);
        }
    }

    private void fetchMyInfo() {
        UserServiceImpl userService = new UserServiceImpl(this);
        userService.getMineInfo(new MyInfoCallback(this, (Activity) null));
    }

    private void fetchBalance() {
        RedPacketServiceImpl redPacketService = new RedPacketServiceImpl(this);
        // The boolean passed to topupBalance is fixed to true for every balance refresh started
        // here.
        redPacketService.topupBalance(true, new BalanceCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and asks NetClient to cancel requests tied to this
        // service, so late responses are not delivered to a destroyed service.
        NetClient.cancel(this);
    }
}
