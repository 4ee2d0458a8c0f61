/*
 * Reject listener for a request row: it passes the request and the static DateRequestActivity.date
 * to DateRequestActivity.rejectRequest.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.adapter.DateRequestAdapter;
import com.ixvono.android.snowball.bean.DateRequest;

class DateRequestSecondaryListener implements DateRequestAdapter.OnRejectListener{

    final DateRequestActivity activity;
    
    DateRequestSecondaryListener(DateRequestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DateRequest dateRequest) {
        activity.rejectRequest(DateRequestActivity.date, dateRequest);
    }

}
