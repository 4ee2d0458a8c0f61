/*
 * Downloads an image with an HTTP POST on a background thread and hands the decoded Bitmap, or an
 * error message, to a LoadCallback on the UI thread. doInBackground runs loadBitmap, which records
 * any failure in errorMessage. onPostExecute then runs deliver, which reads that field to choose
 * between the success and error callbacks. On a 200 response, the client's cookies are copied to
 * the application singleton.
 */
package com.ixvono.android.snowball.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.ixvono.android.snowball.SnowballApplication;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * AsyncTask to download a bitmap from the specified URL.
 */
public class BitmapLoadTask<T extends View> extends AsyncTask<String, Void, Bitmap> {
    private LoadCallback callback;
    /**
     * Held weakly so that a pending download does not keep the Context alive.
     */
    private WeakReference<Context> contextRef;
    private String url;

    private WeakReference<T> viewRef = null;
    /**
     * Set by loadBitmap and read by deliver; null means no failure was recorded.
     */
    private String errorMessage = null;

    public BitmapLoadTask(Context context, LoadCallback callback) {
        this.callback = callback;
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Download bitmap from the url.
     */
    protected Bitmap loadBitmap(String... arg) {
        Bitmap result = null;

        try {
            // Only the first argument is used. It is also kept in url so that deliver can pass it
            // to the callbacks.
            url = arg[0];
            HttpPost httpPost = new HttpPost(url);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.setHttpRequestRetryHandler(new RetryHandler(this));

            HttpParams params = httpClient.getParams();
            // The connect and read timeouts are both 5000 ms. A timeout surfaces as an IOException
            // and lands in the catch below once the RetryHandler stops retrying.
            HttpConnectionParams.setConnectionTimeout(params, 5000);
            HttpConnectionParams.setSoTimeout(params, 5000);

            HttpResponse response = httpClient.execute(httpPost);
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK: {
                    // Retrieve the cookies
                    CookieStore cookies = httpClient.getCookieStore();
                    SnowballApplication.getInstance().setCookieStore(cookies);

                    HttpEntity entity = response.getEntity();
                    byte[] imageFile = EntityUtils.toByteArray(entity);
                    // BitmapFactory returns null when the bytes do not decode, and deliver then
                    // reports "bitmap is null".
                    result = BitmapFactory.decodeByteArray(imageFile, 0, imageFile.length);
                    break;
                }
                default:
                    // The status code becomes the message; for example, a 404 response yields
                    // "404".
                    errorMessage = "" + response.getStatusLine().getStatusCode();
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();

            // The message is recorded only when a callback exists to receive it.
            if (callback != null) {
                errorMessage = "The IOException error";
            }
        }

        return result;
    }

    /**
     * Excutes on the UI thread. Set the downloaded bitmap as Background Drawable of the View
     *
     * @param bitmap The downloaded bitmap
     */
    protected void deliver(Bitmap bitmap) {
        // An error recorded in the background takes precedence. Otherwise a null bitmap is turned
        // into an error here.
        if (null == errorMessage) {
            if (viewRef != null) {
                T view = viewRef.get();
                if (bitmap != null) {
                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            } else {
                if (bitmap != null) {
                    if (callback != null) {
                        callback.onBitmapLoaded(bitmap, url);
                    }
                } else {
                    errorMessage = "bitmap is null";

                    if (callback != null) {
                        callback.onError(errorMessage, url);
                    }
                }
            }

        } else {
            if (callback != null) {
                callback.onError(errorMessage, url);
            }
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliver(bitmap);
    }
}
