package com.ixvono.android.snowball.utils.toolbar;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;

/**
 * Sets up the toolbar of a screen that has no action bar: its title.
 */
public class ToolbarHelper {

    private final Context context;
    private final Toolbar toolbar;
    private int titleRes;

    public ToolbarHelper(Context context, Toolbar toolbar) {
        this.context = context;
        this.toolbar = toolbar;
    }

    public void setTitle(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    public void init() {
        toolbar.setTitle(titleRes == 0 ? "" : context.getString(titleRes));
    }
}
