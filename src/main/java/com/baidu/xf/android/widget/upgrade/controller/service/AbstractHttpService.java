/*
 * Base for HTTP-backed services. When constructed, it builds a client with gzip, main-thread
 * checking and timeout-retry support, and captures the app's version name and a client name from
 * configuration. Subclasses call addDefaultParams to tag each request URL with these two values.
 */
package com.baidu.xf.android.widget.upgrade.controller.service;

import android.content.Context;

import com.ixvono.android.snowball.utils.ConfigManager;
import com.baidu.android.benben.http.DroidHttpClient;
import com.baidu.xf.android.widget.upgrade.util.ApkInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class AbstractHttpService implements HttpService {
	protected DroidHttpClient httpClient;
	protected String versionName;
	protected String clientName;
	protected Context context;
	
	public AbstractHttpService(Context context) {
		this.context = context;
		if (httpClient == null) {
			// 初始化HttpClient
			httpClient = new DroidHttpClient().supportGzip().supportMainThreadCheck().supportTimeoutAndRetry();
		}
		this.versionName = ApkInfoHelper.getVersionName(context);
		// Joins the app.client and app.id properties with a hyphen, so values a and b give "a-b".
		this.clientName = ConfigManager.getInstance().getProperty("app.client") + "-" 
							+ ConfigManager.getInstance().getProperty("app.id");
	}
	
	public DroidHttpClient getHttpClient(){
		return httpClient;
	}
	
	public String addDefaultParams(String url){
		List<NameValuePair> urlPairs = new ArrayList<NameValuePair>();
		urlPairs.add(new BasicNameValuePair("cv", versionName));
		urlPairs.add(new BasicNameValuePair("ct", clientName));
		if(url.contains("?")){
			url = url + "&" + httpClient.buildQueryString(urlPairs);
		}else{
			url = url + "?" + httpClient.buildQueryString(urlPairs);
		}
		return url;
	}
}
