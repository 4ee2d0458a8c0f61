package com.ixvono.android.snowball.activity.base;

import android.support.v4.app.Fragment;

/**
 * Common base of the support-library fragments that build their own views.
 */
public abstract class BaseSupportFragment extends Fragment {
}
