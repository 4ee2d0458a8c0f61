/*
 * Keeps the bitmap being edited, shows it, and holds the last colour filter put on the view.
 * rotate replaces the kept bitmap with a turned copy, and applyFilter only sets the filter on the
 * view. getEditedBitmap draws the current bitmap through that same filter into a new bitmap, so
 * the result matches what is shown. setImage must come before rotate or getEditedBitmap, because
 * both read the kept bitmap.
 */
package com.ixvono.android.snowball.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvono.android.snowball.utils.BitmapUtils;

/**
 * Shows the photo being edited; turns it and puts a colour filter on it, and gives the result.
 */
public class ImageEditor extends ImageView {

    private Bitmap image;
    /**
     * Null until applyFilter runs, and a null filter on the Paint draws the bitmap unchanged.
     */
    private ColorMatrixColorFilter filter;

    public ImageEditor(Context context) {
        super(context);
    }

    public ImageEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        setImageBitmap(image);
    }

    /**
     * Turns the photo clockwise by the given degrees.
     */
    public void rotate(int degrees) {
        image = BitmapUtils.rotateBitmap(image, degrees);
        setImageBitmap(image);
    }

    public void applyFilter(String name, int color) {
        filter = createFilter(name, color);
        setColorFilter(filter);
    }

    /**
     * "gray" and "old" take the colours out first; every channel is then scaled by the colour's
     * red, green and blue, so white leaves them as they are.
     */
    public static ColorMatrixColorFilter createFilter(String name, int color) {
        ColorMatrix matrix = new ColorMatrix();
        if ("gray".equals(name) || "old".equals(name)) {
            matrix.setSaturation(0);
        }
        ColorMatrix tint = new ColorMatrix();
        // Each channel is scaled by its byte of the colour over 255, and the alpha is kept:
        // 0xFFFF8000 gives red 1, green about 0.5 and blue 0.
        tint.setScale(((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f, 1);
        // postConcat applies the tint after the desaturation, so the grey values are what gets
        // tinted.
        matrix.postConcat(tint);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * The turned photo with its filter drawn in; cut to the centred square when square is true.
     */
    public Bitmap getEditedBitmap(boolean square) {
        int width = image.getWidth();
        int height = image.getHeight();
        int size = Math.min(width, height);
        Bitmap result = square ? Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(result);
        if (square) {
            // Negative offsets centre the bitmap on the square: 400 by 300 gives size 300 and a
            // left shift of 50.
            canvas.drawBitmap(image, -(width - size) / 2f, -(height - size) / 2f, paint);
        } else {
            canvas.drawBitmap(image, 0, 0, paint);
        }
        return result;
    }
}
