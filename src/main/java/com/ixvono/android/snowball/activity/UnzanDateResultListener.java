/*
 * Handles the server's answer to removing a zan from the date shown in DateDetailsActivity.
 * Success broadcasts the updated date with the UNZANDATE action, and failure puts the zanned state
 * back. The zan image is made clickable again when the request ends.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class UnzanDateResultListener extends AbstractServiceImpl.ResultListener {
    
    final DateDetailsActivity activity;
    
    UnzanDateResultListener(DateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException exception) {
    	SnowballApplication.getInstance().handleError(activity, exception);
    	// The error path puts the view and the bean back in the zanned state: unzan selector,
    	// pressed colour, is_zanned 1, and a count one higher, so 4 becomes 5.
    	activity.zanImage.setImageResource(R.drawable.date_unzan_selector);
		activity.zanNumText.setTextColor(activity.getResources().getColor(R.color.zan_pressed));
    	int zanNum = activity.date.getZan_num();
		zanNum++;
		activity.date.setZan_num(zanNum);
		activity.zanNumText.setText(String.valueOf(activity.date.getZan_num()));
		activity.date.setIs_zanned(1);
    }
    
    @Override
    public void onResultEnd(boolean hasError) {
        super.onResultEnd(hasError);
        activity.zanImage.setClickable(true);
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        Intent broadCast = new Intent("zank.action.ACTION_DATE_UPDATE");
        broadCast.putExtra("date", activity.date);
        broadCast.putExtra("action", "zank.action.ACTION_DATE_UPDATE_UNZANDATE");
        broadCast.putExtra("from", DateDetailsActivity.class.getCanonicalName());
        activity.sendBroadcast(broadCast);
    }

}
