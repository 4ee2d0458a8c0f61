package com.ixvono.android.snowball.activity.base;

import android.support.v4.app.Fragment;

/**
 * Common base of the live-room fragments, which build their own views.
 */
public abstract class BaseCommonFragment extends Fragment {
}
