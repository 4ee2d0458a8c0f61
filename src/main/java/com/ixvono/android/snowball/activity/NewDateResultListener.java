/*
 * Handles the server's reply to creating a date in NewDateActivity. On success it fills in the new
 * id and makes the signed-in user the owner, then opens DateDetailsActivity and finishes the form.
 * Errors go to the application's shared handler, and the loading indicator is hidden once the
 * request ends.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.bean.UserBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserSettings;

class NewDateResultListener extends AbstractServiceImpl.ResultListener {
    final NewDateActivity activity;
    final DateBean date;

    NewDateResultListener(
            NewDateActivity activity,
            final DateBean date) {

        this.activity = activity;
        this.date = date;
    }


    @Override
    public void onSuccess(ResultSupport result) {
        // The cast to Long and the unboxing throw if the result has no did entry.
        long did = (Long) result.getModel("did");
        Intent intent = new Intent(activity, DateDetailsActivity.class);

        UserBean user = new UserBean();
        UserSettings session = UserSettings.getInstance();
        // The user id goes through a string to become an int, so an id outside the int range makes
        // parseInt throw.
        user.setUid(Integer.parseInt(session.getUserId() + ""));
        user.setUsername(session.getUsername());
        date.setUser(user);
        date.setDid(did);

        intent.putExtra("did", date.getDid());
        intent.putExtra("dateType", date.getDate_type());
        intent.putExtra("dateUserId", date.getUser().getUid());
        // from tells the details screen it was opened right after a date was created.
        intent.putExtra("from", "newDate");

        activity.startActivity(intent);
        // Finishing removes the form from the back stack, so back navigation from the details
        // screen does not return to it.
        activity.finish();
    }

    @Override
    public void onResultEnd(boolean state) {
        super.onResultEnd(state);

        activity.hideLoading();
    }

    @Override
    public void onError(ServiceException se) {
        SnowballApplication.getInstance().handleError(activity, se);
    }
}
