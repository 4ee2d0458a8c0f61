/*
 * Drives the verify screen through one submit. onResultBegin disables the button and shows
 * progress, onSuccess or onError reports the outcome, and onResultEnd puts both views back.
 */
package com.ixvono.android.snowball.activity.live;

import android.view.View;
import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * While the request is sent the button can't be pressed again; once it is accepted the screen
 * closes.
 */
class SubmitCallback extends AbstractServiceImpl.ResultListener {
    private final VerifyActivity activity;

    SubmitCallback(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultBegin() {
        // Disabling the button stops a second request from being sent while one is pending.
        activity.submitButton.setEnabled(false);
        activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        Toast.makeText(activity, R.string.verified_submitted, Toast.LENGTH_SHORT).show();
        // Finishing closes the verify screen once the request has been accepted.
        activity.finish();
    }

    @Override
    public void onError(ServiceException exception) {
        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResultEnd(boolean success) {
        // Enabling the button again here lets the user retry after an error.
        activity.submitButton.setEnabled(true);
        activity.progressView.setVisibility(View.GONE);
    }
}
