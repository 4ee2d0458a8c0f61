/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it starts a
 * CrashReportTask and puts the app version and every declared Build field into one shared
 * Properties object. It then appends those entries, with the stack trace, to a report file named
 * by the day, waits three seconds and exits the application. init must run before any crash,
 * because collecting the report and exiting both use the stored application.
 */
package com.ixvono.android.snowball;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Time;
import android.util.Log;

import com.ixvono.android.snowball.utils.DateUtils3;
import com.ixvono.android.snowball.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

/**
 *  崩溃日志处理
 */
public class CWCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final boolean DEBUG = true;
    public static final String TAG = "crash";
    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * get an instance.
     */
    private static CWCrashHandler instance;

    private SnowballApplication application;

    public static final String NEW_LINE = System.getProperty("line.separator");
    /**
     * Shared by collectCrashDeviceInfo, which fills version and device keys, and saveCrashReport,
     * which adds STACK_TRACE and writes every key at once. Entries are overwritten between
     * crashes, never cleared.
     */
    private Properties crashProperties = new Properties();
    /**
     * The handler that was installed before init replaced it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CWCrashHandler() {
    }

    public static CWCrashHandler getInstance() {
        if (instance == null) {
            instance = new CWCrashHandler();
        }
        return instance;
    }

    /**
     * The previous handler must be read before setDefaultUncaughtExceptionHandler replaces it, or
     * it would be lost.
     */
    public void init(SnowballApplication app) {
        this.application = app;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // to override default exception handler
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = handleException(ex);
        if (handled || defaultHandler == null) {
            try {
                // The thread started in handleException gets these three seconds before
                // application.exit(true, true) ends the app.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "Error : ", e);
            }
            application.exit(true, true);
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Returns true in every case, including a null throwable, where only a warning is logged. The
     * report task is started first; the device info and the file are then written on the crashing
     * thread.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            Log.w(TAG, "handleException --- ex==null");
        } else {
            new CrashReportTask(this).start();

            ex.printStackTrace();

            collectCrashDeviceInfo(application);
            saveCrashReport(ex);
        }
        return true;
    }

    /**
     * Processes and deletes all stored report files in the application's files directory.
     */
    public void sendPreviousReportsToServer() {
        processPreviousReports(application);
    }

    private void processPreviousReports(SnowballApplication ctx) {
        String[] reportFiles = listReportFiles(ctx);
        // A null from list(), when the directory can't be read, is skipped like an empty array.
        if (reportFiles != null && reportFiles.length > 0) {
            // TreeSet orders the names as strings. Month and day are not zero-padded, so month 10
            // sorts before month 2.
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(reportFiles));
            for (String fileName : sortedFiles) {
                File cr = new File(ctx.getFilesDir(), fileName);
                handleReportFile(cr);
                // Each file is deleted right after handling, whatever the handling did.
                cr.delete();
            }
        }
    }

    private void handleReportFile(File cr) {

    }

    private String[] listReportFiles(SnowballApplication ctx) {
        return ctx.getFilesDir().list(new CrashReportFilter(this));
    }

    /**
     * Returns the report file name, or null if writing threw.
     */
    private String saveCrashReport(Throwable ex) {
        String reportFileName = null;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);

        Throwable cause = ex.getCause();
        // Walks getCause until it is null and prints each cause's trace in turn into the same
        // writer.
        while (cause != null) {
            cause.printStackTrace(pw);

            cause = cause.getCause();
        }

        String stacktrace = sw.toString();
        pw.close();

        crashProperties.put("STACK_TRACE", stacktrace);

        try {
            //按日期命名报告文件
            Time time = new Time("GMT+8");
            time.setToNow();
            int year = time.year;
            int month = time.month;
            int day = time.monthDay;
            // Time.month is 0-based, so 1 is added: month 0, day 5 gives "crash-<year>-1-5.cr".
            String time_s = "crash-" + year + "-" + (month + 1) + "-" + day;
            reportFileName = time_s + ".cr";

            File f = new File(StorageUtils.getTmpLogDir() + "/log");
            System.out.println("-------------------f =" + f + " .... " + f.exists());
            // mkdirs also creates missing parents; if the folder still does not exist, nothing is
            // written.
            if (!f.exists())
                f.mkdirs();
            if (f.exists()) {
                // The file opens in append mode, so several crashes on one day go into one file.
                // Each store call adds a header line with the full timestamp.
                FileOutputStream trace = new FileOutputStream(new File(f, reportFileName), true);
                crashProperties
                        .store(trace,
                                "-----------------" + DateUtils3.formatFullDateTime(System.currentTimeMillis())
                                        + "------------------");
                trace.flush();
                trace.close();
            }
        } catch (Exception ioe) {
            Log.e(TAG, "an error occured while writing report file...", ioe);
            reportFileName = null;
        }

        return reportFileName;
    }

    /**
     * The versionName is stored as "not set" when it is null. Each declared field of Build is then
     * read statically by reflection and stored as a string under its own name. A field that throws
     * is logged and skipped, and with DEBUG set to true every value is also logged.
     */
    public void collectCrashDeviceInfo(SnowballApplication ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                crashProperties.put("versionName", pi.versionName == null ? "not set"
                        : pi.versionName);
                crashProperties.put("versionCode", "" + pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error while collect package info", e);
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                crashProperties.put(field.getName(), "" + field.get(null));
                if (DEBUG) {
                    Log.d(TAG, field.getName() + " : " + field.get(null));
                }
            } catch (Exception e) {
                Log.e(TAG, "Error while collect crash info", e);
            }
        }
    }
}
