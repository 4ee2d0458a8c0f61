/*
 * Base screen that shows exactly one fragment, built by the subclass from the launching intent,
 * inside the common layout's list_layout container. The fragment is created only on a fresh start.
 */
package com.ixvono.android.snowball.activity.special;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;

/**
 * Hosts the one fragment that createFragment builds from the launching intent.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    /**
     * Returning null leaves the screen empty.
     */
    protected abstract Fragment createFragment(Intent intent);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The common layout must contain R.id.list_layout, which the fragment is placed into
        // below.
        setContentView(R.layout.activity_common);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // createFragment is called only here, so a subclass cannot rely on it running on every
            // onCreate.
            Fragment fragment = createFragment(getIntent());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.list_layout, fragment)
                        .commit();
            }
        }
    }
}
