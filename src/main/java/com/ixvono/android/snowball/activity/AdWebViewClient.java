/*
 * Configures how the AdActivity's WebView loads pages: images are unblocked after a page finishes,
 * any SSL error cancels the load, and link navigation is loaded in the same WebView.
 */
package com.ixvono.android.snowball.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
    final AdActivity activity;

    AdWebViewClient(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Lifts any network image blocking on the WebView's settings once the page is done.
        view.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the request; the page is not shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is loaded into this same WebView rather than handed to another app.
        view.loadUrl(url);
        return false;
    }
}
