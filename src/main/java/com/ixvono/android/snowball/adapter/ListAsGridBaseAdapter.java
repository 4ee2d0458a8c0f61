/*
 * Lays out items as a grid inside a list. Each list row is a horizontal LinearLayout holding
 * numColumns cells, and subclasses supply only getItemCount and getItemView. getCount turns the
 * item count into a row count. getView builds a row the first time and rebinds a recycled row
 * after that, giving each cell a GridItemClickListener2 that holds its item index.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixvono.android.snowball.activity.i.GridItemClickListener;

public abstract class ListAsGridBaseAdapter extends BaseAdapter {

	private Context context;
	private int numColumns;
	private GridItemClickListener listener;
	/**
	 * -1 means no background. Only values above 0 are applied, and only to newly created rows,
	 * because updateRow does not set it.
	 */
	private int backgroundRes = -1;

	public ListAsGridBaseAdapter(Context context) {
		this.context = context;
		this.numColumns = 1;
	}

	public abstract int getItemCount();

	protected abstract View getItemView(int index, View item, ViewGroup parent);

	public void setBackgroundResource(int backgroundRes) {
		this.backgroundRes = backgroundRes;
	}

	public final void setOnGridClickListener(GridItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Passes a cell click to the registered listener with the item index and getItemId for that
	 * index. Without a listener the click is dropped.
	 */
	final void notifyGridItemClicked(View v, int index) {
		if (listener != null) {
			listener.onGridItemClicked(v, index, getItemId(index));
		}
	}

	public final int getNumColumns() {
		return this.numColumns;
	}

	public final void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
		notifyDataSetChanged();
	}

	/**
	 * The row count is the item count divided by the columns, rounded up: 10 items in 4 columns
	 * give ceil(2.5) = 3 rows.
	 */
	@Override
	public final int getCount() {
		//计算有几行。
		return (int) Math.ceil(1.0f * getItemCount() / getNumColumns());
	}	

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		int w = 0;
		//父控件为空？
		if (parent != null) {
			// A 400-pixel parent with 4 columns gives w = 100. With no parent and no convertView,
			// w stays 0.
			w = parent.getWidth() / numColumns;
		} else if (convertView != null) {
			w = convertView.getWidth() / numColumns;
		}
		LinearLayout row;
		if (convertView == null) {
			row = this.createRow(position, parent, w);
		} else {
			row = (LinearLayout) convertView;
			this.updateRow(position, parent, row, w);
		}
		return row;
	}

	private LinearLayout createRow(int position, ViewGroup parent, int w) {
		
		LinearLayout row;

		// Add the item views of this position to a new row
		row = new LinearLayout(context);
		if (backgroundRes > 0) {
			row.setBackgroundResource(backgroundRes);
		}
		// Subtracts the row padding divided by the column count from w. For example, w = 100 with
		// 10 + 10 padding over 4 columns gives 100 - 5 = 95.
		int width = w - (row.getPaddingLeft() + row.getPaddingRight()) / getNumColumns();
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < numColumns; i++) {
			// Row position 2 with 4 columns covers items 8 to 11. With 10 items, only 8 and 9
			// exist, so the last row holds fewer cells.
			int index = numColumns * position + i;
			if (index < getItemCount()) {
				View oldItem = null;
				View item = getItemView(index, oldItem, parent);
				item.setVisibility(View.VISIBLE);
				item.setOnClickListener(new GridItemClickListener2(this, index));
				// The cell is added first so the row gives it default layout params if it had
				// none; setCellSize then edits those params.
				row.addView(item);
				//设置下每个的方框大小。
				setCellSize(item, width);
			}
		}
		return row;
	}

	private void setCellSize(View cell, int width) {
		android.view.ViewGroup.LayoutParams params = cell.getLayoutParams();
		params.width = width;
		// Only a four-column grid makes cells square; other column counts keep each cell's own
		// height.
		if(this.getNumColumns() == 4) {
			params.height = width;
		}
		cell.setLayoutParams(params);
	}

	private void updateRow(int position, ViewGroup parent, LinearLayout row,
			int w) {
		int width = w - (row.getPaddingLeft() + row.getPaddingRight()) / getNumColumns();
		//重新给row加上子view
		for (int i = 0; i < this.numColumns; i++) {
			int index = this.numColumns * position + i;
			View item = row.getChildAt(i);
			if (index < getItemCount()) {
				if (item == null) {
					item = getItemView(index, null, parent);
					row.addView(item);
				}

				setCellSize(item, width);
				item.setVisibility(View.VISIBLE);
				View bound = this.getItemView(index, item, parent);
				if (bound != item) {
					// A subclass may return a new view instead of rebinding the one passed in. The
					// new view then replaces the old one in the same slot, so the column order
					// holds.
					row.removeViewAt(i);
					row.addView(bound, i);
					setCellSize(bound, width);
					bound.setVisibility(View.VISIBLE);
				}
				bound.setOnClickListener(new GridItemClickListener2(this, index));
			} else if (item != null) {
				// Slots past the last item become INVISIBLE rather than being removed, so the row
				// keeps those children for later reuse.
				item.setVisibility(View.INVISIBLE);
			}
		}
		// Children past numColumns, left over from a row built with more columns, are set to GONE
		// so they take no space.
		for (int i = this.numColumns; i < row.getChildCount(); i++) {
			row.getChildAt(i).setVisibility(View.GONE);
		}
	}
}
