/*
 * Fallback holder for date list view types other than header and item; it keeps the adapter and
 * binds only the item itself.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.DateBean;

class DateDefaultHolder extends ListRecyclerAdapter<DateBean>.ItemHolder {
    final DateListAdapter2 dateAdapter;

    DateDefaultHolder(DateListAdapter2 adapter, View itemView) {
        // ItemHolder is an inner class, so it needs an enclosing adapter instance, supplied
        // through this qualified super call.
        adapter.super(itemView);
        dateAdapter = adapter;
    }

    @Override
    public void bind(DateBean item) {
        super.bind(item);
    }
}
