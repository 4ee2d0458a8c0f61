/*
 * Declares the version check: fetch the given URL and return the newest version details, or throw
 * ServiceException.
 */
package com.baidu.xf.android.widget.upgrade.controller.service;

import com.baidu.xf.android.widget.upgrade.biz.exception.ServiceException;
import com.baidu.xf.android.widget.upgrade.biz.result.ResultSupport;

public interface UpdateAppService extends HttpService{
	public ResultSupport checkNewVersion(String url) throws ServiceException;
}
