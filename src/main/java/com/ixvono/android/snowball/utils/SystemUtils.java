/*
 * Static helpers over Android system services and the chat SDK. Process lookups scan
 * ActivityManager's running-process list, and screen state comes from PowerManager. The device
 * UUID is derived from telephony and Settings values. The conversation helpers keep the chat SDK
 * and the application's conversation map in step, and take the system accounts from the
 * comma-separated Constant.USERSYS.
 */
package com.ixvono.android.snowball.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ixvono.android.snowball.Constant;
import com.ixvono.android.snowball.SnowballApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SystemUtils {

    public static final Object LOCK = new Object();

    /**
     * Returns the name of the running process with this pid only when PackageManager can resolve
     * that name as an application. A process named like "package:service" makes getApplicationInfo
     * throw, so it is skipped and gives "", just as an unknown pid does.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()
                ) {
            try {
                if (processInfo.pid != pid) {
                    continue;
                }
                PackageManager pm = context.getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(processInfo.processName, PackageManager.GET_META_DATA);
                CharSequence title = pm.getApplicationLabel(applicationInfo);
                return processInfo.processName;
            } catch (Exception e) {
                // no application info for this process; skip it
            }
        }
        return "";
    }

    public static boolean isScreenOn2(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * True only when the process whose name equals the package name exactly, so the main process,
     * has IMPORTANCE_FOREGROUND. Secondary processes never count, and a null process list gives
     * false.
     */
    public static boolean isAppInForeground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mContext.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo :
                    processInfos) {
                if (processInfo.processName.equals(packageName)
                        && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as getProcessNameByPid for the calling process, but without the PackageManager
     * check, and it returns null rather than "" when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                return processName;
            }
        }
        return processName;
    }

    /**
     * Builds a device UUID from the device ID, the SIM serial number and the Android ID.
     * @return the device UUID
     */
    public static String getDeviceUuid(final Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text "null", so hashCode below never
        // sees null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The Android ID hash forms the most significant bits. The device-ID hash, shifted left 32
        // bits and OR'd with the SIM-serial hash, forms the least significant ones. The same three
        // inputs therefore always give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * The system accounts (Constant.USERSYS) send notices; every other conversation is a chat.
     */
    public static int getConversationType(String userName) {
        // A name matches only when it equals one comma-separated entry exactly, with no trimming,
        // so an entry written with a space after its comma never matches.
        return Arrays.asList(Constant.USERSYS.split(",")).contains(userName)
                ? Constant.CONVERSATION_TYPE_SYSTEM : Constant.CONVERSATION_TYPE_OTHER;
    }

    /**
     * The request a message carries (its "type" attribute), or null for a plain chat message.
     */
    public static String getInviteRequest(EMMessage message) {
        return message.getStringAttribute("type", null);
    }

    /**
     * The user names of the conversations, joined by commas.
     */
    public static String getUserIds(List<EMConversation> conversations) {
        List<String> ids = new ArrayList<String>();
        for (EMConversation conversation : conversations) {
            ids.add(conversation.getUserName());
        }
        // An empty list yields an empty string.
        return TextUtils.join(",", ids);
    }

    /**
     * Takes the system accounts out of the sessions of the conversation list, so their notices can
     * be neither deleted nor cleared from it.
     */
    public static void removeSysConversation() {
        for (String id : Constant.USERSYS.split(",")) {
            // Only the application's conversation map loses these entries; nothing is removed
            // through EMChatManager.
            SnowballApplication.getInstance().getConversationMap().remove(id);
        }
    }

    /**
     * Removes the conversation both through EMChatManager and from the application's conversation
     * map, keyed by its user name.
     */
    public static void deleteConversation(EMConversation conversation) {
        EMChatManager.getInstance().deleteConversation(conversation.getUserName());
        SnowballApplication.getInstance().getConversationMap().remove(conversation.getUserName());
    }

    /**
     * Unlike deleteConversation, this leaves the entry in the application's conversation map.
     */
    public static void clearConversation(EMConversation conversation) {
        EMChatManager.getInstance().clearConversation(conversation.getUserName());
    }
}
