/*
 * Base for paged list fragments. Subclasses supply the layout manager and loadPage, and may
 * override the layout and the isReady, isLoading and isLoadMoreEnabled hooks. onCreateView
 * inflates the layout, finds the SuperRecyclerView and wires PageLoadListener to it. From then on
 * the list drives loading, and the listener checks the hooks and keeps the page counter before it
 * calls loadPage.
 */
package com.ixvono.android.snowball.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gelitenight.superrecyclerview.SuperRecyclerView;
import com.ixvono.android.snowball.R;

/**
 * Paged list fragment around the SuperRecyclerView with id super_recycler_view in its layout.
 * Pull-to-refresh asks loadPage for page 1, reaching the end of the list asks for the next page;
 * the list stops its loading indicators when the adapter's data changes.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;
    private SuperRecyclerView recyclerView;
    /**
     * The page last asked of loadPage; pages count from 1.
     */
    private int page;

    public int pageSize = 20;

    /**
     * The layout to inflate; it must hold the SuperRecyclerView.
     */
    public int getLayoutResId() {
        // Delegates to getLayoutId, so a subclass may override either method.
        return getLayoutId();
    }

    public int getLayoutId() {
        return R.layout.fragment_recycler_list;
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract void loadPage(int page);

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * While true, reaching the end of the list asks for no further page.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * While false, no page is asked for.
     */
    public boolean isReady() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.super_recycler_view);
        // The layout must contain super_recycler_view, or this call fails on null.
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setOnLoadDataListener(new PageLoadListener(this));
        // Read once here to disable the list's own load-more trigger; onLoadMore checks it again.
        if (!isLoadMoreEnabled()) {
            recyclerView.disableLoadMore();
        }
        return rootView;
    }

    public SuperRecyclerView getRecyclerView() {
        // Null before onCreateView.
        return recyclerView;
    }

    /**
     * Reloads from page 1, showing the refresh indicator if asked.
     */
    public void refresh(boolean showIndicator) {
        recyclerView.startRefreshing(showIndicator, false);
    }

    /**
     * Looks up a view in the inflated layout; null before onCreateView.
     */
    public View findView(int viewId) {
        return rootView != null ? rootView.findViewById(viewId) : null;
    }

    /**
     * Static and holding the fragment explicitly; as a nested class it may write the private page
     * field.
     */
    private static class PageLoadListener implements SuperRecyclerView.OnLoadDataListener {
        final BaseFragment fragment;

        PageLoadListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            if (fragment.isReady()) {
                // A refresh resets the counter, so the next load-more asks for page 2.
                fragment.page = 1;
                fragment.loadPage(fragment.page);
            }
        }

        @Override
        public void onLoadMore() {
            // When any check fails, the counter stays where it is.
            if (fragment.isReady() && fragment.isLoadMoreEnabled() && !fragment.isLoading()) {
                // Advanced before the call: after a refresh and two load-mores, the pages asked
                // for are 1, 2 and 3.
                fragment.page++;
                fragment.loadPage(fragment.page);
            }
        }
    }
}
