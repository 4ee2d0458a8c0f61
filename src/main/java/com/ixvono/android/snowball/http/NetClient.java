/*
 * Sends the app's HTTP GET, POST, file upload and download requests and reports every outcome to a
 * ResultListener as onResultBegin, then onSuccess or onError, then onResultEnd. get checks the
 * link, builds the query URL, and may answer from a key-value cache keyed by a hash of that URL
 * with volatile parameters stripped; only then does it check the network and send. post and the
 * file methods check network and link first through validateRequest. handleFailure, cacheResponse
 * and the notifySuccess overloads are package-level steps that turn a response or failure into
 * listener calls and cache entries. Both clients share one persistent cookie store and the same
 * retry and timeout settings, applied when the class loads.
 */
package com.ixvono.android.snowball.http;

import android.app.IntentService;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.cache.AsyncKeyValueStore;
import com.ixvono.android.snowball.utils.LogUtils;
import com.baidu.android.benben.utils.NetInfoHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetClient {

    static final String logTag = NetClient.class.getSimpleName();

    /**
     * One shared client for the whole app, so timeouts, cookies and cancellation affect every
     * request. Each request keeps its connection in a context of its own over the client's shared
     * one (cookies): in the shared one, a request read another's, already released.
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient c, HttpContext shared, HttpUriRequest request, String type, ResponseHandlerInterface handler, Context context) {
            // A BasicHttpContext built with a parent looks up any attribute it lacks in that
            // parent, so the shared cookie store still applies while the attributes this request
            // sets stay in its own context.
            return super.newAsyncHttpRequest(c, new BasicHttpContext(shared), request, type, handler, context);
        }
    };

    /**
     * An IntentService's requests run on its worker thread and answer there: the service, and the
     * looper an async answer would be posted to, end as soon as onHandleIntent returns.
     */
    private static AsyncHttpClient serviceClient = new SyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient c, HttpContext shared, HttpUriRequest request, String type, ResponseHandlerInterface handler, Context context) {
            return super.newAsyncHttpRequest(c, new BasicHttpContext(shared), request, type, handler, context);
        }
    };

    static {
        // Runs when NetClient is first used, so SnowballApplication must already have its app
        // context. The single PersistentCookieStore means a cookie received through one client is
        // also sent by the other.
        CookieStore cookieStore = new PersistentCookieStore(SnowballApplication.getAppContext());
        for (AsyncHttpClient c : new AsyncHttpClient[]{client, serviceClient}) {
            // Applied to both clients, so a request gets two retries and the same 30 s response
            // and 60 s connect limits whether it comes from an IntentService or not.
            c.setMaxRetriesAndTimeout(2, 30000);
            c.setResponseTimeout(30000);
            c.setConnectTimeout(60000);
            c.setCookieStore(cookieStore);
        }
    }

    /**
     * Turns a parsed response into the ResultSupport handed to onSuccess; throwing
     * ServiceException sends the response to onError instead. The JSONArray form returns null
     * unless overridden, so a list response then reaches onSuccess with a null result.
     */
    public static abstract class ResultBuilder {
        public abstract ResultSupport buildResult(JSONObject json) throws ServiceException;

        public ResultSupport buildResult(JSONArray json) throws ServiceException {
            return null;
        }

    }

    /**
     * get and post use this so their handlers always receive a builder; postFile passes its
     * builder on unchanged, possibly null.
     */
    private static ResultBuilder orDefault(ResultBuilder builder) {
        return builder == null ? new JsonResultBuilder() : builder;
    }

    //剔除缓存不必要的参数
    private static String stripVolatileParams(String requestUrl) {
        // Each pattern matches only when an "&" follows, so a trailing token or location parameter
        // stays in the key. Example: "u?token=ab&lat=1.5&lng=2.0&p=1" becomes "u?p=1", so requests
        // that differ only in those values share one cache entry.
        requestUrl = requestUrl.replaceAll("token=[\\w]*&", "");
        requestUrl = requestUrl.replaceAll("lat=[0-9\\.]*&lng=[0-9\\.]*&", "");
        requestUrl = requestUrl.replaceAll("latitude=[0-9\\.]*&longitude=[0-9\\.]*&", "");
        return requestUrl;
    }
    /////////////////////////////////////////////////////////////////////////
    // 对外提供的接口
    /////////////////////////////////////////////////////////////////////////

    /**
     * The shared client; the com.zank.lib.net helpers send through it too, with the same cookies.
     */
    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * The client that the sender's requests go through: an IntentService's block its worker thread.
     */
    public static AsyncHttpClient getClient(Context context) {
        // Any other context, including null, gets the async shared client.
        return context instanceof IntentService ? serviceClient : client;
    }

    /**
     * 重置 client 的状态
     */
    public static void resetClient() {
        // Cancels requests on the shared async client only; serviceClient's requests are not
        // touched.
        client.cancelAllRequests(true);
    }

    public static void initClient(Context context){
        // Cancels the shared client's requests that were sent with this context; downloadFile
        // sends without a context, so its downloads are not reached here.
        client.cancelRequests(context, true);
    }

    /**
     * 文件上传
     *
     * @param context
     * @param link
     * @param file
     * @param fieldName
     * @param params
     * @param builder
     * @param resultListener
     */
    public static void postFile(Context context, String link, File file, String fieldName, Map<String, String> params, ResultBuilder builder, AbstractServiceImpl.ResultListener resultListener) {

        // Runs before the file check, so with no network a null file still reports the network
        // error.
        if (!validateRequest(context, link, resultListener)) {
            return;
        }

        if (file == null) {
            if (resultListener != null) {
                resultListener.onResultBegin();
                resultListener.onError(new ErrnoException(context.getString(R.string.request_file_is_empty)));
                resultListener.onResultEnd(false);
            }
            return;
        }

        RequestParams requestParams = new RequestParams();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.add(entry.getKey(), entry.getValue());
            }
        }
        // RequestParams.put throws FileNotFoundException when the file cannot be opened, and that
        // is reported as the same empty-file error as a null file; without a fieldName the part is
        // named "file".
        try {
            if (fieldName != null) {
                requestParams.put(fieldName, file);
            } else {
                requestParams.put("file", file);
            }
        } catch (FileNotFoundException e) {
            if (resultListener != null) {
                resultListener.onResultBegin();
                resultListener.onError(new ErrnoException(context.getString(R.string.request_file_is_empty)));
                resultListener.onResultEnd(false);
            }
            return;
        }

        Log.d(logTag, "HTTP[POST][FILE] REQUEST  RequestURI:" + link);
        // Always goes through the async shared client, even from an IntentService, and hands the
        // builder to FilePostResultHandler without a default.
        client.post(context, link, requestParams, new FilePostResultHandler(resultListener, builder));


    }

    public static void downloadFile(Context context, String fileUrl, String savePath, AbstractServiceImpl.ResultListener resultListener) {

        if (!validateRequest(context, fileUrl, resultListener)) {
            return;
        }

        // Missing parent directories are created before the request starts, so the handler has a
        // directory to write savePath into.
        File destFile = new File(savePath);
        File dir = destFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Log.d(logTag, "HTTP[GET][FILE] REQUEST Download file url:" + fileUrl);
        // Sent on the shared client without a context, so initClient cannot cancel it, but
        // resetClient can.
        client.get(fileUrl, new FileDownloadHandler(destFile, resultListener));
    }

    /**
     * Http Client GET 请求
     *
     * @param link           请求地址
     * @param params         请求参数
     * @param builder        成功时转换数据的处理类
     * @param resultListener 异步结果回调
     */
    public static void get(Context context, String link, Map<String, String> params, ResultBuilder builder, AbstractServiceImpl.ResultListener resultListener) {
        get(context, link, params, builder, resultListener, false);
    }

    /**
     * Http Client GET 请求
     *
     * @param link           请求地址
     * @param params         请求参数
     * @param builder        成功时转换数据的处理类
     * @param resultListener 异步结果回调
     * @param useCache       是否使用缓存
     */
    public static void get(Context context, String link, Map<String, String> params, ResultBuilder builder, AbstractServiceImpl.ResultListener resultListener, boolean useCache) {
        get(context,link,params,builder,resultListener,useCache,0);
    }

    /**
     * Http Client GET 请求
     *
     * @param link                     请求地址
     * @param params                   请求参数
     * @param builder                  成功时转换数据的处理类
     * @param resultListener           异步结果回调
     * @param useCache                 是否使用缓存
     * @param cacheSavedExpiredSeconds 缓存存活过期时间，为0时，每次都会重新请求服务器，负责只要不过期，优先取缓存
     */
    public static void get(final Context context, String link, Map<String, String> params, ResultBuilder builder, final AbstractServiceImpl.ResultListener resultListener, final boolean useCache,final long cacheSavedExpiredSeconds) {
        //地址为空时，直接返回错误提示
        if (TextUtils.isEmpty(link)) {
            // The empty-link error is reported before the cache or the network is consulted;
            // context must be non-null here for getString.
            if (resultListener != null) {
                resultListener.onResultBegin();
                resultListener.onError(new ErrnoException(context.getString(R.string.request_link_is_empty)));
                resultListener.onResultEnd(false);
            }
            return;
        }

        final ResultBuilder resultBuilder = orDefault(builder);
        RequestParams requestParams = new RequestParams();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.add(entry.getKey(), entry.getValue());
            }
        }
        // Built without URL-encoding; this exact string is logged, and after stripVolatileParams
        // it becomes the cache key.
        final String requestUrl = AsyncHttpClient.getUrlWithQueryString(false, link, requestParams);
        Log.d(logTag, "HTTP[GET] REQUEST RequestURI:" + requestUrl);
        //尝试请求缓存
        boolean using = tryCachedResponse(requestUrl, resultBuilder, resultListener, useCache, cacheSavedExpiredSeconds);
        // tryCachedResponse may already have delivered a cached success even when it returns
        // false; the request below then still runs, so the listener gets a second
        // begin/success/end sequence from the network.
        if (using) { //已经使用缓存，就不请求服务器
            return;
        }
        //网络不可用
        if (!NetInfoHelper.isNetworkAvailable(context)) {
            // Checked only after the cache, so a cached answer still reaches the listener while
            // offline.
            if (resultListener != null) {
                resultListener.onResultBegin();
                resultListener.onError(new ChainedException(context.getString(R.string.network_not_available)));
                resultListener.onResultEnd(false);
            }
            return;
        }
        // getClient picks the blocking client for an IntentService; GetResultHandler receives the
        // cache flag, the full URL and the expiry, which are the arguments cacheResponse takes.
        getClient(context).get(context, link, requestParams, new GetResultHandler(useCache, requestUrl, cacheSavedExpiredSeconds, resultListener, resultBuilder));
    }


    /**
     * 校验请求是否符合条件
     * @param context
     * @param link
     * @param resultListener
     * @return
     */
    private static boolean validateRequest(Context context, String link, AbstractServiceImpl.ResultListener resultListener) {
        // Network is checked before the link, so an empty link while offline reports the network
        // error. On failure the listener gets the full begin/error/end sequence, and the caller
        // must return.
        ServiceException exception = null;
        //网络不可用
        if (!NetInfoHelper.isNetworkAvailable(context)) {
            exception = new ChainedException(context.getString(R.string.network_not_available));
        } else if (TextUtils.isEmpty(link)) {
            exception = new ErrnoException(context.getString(R.string.request_link_is_empty));
        }
        if (exception != null) {
            if (resultListener != null) {
                resultListener.onResultBegin();
                resultListener.onError(exception);
                resultListener.onResultEnd(false);
            }
            return false;
        }
        return true;
    }

    /**
     * 尝试使用缓存的结果
     * @param requestUrl
     * @param resultBuilder
     * @param resultListener
     * @param useCache
     * @param cacheSavedExpiredSeconds
     * @return true:表示已经使用缓存结果
     */
    private static boolean tryCachedResponse(String requestUrl, ResultBuilder resultBuilder, AbstractServiceImpl.ResultListener resultListener, boolean useCache, long cacheSavedExpiredSeconds) {
        boolean using=false;
        if (useCache) {
            // Reassigns the parameter, so the key read here matches the key cacheResponse writes
            // for the same URL.
            requestUrl = stripVolatileParams(requestUrl);
            Log.d("", "save keyword read = " + String.valueOf(requestUrl.hashCode()));
            long begin = System.currentTimeMillis();
            // The key is the stripped URL's hashCode as a decimal string, the same form
            // cacheResponse uses.
            String cachedResponse = AsyncKeyValueStore.getInstance().getString(String.valueOf(requestUrl.hashCode()));
            long wastTime = System.currentTimeMillis() - begin;
            Log.d("", "read preference wast time = " + wastTime);
            // An empty string counts as no entry, which is how cacheResponse clears a key. With a
            // null listener the cache is not used and the request proceeds.
            if (!TextUtils.isEmpty(cachedResponse) && resultListener != null) {
                Log.d(logTag, "HTTP[GET] REQUEST USED CACHE RequestURI:" + requestUrl);
                Log.d(logTag, "HTTP[GET] REQUEST USED CACHE Response:" + cachedResponse);
                try {
                    // The cached body is delivered before the freshness check, so with
                    // cacheSavedExpiredSeconds 0 the caller receives this cached result and later
                    // the network one.
                    notifySuccess(new JSONObject(cachedResponse), resultListener, resultBuilder);
                    if (cacheSavedExpiredSeconds > 0) {
                        // The key joins the hash and the suffix, e.g. "12345_savedTime". Example:
                        // with expiry 300 and savedTime 120 s ago, residual is 120 < 300, so using
                        // becomes true and 180 s left is logged. At 300 s or more, or with
                        // savedTime 0, the network request follows.
                        long savedTime = AsyncKeyValueStore.getInstance().getLong(String.valueOf(requestUrl.hashCode() + "_savedTime"));
                        long residual = (System.currentTimeMillis() - savedTime) / 1000;
                        if (savedTime > 0 && residual < cacheSavedExpiredSeconds) {
                            Log.d(logTag, String.format("HTTP[GET] JUST USE CACHE , KEEP TIME=%d , Residual Time = %d  (seconds)", cacheSavedExpiredSeconds, cacheSavedExpiredSeconds - residual));
                            using = true;
                        }
                    }
                } catch (JSONException e) {
                    // An unparsable entry is treated as a miss, and the listener has not been
                    // called, because the JSONObject constructor throws before notifySuccess runs.
                    e.printStackTrace();
                    using=false;
                }
            }
        }

        return using;
    }


    /**
     * statusCode and responseBody are only logged; which exception is reported depends on
     * connectivity at this moment and on the error's message text.
     */
    static void handleFailure(int statusCode, String responseBody,Throwable error,URI uri, AbstractServiceImpl.ResultListener resultListener){
        String fileLog = "HttpRequest onFailure"
                + "\n url:" + uri
                + "\n statusCode:" + statusCode
                + "\n response: " + responseBody;
            LogUtils.error(fileLog, error);
            if (resultListener != null) {
                //如果是没网，剧给出一个错误提示
                if (!NetInfoHelper.isNetworkAvailable(SnowballApplication.getAppContext())) {
                    // No network at failure time wraps the error in ChainedException, whatever its
                    // cause.
                    resultListener.onResultBegin();
                    resultListener.onError(new ChainedException(error));
                    resultListener.onResultEnd(false);
                } else {//statusCode无用
                    String srvError = error != null ? error.getMessage() : "";
                    if (error != null && !TextUtils.isEmpty(srvError)) {
                        // Timeouts are detected by message text; for example, "Read timed out"
                        // maps to GenericException, and any other non-empty message maps to
                        // ChainedException.
                        if (srvError.contains("timed out") || srvError.contains("Timed Out") || srvError.contains("Timeout")) {
                            resultListener.onResultBegin();
                            resultListener.onError(new GenericException(error));
                            resultListener.onResultEnd(false);
                        } else {
                            resultListener.onResultBegin();
                            resultListener.onError(new ChainedException(error));
                            resultListener.onResultEnd(false);
                        }
                    } else {
                        // A null error, or one with an empty message, gives NoMessageException
                        // with empty text.
                        resultListener.onResultBegin();
                        resultListener.onError(new NoMessageException(""));
                        resultListener.onResultEnd(false);
                    }
                }
            }
    }
    /**
     * Unlike get, there is no cache step, and the network is checked before the link.
     */
    public static void post(Context context, String link, Map<String, String> params, ResultBuilder builder, AbstractServiceImpl.ResultListener resultListener) {
        //地址为空或网络不可用时，直接返回错误提示
        if (!validateRequest(context, link, resultListener)) {
            return;
        }

        final ResultBuilder resultBuilder = orDefault(builder);
        RequestParams requestParams = new RequestParams();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.add(entry.getKey(), entry.getValue());
            }
        }

        // The query URL is built for the log only; post sends the params as the request body.
        Log.d(logTag, "HTTP[POST] REQUEST RequestURI:" + AsyncHttpClient.getUrlWithQueryString(false, link, requestParams));

        getClient(context).post(context, link, requestParams, new PostResultHandler(resultListener, resultBuilder));
    }

    /**
     * Wraps the raw body string in a ResultSupport without running resultBuilder, so this path
     * cannot report an error.
     */
    static void notifySuccess(String responseString, AbstractServiceImpl.ResultListener resultListener, ResultBuilder resultBuilder) {
        if (resultListener != null) {
            ResultSupport result = new ResultSupport(responseString);
            resultListener.onResultBegin();
            resultListener.onSuccess(result);
            resultListener.onResultEnd(true);
        }
    }

    static void cacheResponse(String response, boolean useCache, String requestUrl, long cacheSavedExpiredSeconds) {
        // Only a JSON object whose status reads as the integer 1 is stored, with the given expiry;
        // any other object overwrites the key with "", which tryCachedResponse treats as absent. A
        // body that fails to parse, or whose status cannot be read as an int, throws JSONException
        // and falls through to be stored as it is.
        if (useCache) {
            String key = String.valueOf(stripVolatileParams(requestUrl).hashCode());
            long begin = System.currentTimeMillis();
            try {
                JSONObject json = new JSONObject(response);
                //没有status字段的不缓存
                if (!json.has("status")) {
                    AsyncKeyValueStore.getInstance().put(key, "", 0);
                    return;
                }
                //status!=1的不缓存
                if (json.getInt("status") != 1) {
                    AsyncKeyValueStore.getInstance().put(key, "", 0);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AsyncKeyValueStore.getInstance().put(key, response, cacheSavedExpiredSeconds);
            Log.d("", "save preference wast time=" + (System.currentTimeMillis() - begin));
        }
    }

    /**
     * With a builder, buildResult(JSONArray) shapes the result, which is null unless overridden; a
     * ServiceException from it becomes onError. Without a builder, the array text is wrapped as
     * is.
     */
    static void notifySuccess(JSONArray list, AbstractServiceImpl.ResultListener resultListener, ResultBuilder resultBuilder) {
        if (resultListener != null) {
            try {
                ResultSupport result = null;
                if (resultBuilder != null) {
                    result = resultBuilder.buildResult(list);
                } else {
                    result = new ResultSupport(list.toString());
                }
                resultListener.onResultBegin();
                resultListener.onSuccess(result);
                resultListener.onResultEnd(true);
            } catch (ServiceException e) {
                resultListener.onResultBegin();
                resultListener.onError(e);
                resultListener.onResultEnd(false);
            }
        }
    }

    /**
     * The same flow for an object body; tryCachedResponse also uses it to deliver cached bodies
     * through the builder.
     */
    static void notifySuccess(JSONObject responseJson, AbstractServiceImpl.ResultListener resultListener, ResultBuilder resultBuilder) {
        if (resultListener != null) {
            try {
                ResultSupport result = null;
                if (resultBuilder != null) {
                    result = resultBuilder.buildResult(responseJson);
                } else {
                    result = new ResultSupport(responseJson.toString());
                }
                resultListener.onResultBegin();
                resultListener.onSuccess(result);
                resultListener.onResultEnd(true);
            } catch (ServiceException e) {
                resultListener.onResultBegin();
                resultListener.onError(e);
                resultListener.onResultEnd(false);
            }
        }
    }
}
