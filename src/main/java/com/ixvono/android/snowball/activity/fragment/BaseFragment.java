/*
 * Gives the tab fragments an empty onSelected hook, which subclasses override to react when their
 * tab is chosen.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments of the older home screen, which calls onSelected when the fragment's
 * tab is chosen.
 */
public abstract class BaseFragment extends Fragment {

    public void onSelected() {
    }
}
