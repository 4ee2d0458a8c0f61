/*
 * Performs the version check by sending a GET with the default cv and ct parameters, then copying
 * fields of the JSON reply into the models of a fresh result.
 */
package com.baidu.xf.android.widget.upgrade.controller.service.impl;

import android.content.Context;

import com.baidu.xf.android.widget.upgrade.biz.exception.ServiceException;
import com.baidu.xf.android.widget.upgrade.biz.result.ResultSupport;
import com.baidu.xf.android.widget.upgrade.controller.service.AbstractHttpService;
import com.baidu.xf.android.widget.upgrade.controller.service.UpdateAppService;

import org.json.JSONObject;

public class UpdateAppServiceImpl extends AbstractHttpService implements UpdateAppService {

	public UpdateAppServiceImpl(Context context) {
		super(context);
	}

	@Override
	public ResultSupport checkNewVersion(String url) throws ServiceException {
		ResultSupport result = new ResultSupport();
		try {
			url = addDefaultParams(url);
			JSONObject resultJson = httpClient.get(url).asJSONObject();
			result.setSuccess(true);
			// Missing fields fall back to defaults: version becomes 0, url and updateInfo become
			// empty strings, both version names become "V1.0", and updateType becomes 1.
			result.setModel("version", resultJson.optInt("version"));
			result.setModel("url", resultJson.optString("url"));
			result.setModel("updateInfo", resultJson.optString("updateInfo"));
			result.setModel("minVersionName", "V" + resultJson.optString("minVersionName","1.0"));
			result.setModel("versionName", "V" + resultJson.optString("versionName","1.0"));
			result.setModel("updateType", resultJson.optInt("updateType", 1));
		}catch(Exception e){
			result.setSuccess(false);
			throw new ServiceException(e);
		}
		return result;
	}

}
