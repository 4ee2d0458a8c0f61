package com.ixvono.android.snowball.activity;

import android.text.Html;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;

import java.text.MessageFormat;

/**
 * Shows the number of users online, highlighted, in the loading screen's tip.
 */
class OnlineCountCallback extends AbstractServiceImpl.ResultListener {

    final DateLoadingActivity activity;

    OnlineCountCallback(DateLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        String tip = MessageFormat.format(activity.getString(R.string.date_be_useful_tip_onlinecount),
                "<font color='#57a152'>" + result.getModel("count") + "</font>");
        activity.onlineCountText.setText(Html.fromHtml(tip));
    }
}
