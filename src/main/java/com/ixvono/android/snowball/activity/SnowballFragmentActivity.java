package com.ixvono.android.snowball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.android.benben.activity.ActivityHelper;
import com.baidu.android.benben.activity.IMessageHelper;
import com.ixvono.android.snowball.Constant;

/**
 * Base of the older tabbed home screen. activityHelper ties the screen to the quit broadcast;
 * push broadcasts go to onPushBroadcast and data-change broadcasts to onAppBroadcast once the
 * matching register method has been called.
 */
public abstract class SnowballFragmentActivity extends FragmentActivity implements IMessageHelper {

    protected ActivityHelper activityHelper;

    private BroadcastReceiver pushReceiver;

    private BroadcastReceiver appReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper = new ActivityHelper(this);
        activityHelper.enableReceiver();
    }

    protected void registerPushReceiver() {
        if (pushReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constant.ACTION_GETUI_PUSH_MESSAGE_ARRIVE);
            filter.addAction(Constant.ACTION_GETUI_PUSH_MESSAGE_IS_READ);
            pushReceiver = new BroadcastDispatcher(this, true);
            registerReceiver(pushReceiver, filter);
        }
    }

    protected void registerAppReceiver() {
        if (appReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constant.ACTION_DATE_UPDATE);
            filter.addAction(Constant.ACTION_MESSAGE_UPDATE);
            filter.addAction(Constant.ACTION_PEOPLE_UPDATE);
            filter.addAction(Constant.ACTION_SETTINGS_UPDATE);
            appReceiver = new BroadcastDispatcher(this, false);
            registerReceiver(appReceiver, filter);
        }
    }

    protected void onPushBroadcast(Intent intent) {
    }

    protected void onAppBroadcast(Intent intent) {
    }

    @Override
    public void handleMessageIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        if (appReceiver != null) {
            unregisterReceiver(appReceiver);
            appReceiver = null;
        }
        activityHelper.disableReceiver();
        super.onDestroy();
    }

    private static class BroadcastDispatcher extends BroadcastReceiver {
        final SnowballFragmentActivity activity;
        final boolean push;

        BroadcastDispatcher(SnowballFragmentActivity activity, boolean push) {
            this.activity = activity;
            this.push = push;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (push) {
                activity.onPushBroadcast(intent);
            } else {
                activity.onAppBroadcast(intent);
            }
        }
    }
}
