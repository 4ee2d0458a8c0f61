package com.ixvono.android.snowball.ui;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the discovery list: the default add, remove, move and change animations.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
