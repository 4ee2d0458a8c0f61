/*
 * Sizes grid cells as equal squares from the screen width, so that the configured number of
 * columns fits across the screen.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.android.benben.util.ScreenUtils;
import com.ixvono.android.snowball.R;

public class CommonGridAdapter<T> extends BaseArrayAdapter<T> {

  protected LayoutInflater mInflater;
  protected int mItemWidth;

  public CommonGridAdapter(Context context) {
    super(context);
    mInflater = LayoutInflater.from(context);
    int screenWidth = ScreenUtils.getScreenWidth(context);
    int gridHPadding = getContext().getResources().getDimensionPixelSize(R.dimen.grid_h_padding);
    int gridColumn = getContext().getResources().getInteger(R.integer.grid_column);
    // Four horizontal paddings are taken off before dividing, and integer division drops the
    // remainder: a 1080 px screen, 12 px padding and 3 columns give (1080 - 48) / 3 = 344 px.
    mItemWidth = (screenWidth - gridHPadding * 4) / gridColumn;
  }

  /**
   * Inflates without attaching to parent, then replaces the root's layout params with a square of
   * mItemWidth by mItemWidth.
   */
  public View inflateGridItemView(int item_resId, ViewGroup parent) {
    View root = mInflater.inflate(item_resId, parent, false);
    root.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
    return root;
  }

}
