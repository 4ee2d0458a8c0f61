/*
 * Static helpers for the app's storage tree and the display. The root is external storage when
 * mounted and the data directory otherwise, with a "zank" app folder beneath it and fixed
 * subfolders for logs, images, temporary images and emoticons. Each directory getter creates its
 * folder on demand, so calling one has a side effect on disk. Other helpers convert dip to pixels
 * from the default display's density, save bitmaps, read version names and the line-1 phone
 * number, and split comma lists.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Deals with the SD Card resources like the Directory for storing binaries etc.
 * 
 */
public class StorageUtils {

    protected static Context appContext;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    public static int dipToPx(Context context, int dip) {
        float density = getDisplayMetrics(context).density;
        int px = (int) ((dip) * density + 0.5f);
        return px;
    }

    /**
     * Get the main application directory on SD Card.
     * 
     * @return the absolute path of the application directory.
     */
    public static String getAppDir() {
        // Goes through getZankDir, so the app folder is created if it is absent.
        return getZankDir().getAbsolutePath();
    }

    /**
     * Get the file path of the given filename under the main application directory on SD Card.
     * 
     * @param filename
     *            the filename
     * 
     * @return the path to the file under the main application directory
     */
    public static String getAppFilePath(String filename) {
        return getAppDir() + File.separator + filename;
    }

    public static void setAppContext(Context appContext) {
        StorageUtils.appContext = appContext;
    }

    /**
     * Writes PNG, which is lossless, so the quality of 100 has no effect. An existing file is
     * overwritten. Open or compress failures propagate as IOException, while a failure to close is
     * only logged.
     */
    public static void saveBitmap(Bitmap bmp, String fileName) throws IOException {
        BufferedOutputStream bos = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage(), e);
                }
            }
        }
    }

    public static File getStorageRoot() {
        File root = null;
        String storageState = Environment.getExternalStorageState();
        // Falls back to the internal data directory when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = Environment.getDataDirectory();
        }
        return root;
    }

    public static String getVersionNameWithPrefix(Context context) {
        // Adds a "V" only when the name has none, so "1.2" becomes "V1.2". Any failure, including
        // a null versionName reaching contains, gives "V1.0".
        String app_ver = "V1.0";
        try {
            app_ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (!app_ver.contains("V")) {
                app_ver = "V" + app_ver;
            }
        } catch (Exception e) {
            app_ver = "V1.0";
        }
        return app_ver;
    }

    /**
     * The installed versionName as it is, e.g. "1.2"; "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEmoticonFilePath(String fileName) {
        return getEmoticonDir() + File.separator + fileName;
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Get the main application directory on SD Card.
     * 
     * @return the file containing the application directory.
     */
    public static File getZankDir() {
        // All other app directories hang off this one; its result is recomputed on every call, so
        // the root can switch if the mount state changes.
        File appDir = new File(getStorageRoot(), "zank");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    public static List<String> splitToList(String s) {
        List<String> list = new ArrayList<String>();
        String idSplitter = ",";
        // TextUtils.split treats "," as a regex; "a,b" gives [a, b] and an empty string gives an
        // empty list.
        String[] arr = TextUtils.split(s, idSplitter);
        if (arr != null) {
            for (String v : arr) {
                list.add(v);
            }
        } else {
            list = null;
        }
        return list;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Display display = getDisplay(context);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * mkdir creates only one level, which works because getAppDir has already made the parent.
     * CrashHandler adds its own log folder beneath this one.
     */
    public static String getTmpLogDir() {
        String camearLogDirectory = getAppDir() + File.separator + "tmpLog";
        File filePath = new File(camearLogDirectory);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        return camearLogDirectory;
    }

    public static String getTmpImageDir() {
        String path = getAppDir() + File.separator + "tmpImage";

        File filePath = new File(path);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        // A .nomedia file tells the Android media scanner to skip this folder, so temporary images
        // stay out of galleries.
        File nomedia = new File(path + "/.nomedia");
        if(!nomedia.exists()){
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }


    public static String getPhoneNumber(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }

    public static String getImageDir() {
        String camearLogDirectory = getAppDir() + File.separator + "image";
        File filePath = new File(camearLogDirectory);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        return camearLogDirectory;
    }

    public static String getEmoticonDir() {
        // mkdirs here, unlike the single-level mkdir of the other subfolders.
        String emoticonDir = getAppDir() + File.separator + "emoticon";
        File filePath = new File(emoticonDir);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return emoticonDir;
    }
}
