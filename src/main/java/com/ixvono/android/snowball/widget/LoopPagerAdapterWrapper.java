package com.ixvono.android.snowball.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * An util class to perform looping logic on a PagerAdapter's items
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {
    /**
     * Real items sit at internal positions 1 to count, with boundary copies at 0 and count+1.
     */
    private PagerAdapter wrappedAdapter;
    private SparseArray<PendingItem> pendingItems = new SparseArray<PendingItem>();
    private boolean loopEnabled;

    /**
     * @param adapter The wrapped adapter
     */
    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.wrappedAdapter = adapter;
    }

    /**
     * Convert the real item position (from caller) to the internal position of this adapter
     * @param position the real item position (from caller)
     * @return the internal position of this adapter
     */
    public int toPagerPosition(int position) {
        // Real position 0 maps to internal position 1.
        return position + 1;
    }

    /**
     * @return the adapter internal position of the first underlying item
     */
    private int getFirstItemPosition() {
        return 1;
    }

    /**
     * @return the adapter internal position of the last underlying item
     */
    private int getLastItemPosition() {
        return getFirstItemPosition() + getRealCount() - 1;
    }

    /**
     * Convert the internal position of this adapter to the real item position (from caller)
     * @param position the internal position of this adapter
     * @return the real item position (from caller)
     */
    int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // Internal 0 maps to the last real item and count+1 maps to the first. With 3 items, 0
        // gives 2 and 4 gives 0.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    @Override
    public int getCount() {
        // one extra page on each side
        return wrappedAdapter.getCount() + 2;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return wrappedAdapter.isViewFromObject(view, o);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        wrappedAdapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = position;
        // Fragment adapters get the internal position unchanged; other adapters get the real one.
        if (!(wrappedAdapter instanceof android.support.v4.app.FragmentPagerAdapter) && !(wrappedAdapter instanceof android.support.v4.app.FragmentStatePagerAdapter)) {
            realPosition = toRealPosition(position);
        }
        // A page kept when it was destroyed at a boundary is reused instead of being created
        // again.
        if (loopEnabled) {
            PendingItem pendingItem = pendingItems.get(position);
            if (pendingItem != null) {
                pendingItems.remove(position);
                return pendingItem.item;
            }
        }
        return wrappedAdapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int firstPosition = getFirstItemPosition();
        int lastPosition = getLastItemPosition();
        int realPosition = position;
        if (!(wrappedAdapter instanceof android.support.v4.app.FragmentPagerAdapter) && !(wrappedAdapter instanceof android.support.v4.app.FragmentStatePagerAdapter)) {
            realPosition = toRealPosition(position);
        }
        // With looping on, boundary pages are kept so the jump to the real copy can reuse them.
        if (loopEnabled && (position == firstPosition || position == lastPosition)) {
            pendingItems.put(position, new PendingItem(container, realPosition, object));
        } else {
            wrappedAdapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        wrappedAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Kept pages are dropped, since they may no longer match the data.
        pendingItems = new SparseArray<PendingItem>();
        super.notifyDataSetChanged();
    }

    /**
     * @return the wrapped adapter
     */
    public PagerAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    void setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
    }

    /**
     * @return the actual item count
     */
    public int getRealCount() {
        return wrappedAdapter.getCount();
    }

    static class PendingItem {
        ViewGroup container;
        int position;
        Object item;

        public PendingItem(ViewGroup container, int position, Object item) {
            this.container = container;
            this.position = position;
            this.item = item;
        }
    }
}
