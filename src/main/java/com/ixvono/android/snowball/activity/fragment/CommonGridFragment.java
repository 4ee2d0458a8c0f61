/*
 * Gives pull-to-refresh grid fragments their grid root layout; subclasses supply the rest.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.widget.GridView;

import com.ixvono.android.snowball.R;

public abstract class CommonGridFragment extends PullToRefreshFragment<GridView> {

    public static final String TAG = "CommonGridFragment";

    @Override
    public int getRootViewLayout() {
        return R.layout.fragment_base_gird;
    }

}
