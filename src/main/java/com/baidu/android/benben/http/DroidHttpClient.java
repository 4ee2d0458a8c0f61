/*
 * Fetches a URL as a UTF-8 string over HttpURLConnection and wraps it in a Response that parses it
 * as a JSON object. The options are fields set by the chained support methods before any get. A
 * new client has every option off, so its timeouts are 0, which HttpURLConnection takes as no
 * limit, and each request is tried once. get checks the thread and then calls read up to retries +
 * 1 times, returning the first body that arrives.
 */
package com.baidu.android.benben.http;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A blocking HTTP client for worker threads, configured by chained calls: supportGzip asks for
 * gzip replies and inflates them, supportMainThreadCheck refuses to run on the main thread,
 * supportTimeoutAndRetry bounds each attempt and tries a failed request again.
 */
public class DroidHttpClient {

	private boolean gzip;
	private boolean mainThreadCheck;
	private int connectTimeout;
	private int readTimeout;
	/**
	 * Extra attempts after the first: with 2, get tries at most 3 times; with 0, once.
	 */
	private int retries;

	public DroidHttpClient supportGzip() {
		gzip = true;
		return this;
	}

	public DroidHttpClient supportMainThreadCheck() {
		mainThreadCheck = true;
		return this;
	}

	/**
	 * 20 s to connect, 30 s to read, up to 2 more attempts after a failure.
	 */
	public DroidHttpClient supportTimeoutAndRetry() {
		connectTimeout = 20000;
		readTimeout = 30000;
		retries = 2;
		return this;
	}

	/**
	 * "a=1&b=x%20y": the pairs URL-encoded as UTF-8.
	 */
	public String buildQueryString(List<NameValuePair> params) {
		return URLEncodedUtils.format(params, "UTF-8");
	}

	/**
	 * GETs the url; a status other than 200 counts as a failure.
	 */
	public Response get(String url) throws IOException {
		// Compared by Looper identity, so a worker thread with no looper passes; only the main
		// thread is refused, before any attempt is made.
		if (mainThreadCheck && Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("HTTP request on the main thread: " + url);
		}
		// The loop runs at least once, so failure is never null when thrown; only the last
		// attempt's exception reaches the caller.
		IOException failure = null;
		for (int attempt = 0; attempt <= retries; attempt++) {
			try {
				// A status other than 200 also arrives here as an IOException, so it is retried
				// exactly like a network failure.
				return new Response(read(url));
			} catch (IOException e) {
				failure = e;
			}
		}
		throw failure;
	}

	private String read(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		if (gzip) {
			conn.setRequestProperty("Accept-Encoding", "gzip");
		}
		try {
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status + " " + url);
			}
			InputStream in = conn.getInputStream();
			// Inflated whenever the reply declares gzip, even if supportGzip was never called.
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// All bytes are gathered first and decoded as UTF-8 once, so a multi-byte character
			// split across two buffers stays whole.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on every failure, including the non-200 throw above.
			conn.disconnect();
		}
	}

	public static class Response {
		private final String body;

		Response(String body) {
			this.body = body;
		}

		/**
		 * Parses the body afresh on each call; a body that is not a JSON object throws
		 * JSONException.
		 */
		public JSONObject asJSONObject() throws JSONException {
			return new JSONObject(body);
		}
	}
}
