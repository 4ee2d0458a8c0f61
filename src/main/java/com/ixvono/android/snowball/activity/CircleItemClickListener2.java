/*
 * Opens CircleDetailActivity for a circle tapped in ProfileToCircleActivity's list, passing the
 * circle's id and name as extras.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.bean.CircleItemBean;

class CircleItemClickListener2 implements AdapterView.OnItemClickListener {
    final ProfileToCircleActivity activity;

    CircleItemClickListener2(ProfileToCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The item is fetched from the adapter at the clicked position and cast to CircleItemBean.
        // The adapter must therefore hold only such beans. A null item is ignored and no screen is
        // started.
        CircleItemBean item = (CircleItemBean) parent.getAdapter().getItem(position);

        if (item != null) {
            Intent intent = new Intent(activity, CircleDetailActivity.class);
            intent.putExtra("circleId", item.getCircleId());
            intent.putExtra("circleName", item.getCircleName());
            activity.startActivity(intent);

        }
    }
}
