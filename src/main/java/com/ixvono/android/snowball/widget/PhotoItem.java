package com.ixvono.android.snowball.widget;

/**
 * A gallery entry, a file (path) or an uploaded picture (url). When both are empty, placeholderResId
 * is shown instead.
 */
public class PhotoItem {
    public boolean selected = false;
    public String path;
    public String url;
    public String title;
    public int placeholderResId;
}
