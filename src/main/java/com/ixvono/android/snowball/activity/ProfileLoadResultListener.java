/*
 * Applies a profile load result to ProfileActivity. On success the bean is stored in the activity
 * and passed to every bind step, and then the block state is applied. A null profile shows a toast
 * and closes the screen. On error the profile is cleared, the menu is refreshed and the tools bar
 * is hidden. Both branches do nothing once the activity is finishing.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.ProfileBean;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.ThreadPoolManager;

class ProfileLoadResultListener extends AbstractServiceImpl.ResultListener {
    final ProfileActivity activity;

    ProfileLoadResultListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServiceException error) {
        if (!activity.isFinishing()) {
            activity.profile = null;
            activity.refreshMenu();
            activity.findViewById(R.id.profile_tools).setVisibility(View.GONE);
            SnowballApplication.getInstance().handleError(activity, error);
        }
    }

    @Override
    public void onSuccess(ResultSupport support) {
        if (!activity.isFinishing()) {
            // The bean is assigned to activity.profile before the null check. When the user does
            // not exist, the field is therefore null as well.
            ProfileBean profile = activity.profile = (ProfileBean) support.getModel("profile");
            if (profile == null) {
                Toast.makeText(activity, R.string.this_user_not_exists, Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            }

            activity.bindHeader(profile);
            activity.bindSummary(profile);
            activity.bindPhotos(profile);
            activity.bindCircles(profile);

            activity.bindPosts(profile);
            activity.bindAbout(profile);
            activity.bindTags(profile);

            activity.bindBasicInfo(profile);
            activity.bindTools(profile);

            // Show status after initialize profile data.
            activity.applyBlockState(profile);

            // Fetch self account info
            if (activity.self) {
                // For the user's own profile, a ProfileCacheTask, an inner class of the activity,
                // runs on the shared thread pool rather than inline.
                ThreadPoolManager.getInstance().execute(activity.new ProfileCacheTask(profile));
            }
        }
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
        // hideLoading runs even when the activity is finishing, unlike the success and error
        // branches.
        activity.hideLoading();
    }
}
