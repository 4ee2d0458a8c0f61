/*
 * Each pack goes through three steps. queryEmoji fetches its EmoticonPackage, downloadPack saves
 * the archive as "<packId>.zip" in the emoticon folder, and a pool thread unzips it, registers the
 * pack and deletes the archive. The running counter tracks unfinished packs, and stopIfIdle stops
 * the service at zero. EmoticonManager's state blocks duplicates: a start proceeds only while the
 * pack is NORMAL, and a failure sets NORMAL again so the pack can be retried.
 */
package com.ixvono.android.snowball.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.EmoticonPackage;
import com.ixvono.android.snowball.biz.service.MessageService;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.MessageServiceImpl;
import com.ixvono.android.snowball.event.NameHolder;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.EmoticonManager;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.StorageUtils;
import com.ixvono.android.snowball.utils.ThreadPoolManager;
import com.ixvono.android.snowball.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

import de.greenrobot.event.EventBus;

/**
 * Downloads the emoticon pack named by the "packId" extra: its details, then its archive, which is
 * unpacked into the emoticon folder. Each pack starts at once; the service stops when none is
 * left. The store and the chat learn of every change of state through a NameHolder event.
 */
public class EmoticonDownloadService extends Service {

    private MessageService messageService;

    /**
     * Packs started and not yet finished; onStartCommand adds one and finish takes one away.
     */
    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        messageService = new MessageServiceImpl(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String packId = intent == null ? null : intent.getStringExtra("packId");
        // A missing id or a pack not in the NORMAL state is ignored, but stopIfIdle still runs, so
        // a start that began nothing doesn't keep an idle service alive.
        if (packId == null || EmoticonManager.getInstance().getStatus(packId) != EmoticonManager.DownloadState.NORMAL) {
            stopIfIdle();
            return START_NOT_STICKY;
        }

        running++;
        EmoticonManager.getInstance().setStatus(packId, EmoticonManager.DownloadState.DOWNLOADING);
        // Posted right after the state change so listeners can show the pack as downloading.
        EventBus.getDefault().post(new NameHolder(packId));
        messageService.queryEmoji(packId, new AbstractServiceImpl.ResultListener() {
            @Override
            public void onSuccess(ResultSupport result) {
                downloadPack(packId, (EmoticonPackage) result.getModel("pkg"));
            }

            @Override
            public void onError(ServiceException exception) {
                finish(packId, false);
            }
        });
        return START_NOT_STICKY;
    }

    private void downloadPack(final String packId, final EmoticonPackage pack) {
        final String zipPath = StorageUtils.getEmoticonDir() + File.separator + packId + ".zip";
        messageService.downloadPack(pack.getPackDownUrl(), zipPath, new AbstractServiceImpl.ResultListener() {
            @Override
            public void onSuccess(ResultSupport result) {
                // Unzipping reads and writes files, so it runs on the pool instead of the thread
                // that delivered the callback.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean unpacked;
                        try {
                            ZipUtils.unzip(zipPath, StorageUtils.getEmoticonDir());
                            // Called only after unzip returns, so a pack whose files failed to
                            // unpack is never added.
                            EmoticonManager.getInstance().addPackage(EmoticonDownloadService.this, pack);
                            unpacked = true;
                        } catch (IOException e) {
                            LogUtils.logError("Unzip emoticon pack failed!", e);
                            unpacked = false;
                        }
                        // The archive is deleted after success and failure alike; only the
                        // unpacked files stay in the emoticon folder.
                        new File(zipPath).delete();
                        finishOnMainThread(packId, unpacked);
                    }
                });
            }

            @Override
            public void onError(ServiceException exception) {
                finish(packId, false);
            }
        });
    }

    private void finishOnMainThread(final String packId, final boolean success) {
        // finish shows a Toast, posts the event and changes running, so it is moved from the pool
        // thread to the main looper.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finish(packId, success);
            }
        });
    }

    private void finish(String packId, boolean success) {
        // Only a failure resets the state here, to NORMAL, so the pack can be downloaded again.
        if (!success) {
            EmoticonManager.getInstance().setStatus(packId, EmoticonManager.DownloadState.NORMAL);
            Toast.makeText(this, R.string.emoticon_download_failed, Toast.LENGTH_SHORT).show();
        }
        // Posted on both outcomes so listeners read the new state.
        EventBus.getDefault().post(new NameHolder(packId));
        running--;
        stopIfIdle();
    }

    private void stopIfIdle() {
        if (running <= 0) {
            stopSelf();
        }
    }
}
