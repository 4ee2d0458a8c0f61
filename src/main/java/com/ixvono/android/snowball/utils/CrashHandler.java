/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash it logs the
 * throwable, gathers the package version and the readable fields of Build into a shared
 * Properties, adds the stack trace, and appends the set to a per-day file under the log folder. It
 * then waits one second and asks the application to exit. init must run first, because it stores
 * the application that info collection and exit rely on.
 */
package com.ixvono.android.snowball.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Time;
import android.util.Log;

import com.ixvono.android.snowball.SnowballApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * Writes uncaught exceptions together with package and device info into a crash report file.
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Shared across crashes: each report adds to this set, and keys from an earlier call stay in
     * it until they are overwritten.
     */
    private Properties properties = new Properties();
    /**
     * The handler that was installed before init replaced it; uncaughtException hands over to it
     * only when handleException returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private SnowballApplication application;

    private static CrashHandler instance;

    private CrashHandler() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Returns false only for a null throwable. Otherwise it logs, collects device info, writes the
     * report and returns true, whether or not the file write succeeded.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            Log.w("crash", "handleException --- ex==null");
            return false;
        }
        Log.e("crash", "uncaughtException", ex);
        collectDeviceInfo(application);
        writeCrashReport(ex);
        return true;
    }

    /**
     * Write the crash report into SDcard and serialize into a file.
     */
    private String writeCrashReport(Throwable throwable) {
        String result = null;

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Prints the top trace, then walks getCause until null and appends each cause's own trace.
        // All of it goes into one string stored under STACK_TRACE.
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktrace = stringWriter.toString();
        printWriter.close();
        properties.put("STACK_TRACE", stacktrace);
        try {
            Time t = new Time("GMT+8");
            t.setToNow(); // get system time
            // Time.month counts from 0, hence the +1. Parts are not zero-padded, so month index 2
            // and day 5 give crash-<year>-3-5.cr, one file per calendar day.
            String fileName = "crash-" + t.year + "-" + (t.month + 1) + "-" + t.monthDay + ".cr";
            File dir = new File(StorageUtils.getTmpLogDir() + "/log");
            System.out.println("-------------------f =" + dir + " .... " + dir.exists());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                // Opened in append mode, so each crash on the same day adds another properties
                // block, with its own timestamp header, to the same file.
                final FileOutputStream trace = new FileOutputStream(new File(dir, fileName), true);
                properties.store(trace, "-----------------" + DateUtils4.formatWithPattern(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "------------------");
                trace.flush();
                trace.close();
            }
            result = fileName;
        } catch (Exception e) {
            Log.e("crash", "an error occured while writing report file...", e);
        }
        return result;
    }

    /**
     * Keeps the current default handler before installing this one, so a declined throwable can
     * still reach it.
     */
    public void init(SnowballApplication app) {
        this.application = app;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Collect the user's devices info.
     */
    public void collectDeviceInfo(SnowballApplication application) {
        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // versionName falls back to "not set" when the package declares none; versionCode
                // is stored as text to match the other string values.
                properties.put("versionName", (pi.versionName == null) ? "not set" : pi.versionName);
                properties.put("versionCode", "" + pi.versionCode);
            }
            properties.put("COMMIT", "v1.3.0-3072-g01c330e(2015-06-09 10:25)");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("crash", "Error while collect package info", e);
        }
        // Reads each declared field of Build by reflection. A field that can't be read is logged
        // and skipped, so one failure doesn't stop the rest.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                properties.put(field.getName(), "" + field.get(null));
                Log.d("crash", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("crash", "Error while collect crash info", e);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // For any non-null throwable the report is written and the else branch runs: a one-second
        // pause, then an exit request. Only a null throwable goes to the previous handler, and if
        // none was kept that case exits too.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e("crash", "Error : ", e);
            }
            application.exit(true, true);
        }
    }
}
