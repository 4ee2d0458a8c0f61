/*
 * Accept listener for a request row: it passes the request to DateRequestActivity.acceptRequest
 * together with the static DateRequestActivity.date field.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.adapter.DateRequestAdapter;
import com.ixvono.android.snowball.bean.DateRequest;

class DateRequestPrimaryListener implements DateRequestAdapter.OnAcceptListener {
    
    final DateRequestActivity activity;
    
    DateRequestPrimaryListener(DateRequestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DateRequest dateRequest) {
        activity.acceptRequest(DateRequestActivity.date, dateRequest);
    }

}
