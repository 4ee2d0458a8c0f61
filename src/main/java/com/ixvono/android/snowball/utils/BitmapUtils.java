package com.ixvono.android.snowball.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    // up to 8: smallest power of two >= desired scale; above 8: rounded up to a multiple of 8
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumberOfPixels) {
        int scale = computeSampleSize(options, minSideLength, maxNumberOfPixels);
        int roundedScale = 1;
        if (scale <= 8) {
            while (roundedScale < scale) {
                roundedScale <<= 1;
            }
        } else {
            // For example, a scale of 9 rounds to 16 and a scale of 20 rounds to 24.
            roundedScale = ((scale + 7) / 8) * 8;
        }
        return roundedScale;
    }

    /**
     * Return the rotation angle of <code>imagePath</code> from its exif
     * section. If the file does not contain exif sections or the file is not
     * exist, 0 is returned.
     *
     * @param imagePath path of the file
     * @return rotation angle or 0 if the path is not exist or the rotation
     * information is not available.
     */
    public static int getExifRotation(String imagePath){
        // Orientation values other than the three rotations, including flips and a missing tag,
        // give 0.
        int degree = 0;
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(imagePath);
        } catch (IOException e) {
            LogUtils.logError("cannot read exif", e);
        }
        if(ei != null){
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        return degree;
    }


    public static Bitmap rotateBitmap(Bitmap source, int degree) {
        Bitmap bitmap = null;
        if (source != null) {
            int dx = source.getWidth();
            int dy = source.getHeight();
            Matrix m = new Matrix();
            // The rotation is about the centre; createBitmap then sizes the result to the rotated
            // bounds, so 90 and 270 swap width and height.
            m.setRotate(degree, (float)dx / 2, (float)dy / 2);
            bitmap = Bitmap.createBitmap(source, 0, 0,
                    dx, dy, m, true);
            // source bitmap MUST be recycled here
            if (source != bitmap) {
                // createBitmap can return the same object for an identity transform, and recycling
                // it then would destroy the result.
                source.recycle();
            }
        }
        return bitmap;
    }


    public static Bitmap decodeSampledFile(String imagePath, int minSideLength, int maxNumberOfPixels) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds-only pass fills outWidth and outHeight, which the sample size below
            // depends on.
            BitmapFactory.decodeFile(imagePath, options);

            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, minSideLength, maxNumberOfPixels);
            // inScaled is off so that density scaling does not resize the result after sampling.
            options.inScaled = false;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError e) {
            LogUtils.logError("Out of memory error", e);
        }

        return bitmap;
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least reqWidth by
     * reqHeight, e.g. a 4000x3000 photo for 500x500 is sampled by 4 to 1000x750. Null when the file
     * cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(String imagePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError e) {
            LogUtils.logError("Out of memory error", e);
            return null;
        }
    }

    public static byte[] toByteArray(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /**
     * Writes the bitmap as a JPEG file; a failure is logged and leaves no usable file.
     */
    public static void saveToFile(Bitmap bitmap, String filePath, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.logError("cannot write " + filePath, e);
        } finally {
            DateUtils2.closeOutputStream(out);
        }
    }

    /**
     * Compute optimal Bitmap sample size for minimizing memory occupation. Sample size is the number of
     * pixels in either dimension that correspond to a single pixel in the result Bitmap.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumberOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // For example, a 4000x3000 image with a limit of 1,000,000 pixels gives ceil(sqrt(12)) =
        // 4.
        int lowerBound = (maxNumberOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumberOfPixels));
        // For example, a 4000x3000 image with a minimum side of 500 gives min(8, 6) = 6. If the
        // bounds decode failed, both dimensions are 0 here.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumberOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
