package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks one of the built-in group images; its name is sent as the preset and no photo is
 * uploaded.
 */
class HeadItemClickListener implements AdapterView.OnItemClickListener {

    final GroupCreateHeadActivity activity;

    HeadItemClickListener(GroupCreateHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.headImage.setImageResource(activity.headResIds[position]);
        activity.uploadedUrl = activity.tagNames[position];
        activity.photoPath = null;
        activity.hasCustomImage = true;
        activity.headImgUrl = null;
    }
}
