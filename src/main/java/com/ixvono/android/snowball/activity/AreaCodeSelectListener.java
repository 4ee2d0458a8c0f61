/*
 * Returns the tapped area code to the calling activity as a result and closes the picker.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;

import com.ixvono.android.snowball.adapter.AreaCodeAdapter;
import com.ixvono.android.snowball.bean.AreaCode;

class AreaCodeSelectListener implements AreaCodeAdapter.OnAreaCodeClickListener {
    final AreaCodeActivity activity;

    AreaCodeSelectListener(AreaCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AreaCode areaCode) {
        Intent intent = new Intent();
        intent.putExtra("show", areaCode.getShow());
        intent.putExtra("code", areaCode.getCode());
        intent.putExtra("name", areaCode.getName());
        // -1 is the value of Activity.RESULT_OK; the extras "show", "code" and "name" carry the
        // chosen entry.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
