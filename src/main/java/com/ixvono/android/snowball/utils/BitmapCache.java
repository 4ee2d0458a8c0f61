/*
 * Process-wide in-memory bitmap cache keyed by string; it evicts the least recently used bitmaps
 * once their total weight in kilobytes passes one eighth of the heap.
 */
package com.ixvono.android.snowball.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
    private static BitmapCache instance = null;

    private LruCache<String,Bitmap> memoryCache = null;

    private BitmapCache() {
        // The budget is an eighth of the heap measured in kilobytes, the same unit that sizeOf
        // reports.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String,Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, android.graphics.Bitmap value) {
                // Weight in KB: a 1000x1000 ARGB_8888 bitmap has 4000 row bytes, so 4000*1000/1024
                // = 3906; integer division means bitmaps under 1 KB weigh 0.
                return (value.getRowBytes() * value.getHeight()) / 1024;
            }
        };
    }

    /**
     * Synchronized so two threads calling this first at the same time still get one shared cache.
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap getBitmap(String key) {
        return memoryCache.get(key);
    }

    public Bitmap putBitmap(String key, Bitmap bitmap) {
        return memoryCache.put(key, bitmap);
    }
}
