/*
 * Handles the server's answer to a date deletion started by DeleteDateDialogListener, and reaches
 * the activity through that parent.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class DeleteDateResultListener extends AbstractServiceImpl.ResultListener {

    final DeleteDateDialogListener parent;

    DeleteDateResultListener(DeleteDateDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ServiceException exception) {
    	SnowballApplication.getInstance().handleError(parent.activity, exception);
    }

    @Override
    public void onResultEnd(boolean hasError) {
        super.onResultEnd(hasError);
        // Hides the progress dialog the parent showed, whatever hasError says, after the base
        // class's own end handling.
        parent.activity.progressDialog.hide();
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
        Toast.makeText(parent.activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("date", parent.activity.date);
        // Result code 1001 carries the deleted date back in the "date" extra to the activity that
        // started this one for a result; finish() then closes the details screen.
        parent.activity.setResult(1001, resultIntent);
        parent.activity.finish();
    }

}
