package com.ixvono.android.snowball.http;

import android.graphics.Bitmap;

/**
 * Bitmap Download Callback interface
 *
 */
public interface LoadCallback {
    /**
     * Download is completed.
     */
    public void onBitmapLoaded(Bitmap bitmap, String url);

    /**
     * Download is failed.
     */
    public void onError(String message, String url);
}
