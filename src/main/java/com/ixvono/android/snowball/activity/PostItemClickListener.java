/*
 * When a subject in PostListActivity is tapped, opens PostActivity for it. The post id, an
 * openNewPage flag set to true and the subject's cover URL under postShareImageUrl go along as
 * extras.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.adapter.SubjectListAdapter;
import com.ixvono.android.snowball.bean.CircleSubjectBean;

class PostItemClickListener implements SubjectListAdapter.OnSubjectClickListener
{
    final PostListActivity activity;

    PostItemClickListener(PostListActivity paramPostListActivity)
    {
        this.activity = paramPostListActivity;
    }

    @Override
    public void onClick(CircleSubjectBean paramCircleSubjectBean)
    {
        Intent localIntent = new Intent(this.activity, PostActivity.class);
        localIntent.putExtra("postId", paramCircleSubjectBean.getPostId());
        localIntent.putExtra("openNewPage", true);
        localIntent.putExtra("postShareImageUrl", paramCircleSubjectBean.getCoverUrl());
        // The screen is started without asking for a result, so closing it does not reload the
        // list.
        this.activity.startActivity(localIntent);
    }
}
