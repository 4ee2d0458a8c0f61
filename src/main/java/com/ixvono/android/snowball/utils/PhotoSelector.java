/*
 * Drives the flow of getting one photo from the camera or from a gallery picker, optionally
 * editing and confirming it, and handing the final file path to a listener. A dialog calls
 * takePhoto or pickPhoto, which start external activities with request codes 1 and 2. The host
 * activity must forward its results to one of the onActivityResult overloads. Those results go to
 * cropPhoto, which either scales, rotates and compresses the image itself or starts
 * ImageEditActivity (code 7). imageConfirm then either reports the path or starts
 * PhotoShowPublishActivity (code 13). The camera file path and the description are held across
 * these steps and can be saved and restored through a Bundle.
 */
package com.ixvono.android.snowball.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.android.benben.util.ScreenUtils;
import com.crashlytics.android.Crashlytics;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.PhotoShowPublishActivity;
import com.ixvono.android.snowball.activity.ImageEditActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoSelector {

    public static final String TAG = PhotoSelector.class.getSimpleName();//相加一个标签
    /**
     * Only CONFIRM_OPTIONS_NONE changes the flow in imageConfirm; the other two values both lead
     * to PhotoShowPublishActivity.
     */
    public static final int CONFIRM_OPTIONS_NONE = 0;//确认图片选择
    public static final int CONFIRM_OPTIONS_CONFIRM = 1;//确认图片编辑
    public static final int CONFIRM_OPTIONS_WITH_DESCRIPTION = 2;//加标签界面
    /**
     * Only CROP_OPTIONS_NONE is tested in this class; any other value is passed unchanged to
     * ImageEditActivity as crop_option.
     */
    public static final int CROP_OPTIONS_NONE = 0;//无编辑
    public static final int CROP_OPTIONS_SQUARE_ONLY = 1;
    public static final int CROP_OPTIONS_MULTIPLE_ASPECTRADIOS = 2;

    public static final String CAMERA_PREFIX = "IMG_";//存进SD卡的图片的前缀
    public static final String CAMERA_DATE_FORMAT = "yyyyMMdd_HHmmss";//日期的格式
    public static final String CAMERA_SUFFIX = ".jpg";
    /**
     * cropPhoto puts the current time in milliseconds in front of this, so each edit gets its own
     * file name in internal storage.
     */
    public static final String EDITED_PHOTO = "edited" + CAMERA_SUFFIX;//编辑后的图片后缀
    private Activity mActivity;
    private OnSelectedListener mOnSelectedListener;
    private int cropOptions;
    private int confirmOptions;
    /**
     * Set by takePhoto before the camera starts and read when result code 1 arrives; writeToBundle
     * keeps it so a restored selector can still find the camera file.
     */
    private String mCameraPhotoPath;
    //标签数据
    private String mDescription;

    public String getDescription() {
        return mDescription;
    }

    /**
     * Saves the four state fields under keys equal to their names; the Bundle constructor reads
     * the same keys, so the two must change together. The activity and listener are not saved and
     * must be passed again on restore.
     */
    public Bundle writeToBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("cropOptions", cropOptions);
        bundle.putInt("confirmOptions", confirmOptions);
        bundle.putString("mCameraPhotoPath", mCameraPhotoPath);
        bundle.putString("mDescription", mDescription);
        return bundle;
    }

    /**
     * Restores state written by writeToBundle; a Bundle without these keys gives 0 for both
     * options, which are the NONE values, and null for the path and description.
     */
    public PhotoSelector(Bundle bundle, Activity activity, OnSelectedListener onSelectedListener) {
        mActivity = activity;
        mOnSelectedListener = onSelectedListener;
        cropOptions = bundle.getInt("cropOptions");
        confirmOptions = bundle.getInt("confirmOptions");
        mCameraPhotoPath = bundle.getString("mCameraPhotoPath");
        mDescription = bundle.getString("mDescription");
    }

    /**
     * Starts with no camera path and no description; those are filled in as the flow runs.
     */
    public PhotoSelector(Activity activity, int mCropOptions, int mConfirmOptions, OnSelectedListener onSelectedListener) {

        mActivity = activity;
        mOnSelectedListener = onSelectedListener;
        cropOptions = mCropOptions;
        confirmOptions = mConfirmOptions;
    }

    public void createSelectDialog(int titleResId) {
        createSelectDialog(mActivity.getString(titleResId));
    }

    //弹出选择对话框：拍照或从相册选取
    public void createSelectDialog(String title) {
        // The item order in the CREATE_SELECT_DIALOG array must match the switch below: index 0
        // takes a photo, index 1 picks one, and any other index does nothing.
        Crashlytics.log(Log.INFO, "uploadPhoto", "createSelectDialog() at " + mActivity.getLocalClassName());
        Resources resources = mActivity.getResources();
        new AlertDialog.Builder(mActivity).setTitle(title).setItems(resources.getStringArray(R.array.CREATE_SELECT_DIALOG), new
                DialogInterface
                        .OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                pickPhoto();
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * Creates an empty file in app-internal storage, deleting any existing file of the same name
     * first so the caller writes into a new file.
     */
    private File createTempFile(String fileName) throws IOException {
        File storageDir = mActivity.getFilesDir();
        File file = new File(storageDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * Builds, but does not create, a timestamped JPEG path in an app folder under the public DCIM
     * directory; the camera app writes the file. Throws SDUnmountedException when external storage
     * is not mounted, so takePhoto can show a separate message for that case.
     */
    private File createCameraFile() throws IOException {
        //如果状态不是挂载的情况下
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Crashlytics.log(Log.ERROR, "uploadPhoto", "ExtStorageState: " + Environment
                    .getExternalStorageState());
            throw new SDUnmountedException("Failed to access sd card!");
        }

        //在DCIM下创建应用的图片目录
        File storageDir = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DCIM), mActivity.getString(R.string.app_multipart_name));
        // The folder is made only if it is missing; mkdirs returning false is treated as failure.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("Failed to create directory for camera file!");
        }
        // Names take the form IMG_ + yyyyMMdd_HHmmss + .jpg, so two shots within the same second
        // map to the same path.
        String timeStamp = new SimpleDateFormat(CAMERA_DATE_FORMAT).format(new Date());//格式化时间
        //创建图片文件,完成对组合路径的创置
        File storageFile = new File(storageDir.getPath() + File.separator + CAMERA_PREFIX +
                timeStamp + CAMERA_SUFFIX);
        return storageFile;
    }

    /**
     * Checks for a camera app, builds the target path, stores it in mCameraPhotoPath before
     * launching, and starts the capture with request code 1. Each failure shows a toast, is logged
     * and returns without launching.
     */
    final void takePhoto() {
        Crashlytics.log(Log.INFO, "uploadPhoto", "takePhoto()");
        //拍照启动的是camera应用，设置拍照
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraFile;

        //resolveActivity可以获得处理该Intent的Activity 判断是否存在能启动activity 且存在
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            Toast.makeText(mActivity, R.string.error_no_camera, Toast.LENGTH_LONG).show();
            Crashlytics.logException(new ActivityNotFoundException("No camera"));
        } else {
            //这边是生成的路径
            try {
                cameraFile = createCameraFile();
            } catch (SDUnmountedException e) {//UnMount
                Toast.makeText(mActivity, R.string.error_photo_sd_card, Toast.LENGTH_LONG).show();
                ZankLog.e("Failed to take a photo!", e);
                Crashlytics.logException(e);
                return;
            } catch (IOException e) {
                Toast.makeText(mActivity, R.string.error_create_camera_file, Toast.LENGTH_LONG).show();
                ZankLog.e("Failed to take a photo!", e);
                Crashlytics.logException(e);
                return;
            }
            mCameraPhotoPath = cameraFile.getAbsolutePath();
            Crashlytics.log(Log.INFO, "uploadPhoto", "create camera file at:" + mCameraPhotoPath);
            // With EXTRA_OUTPUT the camera writes the full image to this file, which is why code 1
            // is handled through mCameraPhotoPath rather than the result data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));

            // Set just before leaving for an external app, in both takePhoto and pickPhoto.
            SnowballApplication.getInstance().setPhotoFlag(true);

            //要求结果 此处也就是拍完照后应该返回回来
            mActivity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Asks for any openable image through ACTION_GET_CONTENT and starts it with request code 2;
     * the chosen Uri comes back in the result data.
     */
    final void pickPhoto() {
        Crashlytics.log(Log.INFO, "uploadPhoto", "pickPhoto()");
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        // EXTRA_LOCAL_ONLY exists from API 11 on; it asks the picker for content already on the
        // device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            Toast.makeText(mActivity, R.string.error_no_gallery, Toast.LENGTH_LONG).show();
            Crashlytics.logException(new ActivityNotFoundException("No gallery"));
        } else {

            SnowballApplication.getInstance().setPhotoFlag(true);
            mActivity.startActivityForResult(intent, 2);
        }
    }

    /**
     * Reserves a new output file first; if that fails nothing else happens. With CROP_OPTIONS_NONE
     * the image is processed here and confirmed at once. Otherwise ImageEditActivity gets the
     * source path, the destination path and the crop option, and its result returns as code 7.
     */
    private void cropPhoto(String originalPhotoPath) {
        File tempFile;
        try {
            tempFile = createTempFile(System.currentTimeMillis() + EDITED_PHOTO);
            Log.d("editedPhoto", tempFile.getAbsolutePath());
        } catch (IOException e) {
            Toast.makeText(mActivity, R.string.error_create_image_file, Toast.LENGTH_LONG)
                    .show();
            ZankLog.e("Failed to edit a photo!", e);
            Crashlytics.logException(e);
            return;
        }

        ///无切割编辑 直接信息确认
        if (cropOptions == CROP_OPTIONS_NONE) {
            //此处对图片进行缩放、旋转并压缩保存到应用目录 保存名字与图片选择时保存的图片不同
            Bitmap bitmap = getScaledRotatedBitmap(mActivity, originalPhotoPath, 1280, 640);
            // Before decoding, each screen side is clamped to 640..1280. A null bitmap means
            // decoding failed, and the flow stops here with a toast.
            if (bitmap == null) {
                Toast.makeText(mActivity, R.string.src_file_decode_error, Toast
                        .LENGTH_LONG).show();
            } else {
                try {
                    // Aims for at most 250 KB starting from JPEG quality 80. A failed save is only
                    // logged, and imageConfirm still runs with the path of the file created above.
                    compressAndSaveToFile(bitmap, tempFile.getAbsolutePath(), 250, 80);
                } catch (IOException e) {
                    Crashlytics.logException(e);
                }
                imageConfirm(tempFile.getAbsolutePath());
            }
        } else {
            //按图片 路径 图片名 图片切割参数 进入图片编辑界面
            Intent intent = new Intent(mActivity, ImageEditActivity.class);
            intent.putExtra("src_file", originalPhotoPath);
            intent.putExtra("dest_file", tempFile.getAbsolutePath());
            intent.putExtra("crop_option", cropOptions);
            mActivity.startActivityForResult(intent, 7);
        }
    }

    /**
     * With CONFIRM_OPTIONS_NONE the path goes straight to the listener; otherwise
     * PhotoShowPublishActivity receives it as mDestFilePath and answers with code 13.
     */
    private void imageConfirm(String dest) {
        //0:代表无关的确认 ，1：进入确认，2：标签的图片标记
        if (confirmOptions == CONFIRM_OPTIONS_NONE) {
            selected(dest);
        } else {
            //携带参数 进入标签编辑
            Intent intent = new Intent(mActivity, PhotoShowPublishActivity.class);
            intent.putExtra("mDestFilePath", dest);
            mActivity.startActivityForResult(intent, 13);
        }
    }

    /**
     * Last step of every successful path; with no listener set, the path is dropped.
     */
    private void selected(String path) {
        if (mOnSelectedListener != null)
            mOnSelectedListener.onSelected(path);
    }

    // 传入文件保存路径，返回缩放过的、已经旋转成正确方向的图片。
    // 用完后记得recycle！
    public static Bitmap getScaledRotatedBitmap(Context context, String filepath, int
            maxPixelsOnScreen, int minPixelsOnScreen) {
        // 获取分辨率
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        // Clamp each side to [min, max]: e.g. a 1080x2340 screen with 1280/640 keeps width 1080
        // and cuts height to 1280.
        height = (height > maxPixelsOnScreen) ? maxPixelsOnScreen : height;
        width = (width > maxPixelsOnScreen) ? maxPixelsOnScreen : width;
        height = (height < minPixelsOnScreen) ? minPixelsOnScreen : height;
        width = (width < minPixelsOnScreen) ? minPixelsOnScreen : width;

        // Uses the shorter side. In the example above that is 1080, with a pixel budget of
        // 1080*1280.
        int shorterDimension = width <= height ? width : height;//谁短为谁
        // The shorter clamped side (1080 in that example) and the area 1080*1280 are passed to the
        // decoder.
        Bitmap scaledBitmap = BitmapUtils.decodeSampledFile(filepath, shorterDimension, width * height);//图片的加载
        // Rotation is applied only when decoding produced a bitmap; a null result is returned to
        // the caller as is.
        if (scaledBitmap != null) {
            //按EXIF方向旋转图片
            scaledBitmap = BitmapUtils.rotateBitmap(scaledBitmap, BitmapUtils.getExifRotation(filepath));
        }
        return scaledBitmap;
    }

    //图片的压缩保存过程
    public static File compressAndSaveToFile (Bitmap scaledAndRotatedBitmap, String
            destFilePath, int maxKBytes, int maxQuality) throws IOException {
        // Rewrites destFilePath on each pass until the file is at most maxKBytes. The first pass
        // saves at maxQuality and the given size; each later pass lowers quality by 5 and shrinks
        // the previous dimensions to 80% per side. E.g. a 1000x800 bitmap at 80: pass two writes
        // 800x640 at 75, pass three 640x512 at 70.
        File outFile = new File(destFilePath);
        FileOutputStream fileOutputStream = null;
        int quality = maxQuality;
        int height = scaledAndRotatedBitmap.getHeight();
        int width = scaledAndRotatedBitmap.getWidth();
        long bytes;

        do {
            try {
                fileOutputStream = new FileOutputStream(outFile);//io流
                BufferedOutputStream bfs = new BufferedOutputStream(fileOutputStream);
                // Skipped on the first pass so the caller's bitmap is written at its own size.
                if (quality != maxQuality) {
                    scaledAndRotatedBitmap = Bitmap.createScaledBitmap(scaledAndRotatedBitmap,
                            width, height, true);//按比例缩小图片
                }
                scaledAndRotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
                        bfs);//JPEG质量压缩
                bfs.flush();
                bfs.close();
                // The loop condition converts it to KB.
                bytes = outFile.length();
            } finally {
                // Runs even if compress or flush throws; the IOException then leaves the method.
                CommonUtils.closeOutputStream(fileOutputStream);
            }
            // These take effect only if the size check sends the loop round again.
            quality -= 5;
            height = (int) (height * 0.8);
            width = (int) (width * 0.8);
        } while (bytes / 1024.0 >
                maxKBytes);
        CommonUtils.closeOutputStream(fileOutputStream);
        return outFile;
    }

    /**
     * Returns true for any request code of this flow (1, 2, 7, 13), whether or not it succeeded,
     * so the caller can skip its own handling; false for any other code. Cancelled results are
     * ignored silently, and other non-OK codes are only logged.
     */
    public boolean onActivityResult(final int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1
                || requestCode == 2//相机 相册
                || requestCode == 7
                || requestCode == 13) {//图片编辑  标签编辑
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    return true;
                } else {
                    String errorString = "";
                    switch (requestCode) {
                        case 1:
                            errorString = "Take photo failed!";
                            break;
                        case 2:
                            errorString = "Choose from album failed!";
                            break;
                        case 7:
                            errorString = "Crop failed!";
                            break;
                        case 13:
                            errorString = "Add description failed!";
                            break;
                        default:
                            break;
                    }
                    ZankLog.e(errorString);
                    return true;
                }
            }
            if (requestCode == 1) {
                if (mCameraPhotoPath == null) {//相机路径出问题
                    Toast.makeText(mActivity, R.string.error_register_image_file, Toast
                            .LENGTH_LONG).show();
                    ZankLog.e("mCameraPhotoPath is null!");
                    Crashlytics.logException(new NullPointerException("mCameraPhotoPath is null"));
                    return true;
                }
                // Registers the new camera file with the media scanner; the completion callback is
                // empty and the flow goes on without waiting for it.
                MediaScannerConnection.scanFile(mActivity,
                        new String[]{mCameraPhotoPath}, null, new MediaScannerConnection
                                .OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                //图片编辑
                cropPhoto(mCameraPhotoPath);
            }

            if (requestCode == 2) {
                if (intent != null && intent.getData() != null) {//相册问题
                    Crashlytics.log(Log.INFO, "uploadPhoto", "picked: " + intent.getDataString
                            ());
                    // The picked content Uri is turned into a file path, because cropPhoto and the
                    // decoders work with paths.
                    String originalImagePath = UriUtils.getPath(mActivity, intent.getData());//文
                    // 件路径
                    cropPhoto(originalImagePath);//图片编辑
                } else {
                    Toast.makeText(mActivity, R.string.error_pick_photo, Toast
                            .LENGTH_LONG).show();
                    ZankLog.e("Failed to pick a photo! Result is null!");
                    Crashlytics.logException(new NullPointerException("data.getData() is null"));
                }
            }

            if (requestCode == 7) {
                // ImageEditActivity returns the written file under dest_file, which continues to
                // the confirm step.
                imageConfirm(intent.getStringExtra("dest_file"));
            }
            if (requestCode == 13) {
                // The description is stored before notifying, so the listener can read it through
                // getDescription.
                mDescription = intent.getStringExtra("description");
                selected(intent.getStringExtra("dest_file"));
            }
            return true;
        }
        return false;
    }

    /**
     * Same flow as the other overload, except for code 7: if the result also has a non-empty
     * mDestFilePath extra, view is cast to ImageView and shows that file, so view must be an
     * ImageView there.
     */
    public boolean onActivityResult(View view, final int requestCode, int resultCode, Intent
            intent) {
        if (requestCode == 1
                || requestCode == 2
                || requestCode == 7
                || requestCode == 13) {
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED)
                    return true;
                String errorString = "";
                switch (requestCode) {
                    case 1:
                        errorString = "Take photo failed!";
                        break;
                    case 2:
                        errorString = "Choose from album failed!";
                        break;
                    case 7:
                        errorString = "Crop failed!";
                        break;
                    case 13:
                        errorString = "Add description failed!";
                        break;
                    default:
                        break;
                }
                ZankLog.e(errorString);
                return true;
            }
            if (requestCode == 1) {
                if (mCameraPhotoPath == null) {
                    Toast.makeText(mActivity, R.string.error_register_image_file, Toast
                            .LENGTH_LONG).show();
                    ZankLog.e("mCameraPhotoPath is null!");
                    Crashlytics.logException(new NullPointerException("mCameraPhotoPath is null"));
                    return true;
                }
                MediaScannerConnection.scanFile(mActivity,
                        new String[]{mCameraPhotoPath}, null, new MediaScannerConnection
                                .OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                cropPhoto(mCameraPhotoPath);
            }

            if (requestCode == 2) {
                if (intent != null && intent.getData() != null) {
                    Crashlytics.log(Log.INFO, "uploadPhoto", "picked: " + intent.getDataString
                            ());
                    String originalImagePath = UriUtils.getPath(mActivity, intent.getData());
                    cropPhoto(originalImagePath);
                } else {
                    Toast.makeText(mActivity, R.string.error_pick_photo, Toast
                            .LENGTH_LONG).show();
                    ZankLog.e("Failed to pick a photo! Result is null!");
                    Crashlytics.logException(new NullPointerException("data.getData() is null"));
                }
            }

            if (requestCode == 7) {
                imageConfirm(intent.getStringExtra("dest_file"));
                String filePath = intent.getStringExtra("mDestFilePath");
                if (!TextUtils.isEmpty(filePath)) {
                    ((ImageView) view).setImageURI(Uri.fromFile(new File(filePath)));
                }
            }
            if (requestCode == 13) {
                mDescription = intent.getStringExtra("description");
                selected(intent.getStringExtra("dest_file"));
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the final file path once the whole selection flow finishes.
     */
    public static interface OnSelectedListener {
        public void onSelected(String destFilePath);
    }

    /**
     * Extends IOException, so it must be caught before IOException, as takePhoto does.
     */
    public static class SDUnmountedException extends IOException {
        SDUnmountedException(String msg) {
            super(msg);
        }
    }
}
