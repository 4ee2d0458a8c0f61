/*
 * Copies an asset stream into memory 4 KB at a time and decodes the bytes only once, at the end.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the files shipped in the app's assets.
 */
public class AssetUtils {

    /**
     * The whole file as UTF-8 text; null when it can't be read.
     */
    public static String readAsset(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // Closing in finally releases the asset even when reading or decoding throws; an
                // unknown charset would also surface as an IOException and return null.
                in.close();
            }
        } catch (IOException e) {
            LogUtils.logError("AssetUtils", e);
            return null;
        }
    }
}
