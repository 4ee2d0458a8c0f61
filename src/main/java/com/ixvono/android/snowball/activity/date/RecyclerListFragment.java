/*
 * Base for a paged RecyclerView list with pull-to-refresh, optional empty and loading containers,
 * and loading of further pages as the user nears the end. Subclasses supply the layout, the layout
 * manager, hasMore and loadPage. ListResultListener is the callback that advances page, stops the
 * spinner, reopens load-more and sets the footer. Data changes on the wrapper adapter reach
 * updateEmptyState through RecyclerDataObserver.
 */
package com.ixvono.android.snowball.activity.date;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.adapter.HeaderFooterAdapter;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.ui.RecyclerItemAnimator;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

public abstract class RecyclerListFragment extends BaseFragment implements
        PullRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private PullRefreshLayout refreshLayout;
    private ViewGroup emptyContainer;
    /**
     * Package-visible so FadeOutAnimationListener can hide it when the fade ends; it is null when
     * the layout has no loading container.
     */
    ViewGroup loadingContainer;
    private RecyclerView.LayoutManager layoutManager;
    private LoadMoreScrollListener scrollListener;
    /**
     * Wraps the subclass adapter so headers can be added and a footer state set; null until
     * setAdapter is called.
     */
    HeaderFooterAdapter footerAdapter;
    /**
     * Last page loaded successfully; 0 means none yet, and onRefresh resets it to 0.
     */
    private int page = 0;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerDataObserver(
            this);

    /**
     * True while the fade-out runs, so fadeOutLoading does not start a second animation.
     */
    boolean fadingOut = false;

    /**
     * Returning null keeps whatever the layout already puts in the loading container; a non-null
     * view replaces its children.
     */
    public View createLoadingView(LayoutInflater inflater) {
        return null;
    }

    public View createEmptyView(LayoutInflater inflater) {
        return null;
    }

    public abstract boolean hasMore();


    /**
     * Pages count from 1; both callers here pass one more than the last loaded page.
     */
    protected abstract void loadPage(int newPage);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);

        // inflating the empty container if it exists
        emptyContainer = (ViewGroup) root.findViewById(R.id.empty);
        if (emptyContainer != null) {
            View emptyView = createEmptyView(inflater);
            if (emptyView != null) {
                emptyContainer.removeAllViews();
                emptyContainer.addView(emptyView);
            }
        }

        // inflating the loading container if it exists
        loadingContainer = (ViewGroup) root.findViewById(R.id.loading);
        if (loadingContainer != null) {
            View loadingView = createLoadingView(inflater);
            if (loadingView != null) {
                loadingContainer.removeAllViews();
                loadingContainer.addView(loadingView);
            }
        }

        refreshLayout = (PullRefreshLayout) root
                .findViewById(R.id.pull_refresh_layout);
        if (refreshLayout == null) {
            throw new RuntimeException(
                    "Your content must have a PullToRefresh whose id attribute is 'pull_refresh_layout");
        }

        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new RuntimeException(
                    "Your content must have a RecyclerView whose id attribute is 'recycler_view");
        }


        recyclerView.setHasFixedSize(true);

        setLayoutManager(createLayoutManager());

        scrollListener = new LoadMoreScrollListener();
        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.setItemAnimator(new RecyclerItemAnimator());
        return root;
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    void updateEmptyState() {
        setEmptyVisible(footerAdapter == null || footerAdapter.isEmpty());
    }

    /**
     * Call after onCreateView: before that recyclerView is null, and the wrapper is created but
     * neither observed nor attached.
     */
    public <VH extends RecyclerView.ViewHolder> void setAdapter(
            RecyclerView.Adapter<VH> adapter) {
        this.footerAdapter = new HeaderFooterAdapter<>(adapter);

        if (recyclerView != null) {
            footerAdapter.registerAdapterDataObserver(dataObserver);
            recyclerView.setAdapter(footerAdapter);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Grids get a span lookup that reads footerAdapter. Any manager used here must be a
        // LinearLayoutManager or a subclass, because LoadMoreScrollListener casts to it.
        if (this.layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) this.layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = new GridSpanSizeLookup(this, manager);
            manager.setSpanSizeLookup(lookup);
        }
        recyclerView.setLayoutManager(this.layoutManager);
    }

    public void addHeaderView(View view) {
        footerAdapter.addHeader(view);
    }

    public boolean removeHeaderView(View view) {
        return footerAdapter.removeHeader(view);
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Every call also starts fading out the loading view, whether or not the empty view is shown.
     */
    public void setEmptyVisible(boolean visible) {
        fadeOutLoading();
        if (emptyContainer != null) {
            emptyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True shows the loading view and disables pull-to-refresh; false only re-enables
     * pull-to-refresh and leaves the loading view to setEmptyVisible's fade.
     */
    public void setLoadingState(boolean setting) {
        if (setting) {
            showLoading();
        }
        getRefreshLayout().setRefreshEnabled(!setting);
    }

    public abstract int getLayoutResId();

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public PullRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Example: after two successful pages, page is 2, so this asks for page 3 if hasMore() allows
     * it.
     */
    public void loadNextPage() {
        if (hasMore()) {
            loadPage(page + 1);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 means the first successful result sets page back to 1.
        page = 0;
        loadPage(page + 1);
    }

    public void showLoading() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only with an attached activity, which loadAnimation needs as its context, and only when
     * the loading view is visible and not already fading.
     */
    public void fadeOutLoading() {
        if (getActivity() != null) {
            if (!fadingOut && loadingContainer != null
                    && loadingContainer.getVisibility() == View.VISIBLE) {
                fadingOut = true;
                Animation fadeOut = AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_out);
                fadeOut.setAnimationListener(new FadeOutAnimationListener(this));
                loadingContainer.startAnimation(fadeOut);
            }
        }
    }

    /**
     * loadPending starts true, so no scroll can trigger a load until onResultEnd in
     * ListResultListener clears it after the first result.
     */
    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        int visibleCount, totalCount, firstVisibleItem;
        private boolean loadPending = true;
        private int threshold = 5;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleCount = recyclerView.getChildCount();
            totalCount = layoutManager.getItemCount();
            // Example for the check below: 20 items, 6 on screen and the first visible at 9 give
            // 14 <= 14, so the next page is requested; loadPending then blocks repeats until the
            // result ends.
            firstVisibleItem = ((LinearLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition();
            // requests the next page once the end is within the threshold
            if (!loadPending
                    && (totalCount - visibleCount) <= (firstVisibleItem + threshold)) {
                loadPending = true;
                loadNextPage();
            }
        }

        public void setLoadPending(boolean loadPending) {
            this.loadPending = loadPending;
        }
    }

    /**
     * This is an inner class, so each instance needs an enclosing fragment, which is why
     * subclasses declared elsewhere call fragment.super(). Every error goes to the application's
     * error handler.
     */
    public class ListResultListener extends AbstractServiceImpl.ResultListener {

        @Override
        public void onError(ServiceException exception) {
            SnowballApplication.getInstance()
                    .handleError(getActivity(), exception);
        }

        @Override
        public void onResultBegin() {
            super.onResultBegin();
            // The refresh spinner stops as soon as any result begins.
            getRefreshLayout().setRefreshing(false);
        }

        @Override
        public void onResultEnd(boolean success) {
            super.onResultEnd(success);
            // Lets the scroll listener request the next page again.
            scrollListener.setLoadPending(false);
            // The footer is shown only after a success with more pages left.
            footerAdapter.setFooterState(success && hasMore() ?
                    HeaderFooterAdapter.FooterState.VISIBLE : HeaderFooterAdapter.FooterState.GONE);
        }

        @Override
        public void onSuccess(ResultSupport result) {
            // page now names the page just loaded, so loadNextPage asks for the one after it.
            page++;
        }
    }
}
