/*
 * Applies a page of photos returned by PhotoService to PhotoShowFragment. It parses the "data"
 * model, updates the paging state and the adapter, and stops the refresh and load-more indicators
 * when the result ends.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.bean.Photo;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

class PhotoShowResultListener extends AbstractServiceImpl.ResultListener {
    final PhotoShowFragment fragment;

    PhotoShowResultListener(PhotoShowFragment photoShowFragment) {
        fragment = photoShowFragment;
    }

    @Override
    public void onError(ServiceException exception) {
    }

    @Override
    public void onResultEnd(boolean success) {
        super.onResultEnd(success);
        fragment.refreshLayout.setRefreshing(false);
        fragment.listView.finishLoading();

    }

    @Override
    public void onSuccess(ResultSupport result) {

        Type type = new PhotoListTypeToken(this).getType();

        List<Photo> photoList = (List<Photo>) GsonUtils.fromJson(fragment.getActivity(), result.getModel("data").toString(), type);

        // Resetting to -1 makes the next scroll event rebind the overlay header to the new
        // content.
        fragment.visiblePosition = -1;

        // An empty page turns load-more off; the next non-empty result turns it on again.
        fragment.listView.setNeedLoadMore(photoList.size() > 0);
        if (fragment.page == 1) {
            fragment.adapter.clear();
        }
        if (photoList.size() > 0) {
            // The last photo's pid becomes the cursor for the next request.
            fragment.lastPhotoId = photoList.get(photoList.size() - 1).getPid();
            fragment.adapter.appendPhotos(photoList);
            // The adapter is attached on the first non-empty page; later pages only trigger a
            // notify.
            if (fragment.listView.getAdapter() == null) {
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }


    }

}
