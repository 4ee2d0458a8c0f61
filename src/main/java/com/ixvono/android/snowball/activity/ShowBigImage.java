/*
 * Shows a chat image full size. A local file from the intent's "uri" is used when it exists: the
 * bitmap comes from the cache, or is decoded from the file and then cached. Otherwise, when
 * "remotepath" is given, the image is downloaded on a separate thread into the temporary image
 * folder, and OfflineDownloadCallback takes the result. A tap closes the screen, and a long press
 * offers actions, including saving through ImageSaveTask.
 */
package com.ixvono.android.snowball.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.cloud.HttpFileManager;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.BitmapCache;
import com.ixvono.android.snowball.utils.BitmapHelper;
import com.ixvono.android.snowball.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-size view of a chat image: the local file when the intent's "uri" exists, else the file at
 * "remotepath" downloaded from the IM file server (with "secret"). A tap closes it, a long press
 * offers to save the image.
 */
public class ShowBigImage extends BaseActivity {

    ProgressDialog progressDialog;
    ImageView imageView;
    /**
     * Shown when there is no usable source or the local file cannot be decoded.
     */
    int defaultRes = R.drawable.default_photo;
    String localFilePath;
    Uri localUri;
    Bitmap bitmap;
    boolean isDownloaded;
    String remotePath;
    String secret;
    AlertDialog actionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        imageView = (ImageView) findViewById(R.id.image);

        localUri = getIntent().getParcelableExtra("uri");
        remotePath = getIntent().getStringExtra("remotepath");
        secret = getIntent().getStringExtra("secret");

        // A uri that points to a missing file falls through to the remote path, when one is given.
        if (localUri != null && new File(localUri.getPath()).exists()) {
            bitmap = BitmapCache.getInstance().getBitmap(localUri.getPath());
            if (bitmap == null) {
                bitmap = BitmapHelper.decodeFile(localUri.getPath());
            }
            if (bitmap == null) {
                imageView.setImageResource(defaultRes);
            } else {
                imageView.setImageBitmap(bitmap);
                // The bitmap is put back into the cache on both the cache-hit and the decode path,
                // under the file's path.
                BitmapCache.getInstance().putBitmap(localUri.getPath(), bitmap);
            }
        } else if (remotePath != null) {
            Map<String, String> headers = new HashMap<String, String>();
            // The download is authorized with the IM access token. share-secret is only sent when
            // a secret was given.
            headers.put("Authorization", "Bearer " + EMChatManager.getInstance().getAccessToken());
            if (!TextUtils.isEmpty(secret)) {
                headers.put("share-secret", secret);
            }
            headers.put("Accept", "application/octet-stream");
            downloadImage(remotePath, headers, false);
        } else {
            imageView.setImageResource(defaultRes);
        }

        imageView.setOnClickListener(new ShowBigImageCloseListener(this));
        imageView.setOnLongClickListener(new ShowBigImageLongClickListener(this));
    }

    void showActionsDialog(int titleRes) {
        actionsDialog = new AlertDialog.Builder(this).setTitle(titleRes)
                .setItems(R.array.big_image_actions, new ShowBigImageDialogListener(this)).create();
        actionsDialog.show();
    }

    /**
     * Downloads the remote image into the temporary image folder off the UI thread; updateUri also
     * saves it to the photo folder once it has arrived.
     */
    void downloadImage(String remoteUrl, Map headers, boolean updateUri) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // The message starts at 0 percent, and the dialog cannot be dismissed by touching outside
        // it.
        progressDialog.setMessage(getString(R.string.downloading_photo_with_progress, 0));
        progressDialog.show();

        // The local name is the last path segment of the remote URL, so "files/abc" becomes "abc"
        // in the temporary image folder.
        localFilePath = StorageUtils.getTmpImageDir() + File.separator + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        HttpFileManager fileManager = new HttpFileManager(this, remoteUrl);
        // The download runs on a new thread, and OfflineDownloadCallback receives updateUri and
        // the remote URL.
        new Thread(new DownloadRemoteImageRunnable(this, fileManager, remoteUrl, headers,
                new OfflineDownloadCallback(this, updateUri, remoteUrl))).start();
    }

    /**
     * Saves the image shown into the photo folder under its own file name, unless a photo of that
     * name is already there.
     */
    class ImageSaveTask implements Runnable {
        /**
         * Points back to the enclosing screen, whose localUri supplies the file name.
         */
        final ShowBigImage image = ShowBigImage.this;
        private final Bitmap saved;

        ImageSaveTask(Bitmap saved) {
            this.saved = saved;
        }

        @Override
        public void run() {
            // The saved file takes the name of localUri's file, so localUri must be set before
            // this runs.
            File file = new File(StorageUtils.getImageDir(), new File(image.localUri.getPath()).getName());
            if (file.exists()) {
                // An existing file is never overwritten; only a toast is shown on the UI thread.
                image.runOnUiThread(new PhotoExistsToastRunnable(this));
                return;
            }
            try {
                StorageUtils.saveBitmap(saved, file.getAbsolutePath());
                image.runOnUiThread(new SavePhotoToastRunnable(this));
            } catch (IOException e) {
                // On a write error the partial file is removed and no toast is shown.
                file.delete();
            }
        }
    }
}
