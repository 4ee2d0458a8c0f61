package com.ixvono.android.snowball.activity;

import android.os.Bundle;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.fragment.CircleFragment;

/**
 * 圈子: the user's circles, those of interest and the latest posts (CircleFragment).
 */
public class CircleActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        // Added only on first creation; a restored activity keeps the fragment it had.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CircleFragment()).commit();
        }
        showMessageRes(R.string.tab_circle);
    }
}
