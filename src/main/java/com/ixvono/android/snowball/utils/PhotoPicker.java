/*
 * Lets an activity get a photo from the camera or a content picker, turn it into a file in the
 * app's private files directory and hand that path to a PhotoCallback. showSourceDialog leads
 * through PhotoSourceClickListener to takePhoto or pickFromGallery, and each of these starts
 * another screen with startActivityForResult. The host must forward its onActivityResult here,
 * which sends picked or captured images to cropPhoto and GIFs to editGifPhoto. Those either finish
 * at once or start ImageEditActivity, and deliverResult then calls the callback or first opens
 * PhotoShowPublishActivity. cameraPhotoPath, description and both options survive recreation only
 * through saveState and the Bundle constructor.
 */
package com.ixvono.android.snowball.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.baidu.android.benben.util.ScreenUtils;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.ImageEditActivity;
import com.ixvono.android.snowball.activity.PhotoShowPublishActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A helper class:
 * <ul>
 *   <li>Show an alert dialog with options like 'Camera' and 'Gallery'</li>
 *   <li>Dispatch the intents to the camera, the gallery and the editing screens</li>
 * </ul>
 * You need call {@link #onActivityResult(int, int, android.content.Intent)} in the handler of
 * {@link android.app.Activity#onActivityResult(int, int, android.content.Intent)} when an activity uses this class
 */
public class PhotoPicker {

    public static final String TAG = PhotoPicker.class.getSimpleName();

    /**
     * Request codes for the four screens this class starts; onActivityResult claims all four, so
     * the host activity must not use 1, 2, 7 or 13 for its own requests.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CROP = 7;
    private static final int REQUEST_ADD_DESCRIPTION = 13;
    /**
     * A cropOption of 0 means scale and compress without the editor, and a confirmOption of 0
     * means call the callback without the description screen; any other value takes the other
     * path.
     */
    private static final int CROP_OPTION_NONE = 0;
    private static final int CONFIRM_OPTION_NONE = 0;

    /**
     * Thrown when the external storage is not mounted.
     */
    public static class SdCardException extends IOException {

        SdCardException(final String message) {
            super(message);
        }
    }

    /**
     * A callback interface which is used to deliver the path of the selected photo.
     */
    public interface PhotoCallback {
        void onPhotoSelected(String photoPath);
    }

    private Activity activity;
    private PhotoCallback callback;
    /**
     * Absolute path given to the camera as its output; it is set before the camera starts, and
     * onActivityResult reads it instead of the result Intent.
     */
    private String cameraPhotoPath;
    /**
     * Text returned by the description screen; it is only written from that result and is
     * persisted by saveState.
     */
    private String description;
    private int cropOption;
    private int confirmOption;

    /**
     * cropAction is stored as cropOption; a nonzero value is also passed to ImageEditActivity as
     * the crop_option extra.
     */
    public PhotoPicker(final Activity activity, final int cropAction, int confirmOption, final PhotoCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.cropOption = cropAction;
        this.confirmOption = confirmOption;
    }

    /**
     * Restores what saveState wrote, using the same four keys; savedState must not be null, and a
     * Bundle without these keys gives options of 0 (no editor, no confirmation) and null strings.
     */
    public PhotoPicker(final Bundle savedState, final Activity activity, final PhotoCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.cropOption = savedState.getInt("cropOptions");
        this.confirmOption = savedState.getInt("confirmOptions");
        this.cameraPhotoPath = savedState.getString("mCameraPhotoPath");
        this.description = savedState.getString("mDescription");
    }

    /**
     * Loads a bitmap which is scaled to a proper size(between minSize * minSize and maxSize * maxSize).
     */
    public static Bitmap loadScaledBitmap(Context context, String srcFile, int maxSize, int minSize) {
        final int screenWidth = ScreenUtils.getScreenWidth(context);
        final int screenHeight = ScreenUtils.getScreenHeight(context);
        // Clamps each screen side to at most maxSize and then to at least minSize, so minSize wins
        // if they conflict; e.g. a 1080x1920 screen with 1280 and 640 gives 1080x1280, so maxLen
        // is 1080 and maxPixels is 1,382,400.
        int photoWidth = screenWidth > maxSize ? maxSize : screenWidth;
        int photoHeight = screenHeight > maxSize ? maxSize : screenHeight;
        photoWidth = photoWidth < minSize ? minSize : photoWidth;
        photoHeight = photoHeight < minSize ? minSize : photoHeight;
        int maxLen = photoWidth > photoHeight ? photoHeight : photoWidth;
        int maxPixels = photoWidth * photoHeight;
        Bitmap bitmap = BitmapUtils.decodeSampledFile(srcFile, maxLen, maxPixels);
        // A null result from decodeSampledFile is returned as is; otherwise the bitmap is replaced
        // by its rotation by BitmapUtils.getExifRotation of the source file.
        if (bitmap != null) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.getExifRotation(srcFile));
        }
        return bitmap;
    }

    /**
     * Compresses the bitmap to a JPEG file, lowering quality and size until the file fits the max file size.
     * @param maxSize in kilo bytes.
     */
    public static File compressToFile(Bitmap bitmap, String destFile, int maxSize, int quality) throws IOException {
        File file = new File(destFile);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        FileOutputStream fos = null;
        // initialQuality marks the first pass, which writes the bitmap at its own size; every
        // later pass rescales the bitmap left by the previous pass first.
        final int initialQuality = quality;
        try {
            // Repeats until the written file is at most maxSize KB; e.g. 250 allows up to 256,000
            // bytes.
            do {
                // Each pass reopens the file, truncating it, so only the last attempt remains;
                // closing the buffered stream also closes fos.
                fos = new FileOutputStream(file);
                BufferedOutputStream stream = new BufferedOutputStream(fos);
                if (quality != initialQuality) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                stream.flush();
                stream.close();
                // Each retry lowers quality by 5 and shrinks both sides to 80%, truncated to int
                // by the compound assignment; e.g. 1000x800 at 80 is followed by 800x640 at 75,
                // then 640x512 at 70.
                quality -= 5;
                height *= 0.8;
                width *= 0.8;
            } while (file.length() / 1024.0 > maxSize);
        } finally {
            // On a normal pass fos is already closed by stream.close; this also covers a pass that
            // threw before reaching it.
            DateUtils2.closeOutputStream(fos);
        }
        return file;
    }

    private File createCameraFile() throws IOException {
        // Throws SdCardException when external storage is not mounted, and IOException when the
        // subdirectory under the public DCIM directory cannot be created.
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            throw new SdCardException("Failed to access sd card!");
        }
        File dateDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            activity.getString(R.string.camera_subdir_name));
        if (!dateDir.exists()) {
            if (!dateDir.mkdirs()) {
                throw new IOException("Failed to create directory for camera file!");
            }
        }
        // The name is IMG_ plus the current time to the second, so two photos taken in the same
        // second get the same path.
        String suffix = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String path = dateDir.getPath() + File.separator + "IMG_" + suffix + ".jpg";
        // Only the path is built; no file is created here.
        return new File(path);
    }

    /**
     * Any existing file with this name in getFilesDir is deleted and replaced by an empty one,
     * whose path is then used as a destination.
     */
    private File createTempFile(final String filename) throws IOException {
        File file = new File(activity.getFilesDir(), filename);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles the intent; starting it
        // anyway would throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, R.string.error_no_camera, Toast.LENGTH_LONG).show();
            return;
        }
        File imageFile;
        // SdCardException is caught before IOException because it is a subclass, and each case
        // gets its own message.
        try {
            imageFile = createCameraFile();
        } catch (SdCardException e) {
            Toast.makeText(activity, R.string.error_sdcard_unmounted, Toast.LENGTH_LONG).show();
            LogUtils.logError("Failed to take a photo!", e);
            return;
        } catch (IOException e) {
            Toast.makeText(activity, R.string.error_create_camera_file, Toast.LENGTH_LONG).show();
            LogUtils.logError("Failed to take a photo!", e);
            return;
        }
        // Stored before launching, because onActivityResult finds the captured photo through this
        // field and not through the result Intent.
        cameraPhotoPath = imageFile.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        SnowballApplication.getInstance().setPhotoFlag(true);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    final void pickFromGallery() {
        // Asks for any openable image; EXTRA_LOCAL_ONLY exists from API 11 on, so it is only added
        // there.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, R.string.error_no_gallery, Toast.LENGTH_LONG).show();
            return;
        }
        SnowballApplication.getInstance().setPhotoFlag(true);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * GIFs are copied unchanged into a new temp file ending in _edited.gif, skipping decoding,
     * scaling and the editor, and the copy is then passed on like an edited photo.
     */
    private void editGifPhoto(final String srcFile) {
        File editedPhoto = null;
        try {
            editedPhoto = createTempFile(System.currentTimeMillis() + "_edited.gif");
            GifUtils.copyFile(srcFile, editedPhoto.getAbsolutePath());
            Log.d("gifPhoto editedPhoto", editedPhoto.getAbsolutePath());
        } catch (IOException e) {
            Toast.makeText(activity, R.string.error_create_temp_file, Toast.LENGTH_LONG).show();
            LogUtils.logError("Failed to edit a photo!", e);
            return;
        }
        deliverResult(editedPhoto.getAbsolutePath());
    }

    /**
     * Dispatches the photo to next editing step or delivers the result to the callback.
     */
    private void deliverResult(final String editedPhoto) {
        // With confirmation enabled the path goes to PhotoShowPublishActivity, and the callback
        // only runs when its REQUEST_ADD_DESCRIPTION result returns.
        if (confirmOption == PhotoPicker.CONFIRM_OPTION_NONE) {
            notifyCallback(editedPhoto);
        } else {
            Intent confirmIntent = new Intent(activity, PhotoShowPublishActivity.class);
            confirmIntent.putExtra("mDestFilePath", editedPhoto);
            activity.startActivityForResult(confirmIntent, REQUEST_ADD_DESCRIPTION);
        }
    }

    /**
     * With a null callback the path is dropped without notice.
     */
    private void notifyCallback(final String photoPath) {
        if (callback != null) {
            callback.onPhotoSelected(photoPath);
        }
    }

    /**
     * Saves the state to the Bundle. Usually you only need call this method in
     * {@link android.app.Activity#onSaveInstanceState(android.os.Bundle)}.
     */
    public Bundle saveState() {
        // These keys must match the ones read by the Bundle constructor.
        Bundle state = new Bundle();
        state.putInt("cropOptions", cropOption);
        state.putInt("confirmOptions", confirmOption);
        state.putString("mCameraPhotoPath", cameraPhotoPath);
        state.putString("mDescription", description);
        return state;
    }

    /**
     * Shows a dialog to let user decide a photo source.
     */
    public void showSourceDialog(final int titleRes) {
        showSourceDialog(activity.getString(titleRes));
    }

    public void showSourceDialog(final String title) {
        Resources res = activity.getResources();
        // The items come from R.array.select_photo, and PhotoSourceClickListener treats index 0 as
        // camera and index 1 as gallery, so the array order must match.
        AlertDialog dia = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(res.getStringArray(R.array.select_photo), new PhotoSourceClickListener(this)).create();
        dia.show();
    }

    /**
     * Edits (crop, paint...) a photo by user's choice. Without cropping the photo is scaled and compressed
     * directly, otherwise the image editor is started.
     * @param srcFile the absolute path to the original photo file.
     * @param requestCode the request code which will be passed back to the caller's
     *          {@link android.app.Activity#onActivityResult(int, int, android.content.Intent)} method.
     */
    public void editPhoto(final String srcFile, final int requestCode) {
        // Works like cropPhoto except that the editor replies under the caller's requestCode;
        // onActivityResult here handles that reply only if the code is one of its own four.
        File editedPhoto = null;
        try {
            editedPhoto = createTempFile(System.currentTimeMillis() + "edited.jpg");
            Log.d("editedPhoto", editedPhoto.getAbsolutePath());
        } catch (IOException e) {
            Toast.makeText(activity, R.string.error_create_temp_file, Toast.LENGTH_LONG).show();
            LogUtils.logError("Failed to edit a photo!", e);
            return;
        }
        if (cropOption == CROP_OPTION_NONE) {
            // Without the editor the image is bounded by 1280 and 640 pixels and compressed toward
            // 250 KB, starting at quality 80.
            Bitmap bitmap = loadScaledBitmap(activity, srcFile, 1280, 640);
            if (bitmap == null) {
                Toast.makeText(activity, R.string.src_file_decode_error, Toast.LENGTH_LONG).show();
            } else {
                try {
                    // A compression failure is only logged; deliverResult still runs with the temp
                    // file path.
                    compressToFile(bitmap, editedPhoto.getAbsolutePath(), 250, 80);
                } catch (IOException e) {
                    LogUtils.logError("Failed to save the photo!", e);
                }
                deliverResult(editedPhoto.getAbsolutePath());
            }
        } else {
            Intent intent = new Intent(activity, ImageEditActivity.class);
            intent.putExtra("src_file", srcFile);
            intent.putExtra("dest_file", editedPhoto.getAbsolutePath());
            intent.putExtra("crop_option", cropOption);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Handles the on activity result. Usually you only need call this method in
     * {@link android.app.Activity#onActivityResult(int, int, android.content.Intent)} method.
     * @return true if the activity was handled by this class, otherwise false.
     */
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only these four request codes are claimed; any other returns false so the host can
        // handle it.
        switch (requestCode) {
        case REQUEST_CAMERA:
        case REQUEST_GALLERY:
        case REQUEST_CROP:
        case REQUEST_ADD_DESCRIPTION:
            // A cancel is silent; any other non-OK code is logged with a per-request message and
            // still counts as handled.
            if (resultCode == Activity.RESULT_CANCELED) {
                return true;
            }
            if (resultCode != Activity.RESULT_OK) {
                String message = "";
                switch (requestCode) {
                case REQUEST_CAMERA:
                    message = "Take photo failed!";
                    break;
                case REQUEST_GALLERY:
                    message = "Choose from album failed!";
                    break;
                case REQUEST_CROP:
                    message = "Crop failed!";
                    break;
                case REQUEST_ADD_DESCRIPTION:
                    message = "Add description failed!";
                    break;
                }
                LogUtils.logErrorMessage(message);
                return true;
            }
            if (requestCode == REQUEST_CAMERA) {
                // Null unless takePhoto ran on this instance or the Bundle constructor restored
                // it.
                if (cameraPhotoPath == null) {
                    Toast.makeText(activity, R.string.error_take_photo, Toast.LENGTH_LONG).show();
                    LogUtils.logErrorMessage("mCameraPhotoPath is null!");
                    return true;
                }
                // Scanning registers the new photo with the media store; the listener does nothing
                // on completion, and cropping does not wait for it.
                MediaScannerConnection.scanFile(activity, new String[]{cameraPhotoPath}, null,
                        new MediaScanListener(this));
                cropPhoto(cameraPhotoPath);
            }
            if (requestCode == REQUEST_GALLERY) {
                if (data == null || data.getData() == null) {
                    Toast.makeText(activity, R.string.error_pick_photo, Toast.LENGTH_LONG).show();
                    LogUtils.logErrorMessage("Failed to pick a photo! Result is null!");
                } else {
                    // UriUtils turns the content URI into a file path; a path ending in lowercase
                    // .gif is copied as is, and anything else goes through cropPhoto.
                    String path = UriUtils.getPath(activity, data.getData());
                    if(path.endsWith(".gif")){
                        editGifPhoto(path);
                    }else{
                        cropPhoto(path);
                    }
                }
            }
            if (requestCode == REQUEST_CROP) {
                // The editor reports the file it wrote in the dest_file extra, which then goes
                // through deliverResult and may still open the description screen.
                String destFile = data.getStringExtra("dest_file");
                deliverResult(destFile);
            }
            if (requestCode == REQUEST_ADD_DESCRIPTION) {
                // The description is stored for saveState before the final path from dest_file
                // reaches the callback.
                description = data.getStringExtra("description");
                notifyCallback(data.getStringExtra("dest_file"));
            }
            return true;
        }
        return false;
    }
    /**
     * Crops (crop, paint...) a photo by user's choice. Without cropping the photo is scaled and compressed
     * directly, otherwise the image editor is started.
     * @param srcFile the absolute path to the original photo file.
     */
    public void cropPhoto(final String srcFile) {
        // A new temp file named by the current milliseconds plus edited.jpg is the destination; if
        // it cannot be created, a toast is shown and nothing else happens.
        File editedPhoto = null;
        try {
            editedPhoto = createTempFile(System.currentTimeMillis() + "edited.jpg");
            Log.d("editedPhoto", editedPhoto.getAbsolutePath());
        } catch (IOException e) {
            Toast.makeText(activity, R.string.error_create_temp_file, Toast.LENGTH_LONG).show();
            LogUtils.logError("Failed to edit a photo!", e);
            return;
        }
        // Crop option 0 scales and compresses here; otherwise ImageEditActivity gets the source,
        // destination and option, and replies under REQUEST_CROP, which onActivityResult handles.
        if (cropOption == CROP_OPTION_NONE) {
            Bitmap bitmap = loadScaledBitmap(activity, srcFile, 1280, 640);
            if (bitmap == null) {
                Toast.makeText(activity, R.string.src_file_decode_error, Toast.LENGTH_LONG).show();
            } else {
                try {
                    compressToFile(bitmap, editedPhoto.getAbsolutePath(), 250, 80);
                } catch (IOException e) {
                    LogUtils.logError("Failed to save the photo!", e);
                }
                deliverResult(editedPhoto.getAbsolutePath());
            }
        } else {
            Intent intent = new Intent(activity, ImageEditActivity.class);
            intent.putExtra("src_file", srcFile);
            intent.putExtra("dest_file", editedPhoto.getAbsolutePath());
            intent.putExtra("crop_option", cropOption);
            activity.startActivityForResult(intent, REQUEST_CROP);
        }
    }
}
