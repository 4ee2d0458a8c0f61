/*
 * Opens the post screen for a tapped same-city list item after marking it read, passing the post
 * id and cover URL.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.CircleSubjectBean;

class SameCityItemClickListener implements AdapterView.OnItemClickListener {
    final SameCityPostActivity owner;

    SameCityItemClickListener(SameCityPostActivity sameCityPostActivity) {
        this.owner = sameCityPostActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        CircleSubjectBean currentItem = owner.postAdapter.getSubject(position);
        // Positions with no subject are ignored.
        if (currentItem != null) {
            owner.postAdapter.markSubjectRead(position, view);
            // 进入对应的文章界面
            Intent intent = new Intent(owner, PostActivity.class);
            intent.putExtra("postId", currentItem.getPostId());
            intent.putExtra("postShareImageUrl", currentItem.getCoverUrl());
            // Request code 3 is sent both as an extra and to startActivityForResult, so the result
            // comes back to the owner's onActivityResult with that code.
            intent.putExtra("requestCode", 3);
            owner.startActivityForResult(intent, 3);
        }
    }
}
