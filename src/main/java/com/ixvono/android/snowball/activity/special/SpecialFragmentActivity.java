/*
 * Hosts the list screen in the shared common layout and sets its title from a string resource.
 */
package com.ixvono.android.snowball.activity.special;

import android.os.Bundle;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;

public class SpecialFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitleRes(R.string.special);
        // The list fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one it already holds; adding it again would stack a duplicate.
        if(savedInstanceState == null) {
            SpecialListFragment fragment = SpecialListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.list_layout, fragment)
                    .commit();
        }
    }
}
