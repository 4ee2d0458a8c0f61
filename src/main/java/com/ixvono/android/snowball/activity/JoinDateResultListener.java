/*
 * Result listener for a join request on the date shown in DateDetailsActivity. On success it marks
 * the user's join status as awaiting confirmation and opens a chat with the owner. On error it
 * sets the add icon back. The join button is made clickable again once the request ends, whichever
 * way it went.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.MsgUser;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.UserCache;

class JoinDateResultListener extends AbstractServiceImpl.ResultListener {
    
    final DateDetailsActivity activity;
    
    JoinDateResultListener(DateDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException exception) {
    	SnowballApplication.getInstance().handleError(activity, exception);
    	activity.joinIcon.setImageResource(R.drawable.ic_toolbar_add);
    }
    
    @Override
    public void onResultEnd(boolean hasError) {
        super.onResultEnd(hasError);
        activity.joinButton.setClickable(true);
    }

    @Override
    public void onSuccess(ResultSupport resultSupport) {
    	activity.joinIcon.setImageResource(R.drawable.ic_toolbar_waiting);
    	// Join status 1 is the value DateDetailsLoadListener shows as awaiting confirmation, so
    	// the bean now matches the waiting icon.
    	activity.date.setDate_join_status(1);
    	activity.joinText.setText(activity.getResources().getString(R.string.wait_to_ensure));
        Intent intentChatwithUser = new Intent(activity, ChatActivity.class);
        String uid = activity.date.getUser().getUid() + "";
        intentChatwithUser.putExtra("chatUid", uid);
        intentChatwithUser.putExtra("isGroup", false);

        // As in ChatWithOwnerClickListener, the owner goes into UserCache only when that uid is
        // missing, so an existing entry is left as it is.
        if (!UserCache.getInstance().containsUser(uid)) {
            MsgUser user = new MsgUser(uid);
            user.setAvatar(activity.date.getUser().getAvatar());
            user.setSmallAvatar(activity.date.getUser().getSmallAvatar());
            user.setUsername(activity.date.getUser().getUsername());
            UserCache.getInstance().cacheUser(user);
        }
        activity.startActivity(intentChatwithUser);
    }

}
