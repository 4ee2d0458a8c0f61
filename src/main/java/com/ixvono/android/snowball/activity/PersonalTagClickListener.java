/*
 * Starts TagsActivity with the profile's personal tags joined into one comma-separated string. For
 * example, tags a and b are sent as "a,b". The request code is 11, so the activity's result
 * handling must check that code.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixvono.android.snowball.bean.ProfileBean;

class PersonalTagClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    final ProfileBean bean;

    PersonalTagClickListener(ProfileActivity activity, ProfileBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TagsActivity.class);
        // With no tags, the extra is left out entirely rather than sent as an empty string.
        if (bean.getPersonalTag() != null) {
            intent.putExtra("tags", TextUtils.join(",", bean.getPersonalTag()));
        }
        activity.startActivityForResult(intent, 11);
    }
}
