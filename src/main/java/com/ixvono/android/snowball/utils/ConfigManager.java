/*
 * Keeps one Properties set loaded from a raw resource and answers lookups that try JVM system
 * properties first. loadRawResource hands the read to ThreadPoolManager, so lookups made before
 * that loader finishes see no loaded values. Every load goes into the same Properties under lock,
 * and later keys replace earlier ones.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Properties;

public class ConfigManager {

    private static ConfigManager instance;

    private byte[] lock = new byte[0];
    private Properties properties = new Properties();

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void loadRawResource(Context ctx, int resId) {
        ThreadPoolManager.getInstance().execute(new RawResourceLoader(ctx, resId));
    }

    private ConfigManager loadProperties(InputStream is) {
        try {
            synchronized (lock) {
                instance.properties.load(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    private class RawResourceLoader implements Runnable {
        private Context context;

        private int resId;

        public RawResourceLoader(Context ctx, int resId) {
            context = ctx;
            this.resId = resId;
        }

        @Override
        public void run() {
            InputStream is = context.getResources().openRawResource(resId);
            loadProperties(is);
        }
    }

    public int getInt(String key) {
        String value = getProperty(key);

        // parseInt(null) also throws NumberFormatException, so both a missing key and non-numeric
        // text give -1.
        int ret = -1;
        try {
            ret = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }

        return ret;
    }

    /**
     * Like getInt: a missing or non-numeric value gives -1.
     */
    public long getLong(String key) {
        String value = getProperty(key);

        long ret = -1;
        try {
            ret = Long.parseLong(value);
        } catch (NumberFormatException e) {
        }

        return ret;
    }

    /**
     * Checks sources in order. First it calls System.getProperty(key, def), so a non-null def is
     * returned before the loaded properties are looked at. Next comes the loaded value. Last, key
     * + ".fallback" is read from the loaded properties as the name of a system property to return;
     * for example, "dir.fallback=user.home" makes getProperty("dir") return the user.home system
     * property. If a security check denies access, def is returned.
     */
    public String getProperty(String key, String def) {
        String value = null;
        try {
            value = System.getProperty(key, def);
            if (value == null) {
                value = instance.properties.getProperty(key);
            }
            if (value == null) {
                String fallback = instance.properties.getProperty(key + ".fallback");
                if (fallback != null) {
                    value = System.getProperty(fallback);
                }
            }
        } catch (AccessControlException ex) {
            value = def;
        }
        return value;
    }

    public String getProperty(String key) {
        return getProperty(key, null);
    }

    public String getValue(String key) {
        return getProperty(key);
    }

}
