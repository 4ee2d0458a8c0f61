/*
 * Wraps another RecyclerView adapter, adding header views before its rows and an optional loading
 * footer after them. Headers get negative view types, -1 for the first, so onCreateViewHolder can
 * find the view again. The footer uses the refresh_foot layout id as its type. Every other
 * position goes to the wrapped adapter with the header count taken off. A DataChangeObserver
 * registered in the constructor relays the wrapped adapter's changes, and the footer row exists
 * only while the state is VISIBLE.
 */
package com.ixvono.android.snowball.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static int HEADER_VIEW_TYPE = 2;

    private RecyclerView.Adapter<VH> wrappedAdapter;
    private List<View> headers;
    private FooterState footerState;

    public enum FooterState {
        UNKNOWN,
        VISIBLE,
        GONE
    }

    public HeaderFooterAdapter(RecyclerView.Adapter<VH> wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;

        this.wrappedAdapter.registerAdapterDataObserver(new DataChangeObserver(this));
        this.headers = new ArrayList<View>();
        // UNKNOWN counts as no footer, just like GONE.
        this.footerState = FooterState.UNKNOWN;
    }

    public void addHeader(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public boolean removeHeader(View view) {
        boolean removed = headers.remove(view);
        if (removed) {
            notifyDataSetChanged();
        }

        return removed;
    }

    /**
     * Returns whether the state changed. VISIBLE refreshes everything, while GONE removes one row
     * only when a footer was showing.
     */
    public boolean setFooterState(FooterState state) {
        boolean changed = (footerState != state);
        if (changed) {
            FooterState previous = footerState;
            footerState = state;
            switch (state) {
                case VISIBLE:
                    // add footer
                    notifyDataSetChanged();
                    break;
                case GONE:
                    if (previous == FooterState.VISIBLE) {
                        // The state is already GONE, so getItemCount no longer counts the footer
                        // and equals its old index: 10 rows plus 2 headers gives 12.
                        notifyItemRemoved(getItemCount());
                    }
                    break;
                default:
                    break;
            }
        }

        return changed;
    }

    public boolean isEmpty() {
        return wrappedAdapter.getItemCount() == 0;
    }

    public boolean isFooterPosition(int position) {
        int viewType = getItemViewType(position);
        // Headers also have negative types, so this is true for them too. That keeps
        // onBindViewHolder from passing them to the wrapped adapter and gives them the full span.
        return viewType < 0 || viewType == R.layout.refresh_foot;
    }

    final int toWrappedPosition(int outterPostion) {
        return outterPostion + CollectionUtils.size(headers);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        if (!isFooterPosition(position)) {
            wrappedAdapter.onBindViewHolder(holder, position - CollectionUtils.size(headers));
        }
    }

    @Override
    public int getItemCount() {
        int count = wrappedAdapter.getItemCount() + CollectionUtils.size(headers);
        if (footerState == FooterState.VISIBLE) {
            count += 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < CollectionUtils.size(headers)) {
            // Position 0 maps to -1 and position 1 to -2; onCreateViewHolder reverses this with
            // -viewType - 1.
            return -(position + 1);
        } else if (footerState == FooterState.VISIBLE && position == getItemCount() - 1){
            return R.layout.refresh_foot;
        } else {
            return wrappedAdapter.getItemViewType(position - CollectionUtils.size(headers));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder;

        if (viewType < 0) {
            holder = (VH) new HeaderFooterHolder(headers.get(-viewType - 1));
        } else if (viewType == R.layout.refresh_foot) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_foot, parent, false);
            holder = (VH) new HeaderFooterHolder(footer);
        } else {
            holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    /**
     * Headers and the footer fill a whole grid row, while wrapped rows take one span.
     */
    public int getSpanSize(int position, int spanCount) {
        return isFooterPosition(position) ? spanCount : 1;
    }

    public class HeaderFooterHolder extends RecyclerView.ViewHolder {
        public HeaderFooterHolder(View itemView) {
            super(itemView);
        }
    }
}
