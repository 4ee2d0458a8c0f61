/*
 * Base fragment that fixes a setup order for its subclasses. onCreateView inflates the subclass's
 * layout, keeps it as the root view and calls the five abstract hooks in turn. It also holds
 * paging state starting at page 1 with 20 items per page, and it is a click listener whose default
 * does nothing.
 */
package com.ixvono.android.snowball.activity.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.activity.date.BaseFragment;

public abstract class LayoutFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    protected int page;
    public int pageSize;

    public LayoutFragment() {
        super();
        this.page = 1;
        this.pageSize = 20;
    }

    public View findView(int viewId) {
        // Returns null before onCreateView has run, because rootView is set only there.
        return (this.rootView != null ? this.rootView.findViewById(viewId) : null);
    }

    public abstract int getLayoutResId();

    public abstract void initArguments();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();

    public abstract void loadData();

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(this.getLayoutResId(), container, false);
        // Views are found before listeners are attached to them, and loadData runs last, after
        // arguments and initial data are in place.
        this.initArguments();
        this.initViews();
        this.initListeners();
        this.initData();
        this.loadData();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void startActivityGoBack(Intent intent, int requestCode) {
        // The request code travels only as the GO_BACK extra. Because plain startActivity is used,
        // no onActivityResult comes back to this fragment for it.
        intent.putExtra("GO_BACK", requestCode);
        this.startActivity(intent);
    }
}
