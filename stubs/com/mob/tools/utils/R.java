/*
 * Stand-in for MobTools' resource helper (com.mob.tools.utils.R), which no registry serves: the cache
 * folder lives in the app's own cache directory.
 */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {

    /**
     * Returns the folder path with a trailing separator, creating the folder when missing.
     */
    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), category == null ? "" : category);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
