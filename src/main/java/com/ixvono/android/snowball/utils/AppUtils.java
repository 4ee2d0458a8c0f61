/*
 * Static helpers that read this package's version and manifest meta-data through PackageManager,
 * compare ids with the configured system user and the session user, locate the shared temporary
 * picture file, close streams, show toasts and build a PushMessageBean from a push payload. Failed
 * package lookups are logged through LogUtils and answered with fallback values rather than
 * exceptions.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvono.android.snowball.biz.dataobject.PushMessageBean;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Asks PackageManager for this app's own PackageInfo; the "0" default is returned only when
     * the package lookup fails, and that failure is logged.
     */
    public static String getVersionName(Context context) {
        String versionName = "0";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            LogUtils.logError("ApkInfo", e);
        }
        return versionName;
    }

    /**
     * Reads a string from the application's manifest meta-data. A missing key (getString gives
     * null) and a failed package lookup both come back as "".
     */
    public static String getMetaDataString(Context context, String key) {
        String value = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = info.metaData.getString(key);
            if (value == null) {
                value = "";
            }
        } catch (NameNotFoundException e) {
            LogUtils.logError("Get Umeng Channel failed", e);
        }
        return value;
    }

    /**
     * Same lookup as getVersionName, but for the integer versionCode, with 0 as the fallback.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (NameNotFoundException e) {
            LogUtils.logError("ApkInfo", e);
        }
        return versionCode;
    }

    /**
     * Whether the id is the app's own account, the one that sends system notices.
     */
    public static boolean isAdmin(String uid) {
        // TextUtils.equals tolerates null: two nulls count as equal, and a null against a value
        // does not, so no null check is needed here.
        return TextUtils.equals(uid, ConfigManager.getInstance().getValue("appInfo.systemUserId"));
    }

    public static boolean isCurrentUser(String uid) {
        // Compares against the id held by the UserSession singleton, with the same null-tolerant
        // comparison as isAdmin.
        return TextUtils.equals(uid, UserSession.getInstance().getUserId());
    }

    /**
     * The file the camera, the crop and the image editor write the picture about to be sent to.
     */
    public static String getTempImagePath(Context context) {
        // The name is fixed, so every call points at the same file and each new picture replaces
        // the previous one.
        return new File(context.getExternalCacheDir(), "message_image.jpg").getAbsolutePath();
    }

    public static Uri getTempImageUri(Context context) {
        return Uri.fromFile(new File(getTempImagePath(context)));
    }

    /**
     * Null is ignored and an IOException from close is logged, not thrown, so this can sit in a
     * finally block without hiding an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.logError("close", e);
            }
        }
    }

    /**
     * A toast; longDuration keeps it up longer.
     */
    public static void showTip(Context context, String text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * A pushed message from its payload: mid, fromid, username, content and type; the whole
     * payload is kept as the raw content (its "extra" is read from there).
     */
    public static PushMessageBean parsePushMessage(JSONObject json) throws JSONException {
        PushMessageBean message = new PushMessageBean();
        // getLong throws JSONException when mid or fromid is missing or not a number, which aborts
        // the whole parse. The optional fields fall back instead: username and content to "" and
        // type to 0.
        message.setMid(json.getLong("mid"));
        message.setFromid(json.getLong("fromid"));
        message.setUsername(json.optString("username"));
        message.setContent(json.optString("content"));
        message.setType(json.optInt("type"));
        message.setRawContent(json.toString());
        return message;
    }
}
