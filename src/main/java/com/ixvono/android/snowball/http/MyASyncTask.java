/*
 * Fetches one image with a blocking POST on a background thread and delivers it on the UI thread,
 * either as a view's background or through an OnAuthCodeListener. The constructor picks the mode:
 * a set viewRef means view mode, otherwise listener mode. doInBackground stores the response
 * cookies in SnowballApplication, decodes the bytes, and records any failure in errorMsg.
 * onPostExecute reads errorMsg to choose between setting the view, calling onSuccess and calling
 * onError.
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

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * <p>
 * 处理验证码刷新
 * </p>
 *
 */
public class MyASyncTask<T extends View> extends AsyncTask<String, Integer, Bitmap> {
    //防止内存泄漏，存放view的弱引用
    private WeakReference<T> viewRef=null;
    private String errorMsg=null;
    private String url;
    private OnAuthCodeListener listener;
    private WeakReference<Context> contextRef;
    /**
     * Listener mode, where viewRef stays null. listener may be null, in which case the result is
     * dropped.
     */
    public MyASyncTask(Context context,OnAuthCodeListener log){
        this.listener=log;
        this.contextRef=new WeakReference<Context>(context);
    }
    public MyASyncTask(T view,Context context){
        if( view == null ){
            throw new IllegalArgumentException("args may not be null");
        }
        this.viewRef=new WeakReference<T>(view);
        this.contextRef=new WeakReference<Context>(context);
    }
    @Override
    protected Bitmap doInBackground(String... arg0) {
        Bitmap result = null;
        try {
            url = arg0[0];
            HttpPost request = new HttpPost(url);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Uses a new client per call with 5000 ms connect and read timeouts, retried as
            // RetryHandler decides.
            httpClient.setHttpRequestRetryHandler(new RetryHandler(this));
            HttpParams httpParameters  = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
            HttpConnectionParams.setSoTimeout(httpParameters, 5000);
            HttpResponse response = httpClient.execute(request);
            int code = response.getStatusLine().getStatusCode();
            if (code == 200) {
                CookieStore cookieStore = httpClient.getCookieStore();
                //设置验证码cookies
                SnowballApplication.getInstance().setCookieStore(cookieStore);
                byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                // decodeByteArray returns null for bytes that are not an image, which listener
                // mode reports as "bitmap is null".
                result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }else{
                // A non-200 status becomes the message, so 404 gives "404", and no cookies are
                // stored.
                errorMsg=""+response.getStatusLine().getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // errorMsg is set only in listener mode; in view mode an IOException leaves it null,
            // so onPostExecute simply sets no background.
            if( listener != null ){
                errorMsg="The IOException error";
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
    	// In view mode nothing reaches the caller on failure, because there is no listener and the
    	// background is set only when both the bitmap and the still-referenced view exist.
    	if(errorMsg==null ){
            if( viewRef != null ){
            //获取view
            View view = (View)viewRef.get();
            if (result != null && view != null) {
                view.setBackgroundDrawable(new BitmapDrawable(result));
            }}else{
            	if( result != null ){
                    if(listener!=null){
                        listener.onSuccess(result, url);
                    }
                }else{
                    errorMsg="bitmap is null";
                    if(listener!=null){
                        listener.onError(errorMsg, url);
                    }
                }
            }
        }else{
            if(listener!=null){
                listener.onError(errorMsg, url);
            }
        }
    }
}
