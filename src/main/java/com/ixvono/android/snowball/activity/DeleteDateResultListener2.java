/*
 * Receives the result of deleting one date from MyDateFragment. Errors go to the application's
 * shared handler, and the loading indicator is hidden when the request ends. On success the date
 * is removed from the list and a date-update broadcast carrying the date is sent.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DateBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;

class DeleteDateResultListener2 extends AbstractServiceImpl.ResultListener {
    final MyDateActivity.MyDateFragment fragment;

    final DateBean date;

    DeleteDateResultListener2(
            MyDateActivity.MyDateFragment fragment,
            final DateBean date) {

        this.fragment = fragment;
        this.date = date;
    }

    @Override
    public void onError(ServiceException se) {
        SnowballApplication.getInstance().handleError(fragment.getActivity(), se);
    }

    @Override
    public void onResultEnd(boolean state) {
        // The fragment may be detached by the time the request ends, in which case getActivity()
        // is null and there is no loading view to hide.
        super.onResultEnd(state);
        BaseActivity parent = (BaseActivity) fragment.getActivity();
        if (parent != null) {
            parent.hideLoading();
        }
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // Success is ignored when the fragment has no activity, since the toast and the broadcast
        // both need a context.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();

            if (fragment.adapter != null) {
                //从约会列表移除
                fragment.adapter.removeItem(date);
            }

            // The broadcast carries the deleted date, a cancel action and this screen's class name
            // as the sender, for receivers of the date-update action.
            Intent intent = new Intent("zank.action.ACTION_DATE_UPDATE");
            intent.putExtra("date", date);
            intent.putExtra("action", "zank.action.ACTION_DATE_UPDATE_CANCELDATE");
            intent.putExtra("from", MyDateActivity.class.getCanonicalName());

            fragment.getActivity().sendBroadcast(intent);
        }
    }
}
