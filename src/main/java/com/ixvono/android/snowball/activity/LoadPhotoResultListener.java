/*
 * Handles the reply that loads a photo together with its first comments. On success it reads
 * data.photo, parses it into a Photo, and rebuilds the screen. That covers the paging state from
 * the embedded comments, the comment adapter's contents, and a single-photo adapter whose row 0
 * becomes the list header. It also covers the bottom bar and the options menu. The end callback
 * stops the pull-to-refresh spinner.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.bean.Comment;
import com.ixvono.android.snowball.bean.Photo;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadPhotoResultListener extends AbstractServiceImpl.ResultListener {
    final PhotoShowDetailActivity activity;

    LoadPhotoResultListener(PhotoShowDetailActivity photoShowDetailActivity) {
        super();
        this.activity = photoShowDetailActivity;
    }

    @Override
    public void onError(ServiceException exception) {

    }

    @Override
    public void onResultEnd(boolean result) {
        super.onResultEnd(result);
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ResultSupport result) {
        try {
            // The photo is nested under data.photo. It is pulled out with org.json before being
            // passed to Gson.
            JSONObject data = new JSONObject(result.getModel("data").toString());
            String photoJson = data.getJSONObject("photo").toString();
            activity.photo = GsonUtils.fromJson(activity, photoJson, Photo.class);
            // If parsing yields null, none of the views are touched.
            if (activity.photo != null) {
                // The last embedded comment's id becomes the cursor for
                // LoadCommentsResultListener. With no comments the cursor keeps its previous
                // value, and paging is turned off on the next line.
                if (activity.photo.getComment().size() > 0) {
                    activity.lastCommentId = ((Comment) activity.photo.getComment().get(activity.photo.getComment().size() - 1)).getCommentId();
                }
                activity.listView.setNeedLoadMore(activity.photo.getComment().size() > 0);
                // Clearing first ensures that a refresh replaces the old comments even if
                // setComments appends.
                activity.commentAdapter.clear();
                activity.commentAdapter.setComments(activity.photo.getComment());
                // photoAdapter is given a one-element list so that its row 0 can be rendered as
                // the header.
                List list = new ArrayList(1);
                list.add(activity.photo);
                activity.photoAdapter.setPhotos(list);
                // Any existing header is removed before the new one is added, so repeated loads do
                // not stack photo headers.
                if (activity.listView.getHeaderViewsCount() > 0) {
                    activity.listView.removeHeaderView(activity.headerView);
                }
                // Row 0 is built once, with no recycled view and no parent, and is then used as a
                // fixed header view.
                activity.headerView = activity.photoAdapter.getView(0, null, null);
                activity.listView.addHeaderView(activity.headerView);
                // The adapter is set only on the first load, after the header has been added,
                // because older Android versions require addHeaderView before setAdapter. Later
                // loads only notify the adapter of changed data.
                if (activity.listView.getAdapter() == null) {
                    activity.listView.setAdapter(activity.commentAdapter);
                } else {
                    activity.commentAdapter.notifyDataSetChanged();
                }
                // The bottom bar is shown and the options menu is rebuilt now that a photo is
                // available.
                activity.bottomBar.setVisibility(View.VISIBLE);
                activity.invalidateOptionsMenu();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
