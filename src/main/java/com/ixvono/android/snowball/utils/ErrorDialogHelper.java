/*
 * Shows the error's message in a one-button dialog whose null click listener just closes it.
 */
package com.ixvono.android.snowball.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.ixvono.android.snowball.R;
import com.zank.lib.net.error.NetError;

/**
 * Tells the user, in a dialog, why a request failed.
 */
public class ErrorDialogHelper {

    public static void showError(Activity activity, NetError error) {
        // A dialog can't be shown on a finishing activity, so a null or finishing activity gets
        // nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(error.getMessage())
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
