/*
 * Handles the image viewer's actions dialog, where item 0 saves the image and item 1 dismisses the
 * dialog. A save uses the cached bitmap when the local URI points to a file that exists. Otherwise
 * it downloads the remote image with authorization headers and asks the download to set the local
 * URI and save the result.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.ixvono.android.snowball.utils.BitmapCache;
import com.ixvono.android.snowball.utils.ThreadPoolManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ShowBigImageDialogListener implements DialogInterface.OnClickListener
{
    final ShowBigImage image;

    ShowBigImageDialogListener(ShowBigImage image) {
        this.image = image;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which) {
            case 0: // save to sdcard
                // Both the URI and a file at its path are required before the cache is used.
                if (image.localUri != null && new File(image.localUri.getPath()).exists()) {
                    // sdcard中有此文件
                    System.err.println("showbigimage file exists. directly show it");
                    image.bitmap = BitmapCache.getInstance().getBitmap(image.localUri.getPath());
                    // The cache is keyed by path, and a miss only logs, so nothing is saved on
                    // that path.
                    if (image.bitmap == null) {
                        Log.d("bitmap", "bitmap ------- null");
                    }
                    else {
                        Log.d("bitmap", image.bitmap.getHeight() + "");
                        ThreadPoolManager.getInstance().execute(image.new ImageSaveTask(image.bitmap));
                    }
                }
                else {
                    // With neither an existing local file nor a remote path, the click does
                    // nothing.
                    if (image.remotePath != null) {
                        System.err.println("download remote image");
                        // 从网上下载图片
                        Map headers = new HashMap<String, String>();
                        // Uses the chat SDK's current access token as a Bearer token.
                        headers.put("Authorization", "Bearer " +
                                EMChatManager.getInstance().getAccessToken());
                        // The share-secret header is added only when the viewer has a non-empty
                        // secret.
                        if (!TextUtils.isEmpty(image.secret)) {
                            headers.put("share-secret", image.secret);
                        }
                        headers.put("Accept", "application/octet-stream");
                        // Passing true makes the download callback set localUri and queue the save
                        // task once the file decodes.
                        image.downloadImage(image.remotePath, headers, true);
                    }
                }
                break;
            case 1: // cancel
                image.actionsDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
