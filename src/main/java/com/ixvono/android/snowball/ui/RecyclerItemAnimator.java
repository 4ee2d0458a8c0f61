package com.ixvono.android.snowball.ui;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the paged recycler lists: the default add, remove, move and change animations.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {
}
