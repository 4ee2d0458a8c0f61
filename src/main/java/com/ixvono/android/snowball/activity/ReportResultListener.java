/*
 * Shows the outcome of a post report. A reply whose parsed status is 1 shows a long success toast,
 * any other parsed status shows the server's own message, and a reply that fails to parse shows
 * nothing. Service errors go to the application's handleError with the PostActivity as context.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.BaseGSONBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

class ReportResultListener extends AbstractServiceImpl.ResultListener
{
    final ReportDialogClickListener listener;

    ReportResultListener(ReportDialogClickListener paramReportDialogClickListener)
    {
        this.listener = paramReportDialogClickListener;
    }

    @Override
    public void onError(ServiceException paramServiceException)
    {
        SnowballApplication.getInstance().handleError(this.listener.activity, paramServiceException);
    }

    @Override
    public void onSuccess(ResultSupport paramResultSupport)
    {
        // The bean is parsed from the result's action field, with the activity passed to
        // GsonUtils.fromJson.
        BaseGSONBean localBaseGSONBean = GsonUtils.fromJson(this.listener.activity, paramResultSupport.action, BaseGSONBean.class);
        if ((localBaseGSONBean != null) && (localBaseGSONBean.getStatus() == 1))
        {
            Toast.makeText(this.listener.activity, R.string.report_success, 1).show();
            return;
        }
        // Toast duration 1 is the long duration, so the server's message stays up as long as the
        // success notice.
        if (localBaseGSONBean != null)
        {
            Toast.makeText(this.listener.activity, localBaseGSONBean.getMsg(), 1).show();
            return;
        }
    }
}
