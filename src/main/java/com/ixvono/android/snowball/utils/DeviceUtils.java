/*
 * Two independent checks: one asks LocationManager which providers are switched on, the other
 * resolves a photo folder under the app's external files area.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.location.LocationManager;

import com.ixvono.android.snowball.SnowballApplication;

import java.io.File;

/**
 * What the device offers: its location services and a folder for the app's photos.
 */
public class DeviceUtils {

    /**
     * Whether a location can be had, from the network or from GPS.
     */
    public static boolean isLocationAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only that a provider is enabled, not that it has a fix; either provider is
        // enough.
        return manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * The app's folder for the photos it makes, created when missing.
     */
    public static String getPhotoDir() {
        // The folder sits in the app's own external files area, which is removed along with the
        // app.
        File dir = new File(SnowballApplication.getAppContext().getExternalFilesDir(null), "photos");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
