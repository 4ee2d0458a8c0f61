/*
 * A short-lived thread that shows one long toast through the application instance.
 */
package com.ixvono.android.snowball;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user, from its own thread, that the app met an error and will close; the crashed
 * thread can no longer show anything.
 */
class CrashReportTask extends Thread {

    final CWCrashHandler handler;

    CrashReportTask(CWCrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // A toast needs a Looper on the thread that shows it; prepare gives this thread one.
        Looper.prepare();
        Toast.makeText(SnowballApplication.getInstance(), R.string.crash_report_tip, Toast.LENGTH_LONG).show();
        // Blocks to keep the thread serving the toast; it returns only if the looper is quit.
        Looper.loop();
    }
}
