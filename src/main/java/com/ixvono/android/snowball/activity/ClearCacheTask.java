/*
 * Clears the app's stored and cached data on a background thread, then updates the settings
 * screen. doInBackground removes app files through the owner and deletes the top-level files in a
 * named subfolder of the cache directory. It then wipes both Fresco disk caches, restarts Fresco,
 * and clears the application cache and Universal Image Loader's disk cache. onPostExecute runs on
 * the UI thread to show a toast, reset the displayed size, and clear the key-value store.
 */
package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.cache.AsyncKeyValueStore;
import com.ixvono.android.snowball.utils.LogUtils;

import java.io.File;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    final SettingsActivity owner;

    ClearCacheTask(SettingsActivity aty) {
        super();
        this.owner = aty;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // Skips the toast and the size label when the screen is closing, but the key-value store
        // below is cleared either way.
        if ((owner != null) && (!owner.isFinishing())) {
            Toast.makeText(owner, R.string.tip_cache_cleared, Toast.LENGTH_SHORT)
                    .show();
            owner.clearCacheItem.setValue("0.0KB");
        }
        AsyncKeyValueStore.getInstance().clear();
        super.onPostExecute(unused);
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (owner != null) {
            SettingsActivity.clearAppFiles(owner);

            File cacheDir = new File(owner.getCacheDir(), "zank");
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    LogUtils.debug("=============" + file.getAbsolutePath());
                    file.delete();
                }
            }
        }
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainDiskStorageCache().clearAll();
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getSmallImageDiskStorageCache().clearAll();
        com.facebook.drawee.backends.pipeline.Fresco.shutDown();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(SnowballApplication.getInstance());
        SnowballApplication.getInstance().clearCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        return null;
    }
}
