/*
 * Records the splash to show at the next start in UserSettings, downloading its picture first when
 * needed. The settings are updated only after the picture is in place, so a failed download leaves
 * the previous settings as they were.
 */
package com.ixvono.android.snowball.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ixvono.android.snowball.bean.SplashBean;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.UserSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Keeps the splash ad to show at the next start: its settings, and its picture as files/splash.jpg,
 * fetched again only when its version changes. Runs off the main thread.
 */
public class SplashCache {

    private final Context context;

    public SplashCache(Context context) {
        this.context = context;
    }

    /**
     * The first splash of the list is the one kept; an empty list keeps none.
     */
    public void save(List<SplashBean> splashes) {
        UserSettings settings = UserSettings.getInstance();
        if (splashes == null || splashes.isEmpty()) {
            settings.setSplashInfo(null);
            return;
        }
        SplashBean splash = splashes.get(0);
        SplashBean kept = settings.getSplashInfo();
        File file = new File(context.getFilesDir(), "splash.jpg");
        // Downloads again when nothing is kept, when the image version differs, or when the
        // picture file has gone missing.
        if (kept == null || !TextUtils.equals(kept.getImgVer(), splash.getImgVer()) || !file.exists()) {
            if (!download(splash.getImgUrl(), file)) {
                return;
            }
        }
        settings.setSplashInfo(splash);
    }

    private static boolean download(String url, File file) {
        // Writes to a ".part" file and renames it at the end, so a broken download never replaces
        // a complete splash.jpg.
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Runs on both success and error, so streams and the connection are closed before
                // the rename or the catch.
                out.close();
                in.close();
                connection.disconnect();
            }
            return part.renameTo(file);
        } catch (IOException e) {
            LogUtils.logError("SplashCache", e);
            // Removes any half-written part file.
            part.delete();
            return false;
        }
    }
}
