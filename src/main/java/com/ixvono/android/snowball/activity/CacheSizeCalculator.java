/*
 * Runs off the UI thread to add up a byte count from the app's files directory and the top-level
 * entries of Universal Image Loader's disk cache directory, then posts the total to the owner's
 * main handler.
 */
package com.ixvono.android.snowball.activity;

import android.os.Message;

import java.io.File;

class CacheSizeCalculator implements Runnable {
    final SettingsActivity owner;

    CacheSizeCalculator(SettingsActivity aty) {
        this.owner = aty;
    }

    @Override
    public void run() {
        long totalSize = 0L;
        try {
            File filesDir = owner.getFilesDir();
            if (filesDir != null) {
                long size = filesDir.length();
                totalSize = size;
            }

            File[] files = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().getDirectory().listFiles();
            if (files != null) {
                for (File file : files) {
                    long size = totalSize + file.length();
                    totalSize = size;
                }
            }
        } finally {
            // Sent from finally so the handler always receives a value, even when a step throws;
            // in that case the total holds whatever was counted before the failure.
            Message msg = new Message();
            msg.what = 0;
            // Boxed as Long because the receiving handler casts obj back to Long.
            msg.obj = Long.valueOf(totalSize);
            owner.mainHandler.sendMessage(msg);
        }
    }
}
