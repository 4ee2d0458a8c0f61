/*
 * Runs on the UI thread after an ignore is confirmed. It dismisses the progress dialog, removes
 * the applicant from the adapter's list and refreshes the rows, showing no toast.
 */
package com.ixvono.android.snowball.adapter;

class IgnoreSuccessRunnable implements Runnable {

    final IgnoreApplyListener listener;

    IgnoreSuccessRunnable(IgnoreApplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        listener.adapter.requests.remove(listener.member);
        listener.adapter.notifyDataSetChanged();
    }

}
