/*
 * Shows three entry views that open the photo, date and group screens. The fragment is the click
 * listener for all three, and its onClick maps each view id to the activity to start.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.DateActivity;
import com.ixvono.android.snowball.activity.GroupActivity;
import com.ixvono.android.snowball.activity.PhotoShowActivity;
import com.ixvono.android.snowball.activity.base.TPBaseFragment;

public class DiscoveryFragment extends TPBaseFragment {
    public static final String TAG = DiscoveryFragment.class.getName();
    private ViewGroup photoEntry;
    private ViewGroup dateEntry;
    private ViewGroup groupEntry;

    @Override
    public int setView() {
        return R.layout.fragment_discovery;
    }

    @Override public void findViews() {
        super.findViews();
        photoEntry = (ViewGroup) findViewById(R.id.photo_entry);
        dateEntry = (ViewGroup) findViewById(R.id.date_entry);
        groupEntry = (ViewGroup) findViewById(R.id.group_entry);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The fragment itself is passed as the listener, so all three taps arrive in onClick
        // below.
        photoEntry.setOnClickListener(this);
        dateEntry.setOnClickListener(this);
        groupEntry.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.date_entry:
                intent.setClass(getActivity(), DateActivity.class);
                break;
            case R.id.group_entry:
                intent.setClass(getActivity(), GroupActivity.class);
                break;
            case R.id.photo_entry:
                intent.setClass(getActivity(), PhotoShowActivity.class);
                break;
            // Any other view id returns without starting an activity.
            default:
                return;
        }
        startActivity(intent);
    }
}
