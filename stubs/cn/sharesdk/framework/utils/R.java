/*
 * Stand-in for ShareSDK's resource helper (cn.sharesdk.framework.utils.R), which no registry serves:
 * looks a resource of the app up by name, 0 when there is none.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

public class R {

    public static int getBitmapRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
