package com.ixvono.android.snowball.widget;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.AlbumPhoto;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.event.StringHolder;
import com.ixvono.android.snowball.http.ServiceException;

import de.greenrobot.event.EventBus;

/**
 * Takes a deleted photo out of the pager and tells the other screens its pid; the pager closes
 * when no photo is left.
 */
class AlbumDeleteCallback extends AbstractServiceImpl.ResultListener {
    final AlbumPagerActivity activity;
    final AlbumPhoto photo;

    AlbumDeleteCallback(AlbumPagerActivity activity, AlbumPhoto photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public void onSuccess(ResultSupport result) {
        if (!"1".equals(result.getModel("status"))) {
            return;
        }
        EventBus.getDefault().post(new StringHolder(photo.getPid()));
        activity.photos.remove(photo);
        if (activity.photos.isEmpty()) {
            activity.finish();
            return;
        }
        activity.viewPager.getAdapter().notifyDataSetChanged();
        activity.updateInfo(activity.viewPager.getCurrentItem());
    }

    @Override
    public void onError(ServiceException exception) {
        SnowballApplication.getInstance().showError(activity, exception);
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
        activity.hideLoading();
    }
}
