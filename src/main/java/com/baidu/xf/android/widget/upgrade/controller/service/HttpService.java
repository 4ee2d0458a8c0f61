package com.baidu.xf.android.widget.upgrade.controller.service;

import com.baidu.android.benben.http.DroidHttpClient;

/**
 * 使用 Httpclient 的服务
 */
public interface HttpService {

	/**
	 * 获取HttpClient
	 */
	public DroidHttpClient getHttpClient();
	
}
