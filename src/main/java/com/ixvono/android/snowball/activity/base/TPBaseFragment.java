/*
 * Gives tab fragments a fixed set-up sequence. onCreateView inflates the layout from setView into
 * rootView, then calls the four hooks in order, so subclasses can look up views, set state, attach
 * listeners and start loading, with each step relying on the ones before it. findViewById reads
 * from the same rootView.
 */
package com.ixvono.android.snowball.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.activity.fragment.BaseFragment;

/**
 * Tab fragment that inflates the layout named by setView and then runs findViews, init,
 * initEvent and loadData in that order. Views set to this fragment as click listener land in
 * onClick.
 */
public abstract class TPBaseFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    /**
     * The layout to inflate; a subclass that builds its own view in onCreateView need not give one.
     */
    public int setView() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself. rootView must be set before the hooks run, since
        // findViewById reads it.
        rootView = inflater.inflate(setView(), container, false);
        findViews();
        init();
        initEvent();
        loadData();
        return rootView;
    }

    public void findViews() {
    }

    public void init() {
    }

    public void initEvent() {
    }

    public void loadData() {
    }

    /**
     * Looks up a view in the inflated layout; null before onCreateView.
     */
    public View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    public FragmentActivity getMainActivity() {
        return getActivity();
    }

    /**
     * Hook for a hidden tab; does nothing here.
     */
    public void onHide() {
    }

    @Override
    public void onClick(View v) {
    }
}
