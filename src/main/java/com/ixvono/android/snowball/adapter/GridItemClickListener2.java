/*
 * Forwards a tap on one grid cell, together with the tapped view, to the adapter under the item
 * index fixed when the listener was created.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

/**
 * Passes a tap on one cell of a ListAsGridBaseAdapter row on to the adapter with the cell's item
 * index.
 */
class GridItemClickListener2 implements View.OnClickListener {

	final ListAsGridBaseAdapter adapter;
	final int index;

	GridItemClickListener2(ListAsGridBaseAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		adapter.notifyGridItemClicked(v, index);
	}
}
