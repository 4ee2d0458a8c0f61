/*
 * Shows the detail screen for a single item: it builds the hosted fragment from the intent's "id",
 * "cover" and "label" extras.
 */
package com.ixvono.android.snowball.activity.special;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public class SpecialDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        String id = intent.getStringExtra("id");
        // With a missing or empty id, no fragment is created and null is returned to the base
        // class.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return SpecialDetailFragment.newInstance(id, intent.getStringExtra("cover"), intent.getStringExtra("label"));
    }
}
