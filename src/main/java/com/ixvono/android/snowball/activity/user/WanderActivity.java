/*
 * Shows the wander list under its own title, choosing the nearby-users fragment when the device
 * reports location as available and the friend-users fragment otherwise. On restore it adds
 * nothing, because the fragment manager brings back the earlier fragment.
 */
package com.ixvono.android.snowball.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.utils.DeviceUtils;

public class WanderActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setHeaderTitle(R.string.wander);
        if (savedInstanceState != null) {
            return;
        }
        // The choice is made only on a fresh start, so a change in location availability is not
        // picked up while the restored fragment is shown.
        Class cls = DeviceUtils.isLocationAvailable(WanderActivity.this) ? NearbyUserListFragment.class : FriendUserListFragment.class;
        Fragment fragment = Fragment.instantiate(WanderActivity.this, cls.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
    }
}
