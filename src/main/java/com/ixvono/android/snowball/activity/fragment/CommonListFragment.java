/*
 * Gives pull-to-refresh list fragments the base list layout as their root view.
 */
package com.ixvono.android.snowball.activity.fragment;

import com.ixvono.android.snowball.R;

public abstract class CommonListFragment extends PullToRefreshFragment {

    public static final String TAG = "CommonGridFragment";

    @Override
    public int getRootViewLayout() {
        return R.layout.fragment_base_list;
    }

}
