/*
 * An ArrayAdapter for any item type, built with layout resource id 0, so a subclass must override
 * getView to draw its rows.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class ArrayListAdapter<T> extends ArrayAdapter<T> {
    public ArrayListAdapter(Context context) {
        super(context, 0);
    }

    public void appendItems(List<T> results) {
        if (results == null) {
            return;
        }
        final int itemCount = results.size();
        if (itemCount != 0) {
            for (int loop = 0; loop < itemCount; ++loop) {
                add(results.get(loop));
            }
        }
    }

    /**
     * Appends results the same way as appendItems, but clears the old items first when refreshFlag
     * is 1. A null or empty list leaves the current items untouched even on a refresh, so an empty
     * page never blanks the list.
     */
    public void replaceItems(List<T> results, int refreshFlag) {
        if (results == null) {
            return;
        }
        final int itemCount = results.size();
        if (itemCount != 0) {
            // flag 1 means a refresh: drop the old items first
            if (refreshFlag == 1) {
                clear();
            }
            for (int loop = 0; loop < itemCount; ++loop) {
                add(results.get(loop));
            }
        }
    }
}
