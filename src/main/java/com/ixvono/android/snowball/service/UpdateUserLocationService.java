/*
 * Runs a LocationUpdateTask on a Timer while the service is alive. The first run comes 5 seconds
 * after onCreate, and later runs repeat at the period read from the lbs.update.online.time config
 * key. Binding is refused, since onBind returns null.
 */
package com.ixvono.android.snowball.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvono.android.snowball.utils.ConfigManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The service that update user location while online.
 * 
 */
public class UpdateUserLocationService extends Service {
    static final String TAG = UpdateUserLocationService.class.getSimpleName();

    private TimerTask updateTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scheduleUpdate();
    }

    private void scheduleUpdate() {
        // 设置定时计数器
        Timer mTimer = new Timer();
        // 设置定时回调
        updateTask = new LocationUpdateTask(this);
        // 初始化延时。定时时间。
        mTimer.schedule(updateTask, 5000, ConfigManager.getInstance().getLong("lbs.update.online.time"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the task stops its further scheduled runs.
        updateTask.cancel();

    }

}
