/*
 * Stand-in for SuperRecyclerView (com.gelitenight.superrecyclerview.SuperRecyclerView), which no
 * registry serves: a FrameLayout holding a RecyclerView inside a SwipeRefreshLayout, with header views
 * above the items, pull-to-refresh and load-more at the end of the list. Both loads go to the
 * OnLoadDataListener, and both end when the adapter's data next changes.
 */
package com.gelitenight.superrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SuperRecyclerView extends FrameLayout {

    public interface OnLoadDataListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final List<View> headers = new ArrayList<View>();
    /**
     * One view type for each header, never reused, so a removed header's holder is never bound again.
     */
    private final List<Integer> headerTypes = new ArrayList<Integer>();
    private int nextHeaderType = Integer.MIN_VALUE;
    private HeaderAdapter adapter;
    private OnLoadDataListener loadDataListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadDataListener != null) {
                    loadDataListener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only a scroll down to the last item asks for more, once until the data changes.
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                if (dy <= 0 || !loadMoreEnabled || loadingMore || loadDataListener == null
                        || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadingMore = true;
                    loadDataListener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = new HeaderAdapter(adapter);
        recyclerView.setAdapter(this.adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnLoadDataListener(OnLoadDataListener listener) {
        loadDataListener = listener;
    }

    /**
     * Inflates the layout as a new header below the ones already there and returns it.
     */
    public View addHeaderView(@LayoutRes int layoutId) {
        View header = LayoutInflater.from(getContext()).inflate(layoutId, recyclerView, false);
        headers.add(header);
        headerTypes.add(nextHeaderType++);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return header;
    }

    public void removeHeaderView(View header) {
        int index = headers.indexOf(header);
        if (index >= 0) {
            headers.remove(index);
            headerTypes.remove(index);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
    }

    /**
     * Starts a refresh through the OnLoadDataListener, showing the refresh indicator if asked and
     * going back to the top first if asked.
     */
    public void startRefreshing(boolean showIndicator, boolean scrollToTop) {
        if (scrollToTop) {
            recyclerView.scrollToPosition(0);
        }
        refreshLayout.setRefreshing(showIndicator);
        if (loadDataListener != null) {
            loadDataListener.onRefresh();
        }
    }

    /**
     * Pads the list inside the view; items scroll through the padding.
     */
    public void setRecyclerPadding(int left, int top, int right, int bottom) {
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(false);
    }

    private void onDataChanged() {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
    }

    /**
     * Shows the headers first, then the app adapter's items, whose changes it passes on moved by the
     * number of headers.
     */
    private class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;

        HeaderAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    onDataChanged();
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    onDataChanged();
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onDataChanged();
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onDataChanged();
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    onDataChanged();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return headerTypes.get(position);
            }
            return inner.getItemViewType(position - headers.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int index = headerTypes.indexOf(viewType);
            if (index >= 0) {
                return new RecyclerView.ViewHolder(headers.get(index)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
