/*
 * Adapts a plain View.OnClickListener to the recycler adapter's item-click interface. Every item
 * click is forwarded with the clicked view only and the bean is dropped, so the wrapped listener
 * reacts the same way for every item.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.CircleItemBean;

class CircleItemClickWrapper implements ListRecyclerAdapter.OnItemClickListener<CircleItemBean> {
    final ProfileActivity activity;
    final View.OnClickListener listener;

    CircleItemClickWrapper(ProfileActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view, CircleItemBean bean) {
        listener.onClick(view);
    }
}
