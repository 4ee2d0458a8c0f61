/*
 * Sends GET, POST, multipart file POST and download requests and reports the outcome to a
 * ResultListener. The request methods reject an empty path with RequestError, copy the name-value
 * list into RequestParams, call onResultBegin, and pass the listener to a response handler. The
 * three non-download methods also pass the ResultBuilder that turns response JSON into a
 * ResultSupport. handleFailure maps a failed status and throwable onto a typed error for the
 * listener. Timeouts are set once in the static block, and both stop methods lower them for every
 * later request.
 */
package com.ixvono.android.snowball.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;
import com.ixvono.android.snowball.utils.CWSys;
import com.ixvono.android.snowball.utils.ZankLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

/**
 * Wraps one shared AsyncHttpClient. Every call installs a PersistentCookieStore so requests share
 * stored cookies. Each request keeps its connection in a context of its own over the shared one.
 */
public class HttpRequest {

	private static AsyncHttpClient httpClient = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient c, HttpContext shared, HttpUriRequest request, String type, ResponseHandlerInterface handler, Context context) {
			// BasicHttpContext(shared) reads missing attributes, such as the cookie store, from
			// the shared context, while attributes written during this request stay in the child.
			return super.newAsyncHttpRequest(c, new BasicHttpContext(shared), request, type, handler, context);
		}
	};

	static {
		// Allows up to 2 retries with 30000 ms between them, then sets a 30000 ms response timeout
		// and a 60000 ms connect timeout.
		httpClient.setMaxRetriesAndTimeout(2, 30000);
		httpClient.setResponseTimeout(30000);
		httpClient.setConnectTimeout(60000);
	}

	/**
	 * Cancels, and interrupts if running, the requests started with this context; downloadFile
	 * passes no context, so its requests are not matched. setTimeout(5000) then replaces the
	 * static-block timeouts for all later requests, and nothing here restores them.
	 */
	public static void stopHttpRequest(Context context) {
		httpClient.cancelRequests(context, true);
		httpClient.setTimeout(5000);
	}
	
	public static void get(Context context, String path,
			List<BasicNameValuePair> list, ResultBuilder builder,
			ResultListener listener) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		httpClient.setCookieStore(myCookieStore);
		ZankLog.e("========== " + path);
		if (TextUtils.isEmpty(path)) {
			if (listener != null) {
				listener.onError(new RequestError("请求连接为空!"));
				listener.onResultEnd();
			}
			return;
		}

		// params stays null for a null or empty list, so the request goes out without added
		// parameters.
		RequestParams params = null;
		if (list != null && list.size() > 0) {
			params = new RequestParams();
			for (BasicNameValuePair pair : list) {
				params.add(pair.getName(), pair.getValue());
			}
		}
		if (listener != null) {
			listener.onResultBegin();
		}
		httpClient.get(context, path, params,
				new GetResponseHandler(listener, builder));
	}

	/**
	 * With no network, the listener gets NetworkError and onResultEnd; this is the only branch
	 * here that ends the result. Otherwise status 0 gives NetworkError and status 1 reports
	 * nothing. Any other status gives TimeoutError when the throwable message contains
	 * "SocketTimeoutException", and ServerError otherwise, so 500 with
	 * "java.net.SocketTimeoutException" becomes TimeoutError. A null throwable gives ServerError.
	 */
	static void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, URI uri, ResultListener listener) {
		Log.e(HttpRequest.class.getSimpleName(), "HttpRequest onFailure"
				+ " statusCode:" + statusCode + " \n url:" + uri);
		if (listener != null) {
			Context apContext = SnowballApplication.getInstance();
			if (!CWSys.isNetworkConnected(apContext)) {
				listener.onError(new NetworkError());
				listener.onResultEnd();
			} else if (throwable != null) {
				String msg = throwable.getMessage();
				recordFailure(statusCode, msg);
				switch (statusCode) {
				case 0:
					listener.onError(new NetworkError());
					break;
				case 1:
					break;
				default: {
					if (msg != null && msg.contains("SocketTimeoutException")) {
						listener.onError(new TimeoutError());
					} else {
						listener.onError(new ServerError(""));
					}
					break;
				}
				}
			} else {
				listener.onError(new ServerError(""));
			}
		}
	}

	private static void recordFailure(int statusCode, String msg) {
	}

	public static void post(Context context, String path,
			List<BasicNameValuePair> list, ResultBuilder builder,
			ResultListener listener) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		httpClient.setCookieStore(myCookieStore);
		ZankLog.e("========== " + path);
		if (TextUtils.isEmpty(path)) {
			if (listener != null) {
				listener.onError(new RequestError("请求连接为空!"));
				listener.onResultEnd();
			}
			return;
		}

		RequestParams params = null;
		if (list != null && list.size() > 0) {
			params = new RequestParams();
			for (BasicNameValuePair pair : list) {
				params.add(pair.getName(), pair.getValue());
			}
		}
		if (listener != null) {
			listener.onResultBegin();
		}
		httpClient.post(context, path, params,
				new PostResponseHandler(listener, builder));
	}

	public static void postFile(Context context, String path, File file,
			String fileType, List<BasicNameValuePair> list,
			ResultBuilder builder, ResultListener listener) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		httpClient.setCookieStore(myCookieStore);
		ZankLog.e("========== " + path);
		if (TextUtils.isEmpty(path)) {
			if (listener != null) {
				listener.onError(new RequestError());
				listener.onResultEnd();
			}
			return;
		}

		if (file == null) {
			if (listener != null) {
				listener.onError(new RequestError());
				listener.onResultEnd();
			}
			return;
		}
		if (listener != null) {
			listener.onResultBegin();
		}
		// list must not be null here, as it is iterated without the check used in get and post.
		RequestParams params = new RequestParams();
		for (BasicNameValuePair pair : list) {
			params.add(pair.getName(), pair.getValue());
		}
		try {
			// fileType names the multipart field that carries the file, and "file" is used when it
			// is null. put throws FileNotFoundException for a missing file, which reports
			// RequestError and ends the result.
			if (null != fileType) {
				params.put(fileType, file);
			} else {
				params.put("file", file);
			}
		} catch (FileNotFoundException e) {
			if (listener != null) {
				listener.onError(new RequestError());
				listener.onResultEnd();
			}
			return;
		}
		httpClient.post(context, path, params, new PostFileResponseHandler(
				listener, builder));
	}

	
	/**
	 * 下载文件
	 * @param context
	 * @param path
	 * @param fileName
	 * @param listener
	 */
	public static void downloadFile(Context context, String path,
			String fileName, ResultListener listener) {
		// onResultBegin runs before the path check, so an empty path yields begin, error and end
		// here, while get and post send only error and end.
		if (listener != null) {
			listener.onResultBegin();
		}

		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		httpClient.setCookieStore(myCookieStore);
		ZankLog.e("========== " + path);
		if (TextUtils.isEmpty(path)) {
			if (listener != null) {
				listener.onError(new RequestError());
				listener.onResultEnd();
			}
			return;
		}
		// Content types handed to DownloadResponseHandler along with the target file name.
		String[] allowedTypes = new String[] { "application/pdf", "image/pjpeg",
				"image/png", "image/jpeg", "image/jpg", "image/bmp", "image/x-png",
				"image/gif" };
		httpClient.get(path, new DownloadResponseHandler(allowedTypes, fileName,
				listener));
	}
	
	
	/**
	 * Cancels every request regardless of context, then, as stopHttpRequest does, leaves 5000 ms
	 * timeouts for later requests.
	 */
	public static void stopAllHttpRequest(){
		httpClient.cancelAllRequests(true);
		httpClient.setTimeout(5000);

	}

	/**
	 * <p>
	 * 自定义结果解析接口，ResultBuilder的实现应该把JSON解析成为ResultSupport的实例。
	 * </p>
	 */
	public interface ResultBuilder {
	    /**
	     * 解析JSONObject得到ResultSupport的实例。
	     *
	     * @param json
	     * @return instance of ResultSupport
	     * @throws ParseError
	     */
	    public ResultSupport buildResult(JSONObject json) throws ParseError;
	}
	
}
