/*
 * Joins every circle the user checked on the recommend screen in one request, or just closes the
 * screen when none is checked.
 */
package com.ixvono.android.snowball.activity;

import android.util.Log;
import android.view.View;

import com.ixvono.android.snowball.bean.CircleItemBean;

import java.util.ArrayList;
import java.util.List;

class RecommendCircleJoinClickListener implements View.OnClickListener {
    final RecommendCircleActivity owner;

    RecommendCircleJoinClickListener(RecommendCircleActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        List<String> idList = new ArrayList<String>();
        for (CircleItemBean item : owner.circles) {
            if (item.getIsChecked()) {
                idList.add(item.getCircleId());
            }
        }
        if (idList.size() > 0) {
            // Turns the list into a comma-separated string without brackets or spaces, e.g. [12,
            // 34] becomes 12,34; removing every space also strips any space inside an id.
            String array = idList.toString().replace("[", "");
            array = array.replace("]", "");
            array = array.replace(" ", "");
            Log.d("", "array = " + array);
            owner.showLoading();
            owner.circleServiceAlt.joinCircle(String.valueOf(owner.userManager.getUserId()), array, new JoinCircleResultListener(this));
        } else {
            owner.finish();
        }
    }
}
