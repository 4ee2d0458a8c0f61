/*
 * Handles the server's answer to adding a zan to the date in DateDetailsActivity. Success
 * broadcasts the date with the ZANDATE action, and failure puts the un-zanned state back. The zan
 * image becomes clickable again once the request ends.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class ZanDateResultListener extends AbstractServiceImpl.ResultListener {

    final DateDetailsActivity activity;
    
    ZanDateResultListener(DateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException exception) {
    	SnowballApplication.getInstance().handleError(activity, exception);
    	// The error path mirrors UnzanDateResultListener: zan selector, normal colour, is_zanned
    	// 0, and a count one lower, so 5 becomes 4.
    	activity.zanImage.setImageResource(R.drawable.date_zan_selector);
		activity.zanNumText.setTextColor(activity.getResources().getColor(R.color.zan_normal));
    	int zanNum = activity.date.getZan_num();
		zanNum--;
		activity.date.setZan_num(zanNum);
		activity.zanNumText.setText(String.valueOf(activity.date.getZan_num()));
		activity.date.setIs_zanned(0);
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
        broadCast.putExtra("action", "zank.action.ACTION_DATE_UPDATE_ZANDATE");
        broadCast.putExtra("from", DateDetailsActivity.class.getCanonicalName());
        activity.sendBroadcast(broadCast);
    }

}
