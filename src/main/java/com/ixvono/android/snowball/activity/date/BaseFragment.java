/*
 * Base for the main screen's tab fragments. getHostContext returns the attached activity as a
 * Context.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the main screen's tab fragments.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The activity the fragment is attached to; null while detached.
     */
    public Context getHostContext() {
        return getActivity();
    }
}
