/*
 * Looks up the item at the tapped position and branches on its type: a circle opens
 * CircleDetailActivity, and a post is first marked read in the fragment's adapter and then opens
 * PostActivity. Any other item type is ignored.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.activity.CircleDetailActivity;
import com.ixvono.android.snowball.activity.PostActivity;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSubjectBean;

/**
 * A circle row opens the circle; a post row (the second tab) is marked read and opens the post.
 * Header and split rows carry no item and do nothing.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final CircleFragment fragment;

    ItemClickListener(CircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter is asked rather than circleAdapter, because the parent's positions
        // include the list's header rows.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof CircleItemBean) {
            CircleItemBean circle = (CircleItemBean) item;
            Intent intent = new Intent(fragment.getMainActivity(), CircleDetailActivity.class);
            intent.putExtra("circleId", circle.getCircleId());
            intent.putExtra("circleName", circle.getCircleName());
            fragment.startActivity(intent);
        } else if (item instanceof CircleSubjectBean) {
            CircleSubjectBean subject = (CircleSubjectBean) item;
            // The parent's positions count header rows and circleAdapter's do not, so the headers
            // are subtracted: with one header, tapped position 3 marks subject 2. The row's view
            // is passed along so the read state can show on it.
            fragment.circleAdapter.markSubjectRead(position - ((android.widget.ListView) parent).getHeaderViewsCount(), view);
            Intent intent = new Intent(fragment.getMainActivity(), PostActivity.class);
            intent.putExtra("postId", subject.getPostId());
            intent.putExtra("postShareImageUrl", subject.getCoverUrl());
            fragment.startActivity(intent);
        }
    }
}
