/*
 * Base fragment that keeps the inflated root so findView can search it, exposes pageSize for paged
 * lists, and leaves every setup hook as an empty method for subclasses to override. The hooks run
 * within onCreateView after inflation, so a hook can already look up views. They run again
 * whenever the view is created again.
 */
package com.ixvono.android.snowball.activity.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Main-screen fragment that inflates the layout named by getLayoutId and then runs its setup
 * hooks in a fixed order: views, services, item clicks, listeners, data, loading. Views given
 * this fragment as click listener land in onClick.
 */
public abstract class BaseFragment extends com.ixvono.android.snowball.activity.date.BaseFragment
        implements View.OnClickListener {

    /**
     * Kept so views can still be found after onCreateView has returned.
     */
    private View rootView;

    /**
     * Default page size of 20. It is public and mutable, so a subclass can change it for its list.
     */
    public int pageSize = 20;

    /**
     * The layout to inflate; a subclass that builds its own view in onCreateView need not give one.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initServices();
        setItemClickListener();
        initListeners();
        initData();
        loadData();
        return rootView;
    }

    public void initViews() {
    }

    public void initServices() {
    }

    public void setItemClickListener() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void stopRefreshing() {
    }

    /**
     * Looks up a view in the inflated layout; null before onCreateView.
     */
    public View findView(int viewId) {
        return rootView != null ? rootView.findViewById(viewId) : null;
    }

    /**
     * Performs the same lookup as findView, searching only this fragment's root.
     */
    public View findViewById(int viewId) {
        return findView(viewId);
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
    }
}
