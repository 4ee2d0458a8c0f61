/*
 * Forwards a click on a date request's reject button to the adapter's reject listener, passing the
 * request captured when the row was bound.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.DateRequest;

class RejectClickListener implements View.OnClickListener {
    final DateRequestAdapter adapter;
    final DateRequest request;
    RejectClickListener(DateRequestAdapter adapter, DateRequest request){
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        this.adapter.rejectListener.onClick(this.request);
    }
}
