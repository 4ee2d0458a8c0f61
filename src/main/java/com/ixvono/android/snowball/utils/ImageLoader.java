/*
 * Every method hands the view to the FrescoBuilder singleton. load and displayUrl are other names
 * for displayImage, which takes the context from the view itself.
 */
package com.ixvono.android.snowball.utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Shows an image in a Fresco view, from a URL, a drawable resource or a local file.
 */
public class ImageLoader {

    /**
     * A null or empty URL clears the view.
     */
    public static void displayImage(String url, SimpleDraweeView view) {
        FrescoBuilder.getInstance().setImageFromUri(view.getContext(), url, view);
    }

    public static void load(String url, SimpleDraweeView view) {
        displayImage(url, view);
    }

    public static void displayUrl(String url, SimpleDraweeView view) {
        displayImage(url, view);
    }

    public static void displayResource(int resId, SimpleDraweeView view) {
        // Resource and file images go through their own FrescoBuilder calls rather than the URL
        // path.
        FrescoBuilder.getInstance().setImageResource(resId, view);
    }

    public static void displayFile(File file, SimpleDraweeView view) {
        FrescoBuilder.getInstance().setImageFile(file, view);
    }
}
