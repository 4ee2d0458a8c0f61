/*
 * Forwards a click on a date request's accept button to the adapter's accept listener, passing the
 * request captured when the row was bound.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.DateRequest;

class AcceptClickListener implements View.OnClickListener {
    final DateRequestAdapter adapter;
    final DateRequest request;
    AcceptClickListener(DateRequestAdapter adapter, DateRequest request){
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        this.adapter.acceptListener.onClick(this.request);
    }
}
