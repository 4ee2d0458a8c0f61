/*
 * Drives the AdActivity's progress bar and title from WebView load progress, and enables the
 * options menu once a page has fully loaded.
 */
package com.ixvono.android.snowball.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixvono.android.snowball.utils.LogUtils;

class AdWebChromeClient extends WebChromeClient {

    final AdActivity activity;

    AdWebChromeClient(AdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Progress 100 is treated as "page loaded"; every lower value keeps the bar visible.
        if (newProgress == 100) {
            activity.title = activity.webView.getTitle();
            LogUtils.debug("title==================================" + activity.title);
             // An empty or null page title leaves the current title text unchanged.
             if(!TextUtils.isEmpty(activity.title)){
                activity.setTitleText(activity.title);
             }
            // hasMenu is set before supportInvalidateOptionsMenu so that the rebuilt menu sees the
            // flag.
            activity.hasMenu = true;
            activity.supportInvalidateOptionsMenu();
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
