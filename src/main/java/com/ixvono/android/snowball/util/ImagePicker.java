/*
 * Each method only builds an intent and starts it for a result. Nothing waits here; the caller
 * reads the outcome in onActivityResult under the request code it passed.
 */
package com.ixvono.android.snowball.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the system screens that get a picture into a given file: the camera, the gallery (with
 * its crop) and the crop of a picture already in the file. The result comes back to the activity
 * under the given request code.
 */
public class ImagePicker {

    public static void takePhoto(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With an output Uri, the camera writes the full picture there rather than returning it in
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void pickImage(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The crop and outputFormat extras ask the picking app to crop the image and save it as
        // JPEG to the output Uri; they are extras that only some apps read.
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImage(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The source Uri is also the output, so the cropped picture replaces the one already in
        // the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
