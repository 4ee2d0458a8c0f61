/*
 * The position is fixed when the request is sent, so it is checked against the current member
 * count before removal. If it is out of range, nothing is dropped and only the message toast
 * shows. Errors go to the application's handleError.
 */
package com.ixvono.android.snowball.activity;

import android.widget.Toast;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.TextHolder;
import com.ixvono.android.snowball.http.ServiceException;

/**
 * Result of removing the member shown at position: a "data" of "1" drops it from the grid and
 * answers 1000, so the group screen reloads its count, and posts the group id, so my groups reload
 * theirs; the server's message is shown either way.
 */
class ExitGroupCallback extends AbstractServiceImpl.ResultListener {

    final GroupMemberManagerActivity activity;
    final int position;

    ExitGroupCallback(GroupMemberManagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(ServiceException e) {
        SnowballApplication.getInstance().handleError(activity, e);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        // String.valueOf turns a missing model into "null" instead of throwing, so a reply without
        // data or msg still reaches the toast.
        if ("1".equals(String.valueOf(result.getModel("data")))
                && position >= 0 && position < activity.members.size()) {
            // The event carrying the group id goes out before the local list changes.
            de.greenrobot.event.EventBus.getDefault().post(new TextHolder(activity.groupId));
            activity.members.remove(position);
            activity.memberAdapter.notifyDataSetChanged();
            // The result is only set; the screen stays open for further removals.
            activity.setResult(1000);
        }
        Toast.makeText(activity, String.valueOf(result.getModel("msg")), Toast.LENGTH_SHORT).show();
    }
}
