/*
 * Opens DateDetailsActivity for a date tapped in the created-dates list, passing the date's id,
 * type and owner's user id as extras.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;

import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.DateBean;

class DateItemClickListener implements ListRecyclerAdapter.OnItemClickListener<DateBean> {
    final MyDateActivity.MyCreatedDateFragment adapter;

    DateItemClickListener(
            final MyDateActivity.MyCreatedDateFragment adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, DateBean bean) {
        Intent intent = new Intent(adapter.getActivity(), DateDetailsActivity.class);
        intent.putExtra("did", bean.getDid());

        intent.putExtra("dateType", bean.getDate_type());
        intent.putExtra("dateUserId", bean.getUser().getUid());

        // Started from the fragment rather than the activity, so the fragment's onActivityResult
        // gets the result for request code 1001.
        adapter.startActivityForResult(intent, 1001);
    }
}
