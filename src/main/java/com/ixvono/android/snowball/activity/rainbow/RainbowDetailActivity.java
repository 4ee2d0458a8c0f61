/*
 * Supplies the single fragment for one rainbow's detail screen. The rainbow is taken whole from
 * the "rainbow" parcelable extra or, failing that, rebuilt from just the "id" extra.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ixvono.android.snowball.activity.special.SingleFragmentActivity;
import com.ixvono.android.snowball.bean.rainbow.Rainbow;

public class RainbowDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        Rainbow rainbow = intent.getParcelableExtra("rainbow");
        if (rainbow == null) {
            String id = intent.getStringExtra("id");
            // With neither extra present, no fragment is created and null is returned.
            if (TextUtils.isEmpty(id)) return null;
            rainbow = new Rainbow(id);
        }
        return RainbowDetailFragment.newInstance(rainbow);
    }
}
