/*
 * Replaces URLSpan's default browser intent with one for AdActivity, carrying the link as the
 * "url" extra.
 */
package com.ixvono.android.snowball.utils;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.ixvono.android.snowball.activity.AdActivity;

/**
 * A link in a message that opens in the app's own web page screen rather than the browser.
 */
public class MyUrlSpan extends URLSpan {

    public MyUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        String url = getURL();
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(widget.getContext(), AdActivity.class);
        intent.putExtra("url", url);
        widget.getContext().startActivity(intent);
    }
}
