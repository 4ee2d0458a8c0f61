/*
 * Both methods only delegate: decoding goes to BitmapHelper, and display to a BitmapDrawable built
 * with the context's resources.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Bitmaps shown as view backgrounds.
 */
public class DataUtils {

    /**
     * Reads the image resource with the given id at half size, to spare memory; null when it
     * can't be read.
     */
    public static Bitmap readBitmapSize(Context context, int resId) {
        return BitmapHelper.decodeRawResource(context, resId);
    }

    /**
     * Shows the bitmap as the view's background.
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroudBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        // setBackgroundDrawable is deprecated in favour of setBackground from API 16, hence the
        // suppression. The image's own source drawable is left as it is.
        imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }
}
