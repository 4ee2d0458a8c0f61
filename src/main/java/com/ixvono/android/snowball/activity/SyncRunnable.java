package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.datasource.impl.MessageDataSourceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.manager.ActivityRegistry;
import com.ixvono.android.snowball.utils.LogUtils;

/**
 * The home screen's sync thread: fetches the messages sent to the user while no push reached the
 * device, keeps them, tells the screens showing talks, and marks itself finished.
 */
class SyncRunnable implements Runnable {
    final HomeActivity activity;
    final long userId;
    final SnowballApplication app;

    SyncRunnable(HomeActivity activity, long userId, SnowballApplication app) {
        this.activity = activity;
        this.userId = userId;
        this.app = app;
    }

    @Override
    public void run() {
        try {
            if (!new MessageDataSourceImpl(activity).syncMessages(userId).isEmpty()) {
                ActivityRegistry.getInstance().notifyDataChanged();
            }
        } catch (ServiceException e) {
            LogUtils.error("Sync messages failed!", e);
        } finally {
            app.setThreadRunning(Thread.currentThread().getId(), false);
        }
    }
}
