/*
 * Runs on the handler's thread after AreaCodeLoadRunnable has filled the activity's areaCodes
 * list, hiding the loading indicator and attaching the list adapter.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvono.android.snowball.adapter.AreaCodeAdapter;

class AreaCodeHandler extends Handler {
    final AreaCodeActivity activity;

    AreaCodeHandler(AreaCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Loading is hidden on every message, whether or not an adapter already exists.
        this.activity.hideLoading();
        // The adapter is created only on the first message; later messages only hide loading.
        if (this.activity.adapter == null) {
            this.activity.adapter = new AreaCodeAdapter(this.activity, this.activity.areaCodes);
            this.activity.listView.setAdapter(this.activity.adapter);
            // The click listener is attached after the adapter is set on the list.
            this.activity.adapter.setListener(this.activity.adapterListener);
        }
    }
}
