/*
 * Shows the group list: on a fresh start it adds a GroupListFragment to the container, leaving any
 * restored fragment in place after recreation, and passes the group string to showMessageRes.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.date.GroupListFragment;

public class GroupActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new GroupListFragment()).commit();
        }
        this.showMessageRes(R.string.group);
    }
}
