/*
 * Delayed task that closes the phone registration screen held by the listener that scheduled it.
 */
package com.ixvono.android.snowball.activity.account;

class FinishRunnable implements Runnable {
    final FinishOnSuccessListener parent;

    FinishRunnable(FinishOnSuccessListener parent) {
        this.parent = parent;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        parent.activity.finish();
    }
}
