package com.ixvono.android.snowball.widget;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.activity.PhotoShowDetailActivity;

/**
 * The bottom bar with the counts opens the shown photo's detail, with its comments and likes.
 */
class AlbumBottomBarClickListener implements View.OnClickListener {
    final AlbumPagerActivity activity;

    AlbumBottomBarClickListener(AlbumPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoShowDetailActivity.class);
        intent.putExtra(PhotoShowDetailActivity.KEY_PID, activity.photos.get(activity.position).getPid());
        activity.startActivity(intent);
    }
}
