package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ImagePagerFragmentAdapter;

/**
 * The guide shown on the first start after an install or an upgrade: a pager of guide pictures
 * whose last one, when tapped, leads on to the logged-out home screen.
 */
public class AppGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guide);
        getSupportActionBar().hide();

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ImagePagerFragmentAdapter adapter = new ImagePagerFragmentAdapter(getSupportFragmentManager());
        adapter.setResBg(new int[]{R.drawable.guide_icon_bg_1, R.drawable.guide_icon_bg_2, R.drawable.guide_icon_bg_3});
        pager.setAdapter(adapter);
    }
}
