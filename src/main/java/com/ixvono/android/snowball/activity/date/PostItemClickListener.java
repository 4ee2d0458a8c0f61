/*
 * Opens the post screen for a tapped subject row, passing its post id and cover URL, after asking
 * the adapter to mark the row read.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.activity.PostActivity;
import com.ixvono.android.snowball.bean.CircleSubjectBean;

class PostItemClickListener implements AdapterView.OnItemClickListener {
    final PostListFragment fragment;

    PostItemClickListener(PostListFragment postListFragment) {
        fragment = postListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View postId, int position, long id) {

        // The item is taken from the list's own adapter; when it is null, the tap does nothing.
        CircleSubjectBean subjectBean = (CircleSubjectBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(fragment.getActivity(), PostActivity.class);
        if (subjectBean != null) {
            // postId here is the clicked row view, which is handed to the adapter along with the
            // position.
            fragment.adapter.markSubjectRead(position, postId);
            intent.putExtra("postId", subjectBean.getPostId());
            intent.putExtra("postShareImageUrl", subjectBean.getCoverUrl());
            fragment.startActivity(intent);
        }

    }
}
