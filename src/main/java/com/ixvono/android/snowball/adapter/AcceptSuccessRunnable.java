/*
 * Runs on the UI thread after the server confirms an accepted join request. It dismisses the
 * listener's progress dialog, drops the applicant from the adapter's shared list, refreshes the
 * rows and shows a success toast.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.Toast;

import com.ixvono.android.snowball.R;

class AcceptSuccessRunnable implements Runnable {

    final AcceptApplyListener listener;

    AcceptSuccessRunnable(AcceptApplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        listener.adapter.requests.remove(listener.member);
        listener.adapter.notifyDataSetChanged();
        Toast.makeText(listener.adapter.context, R.string.verify_success, Toast.LENGTH_LONG).show();
    }

}
