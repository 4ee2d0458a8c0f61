/*
 * The background step does no work, so onPostExecute runs on the main thread soon after execute.
 * There it toasts success, shows the loading view and reloads the order, unless the activity is
 * finishing.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

/**
 * After a payment, fetches the order again to show the state the server now gives it.
 */
class PaySuccessTask extends AsyncTask<Void, Void, Void> {
    private final RainbowOrderDetailActivity activity;

    PaySuccessTask(RainbowOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
        activity.showLoading();
        activity.loadOrder(true);
    }
}
