/*
 * Sends circle posts. sendSubject posts the post's text fields, circle id and coordinates, and
 * sendSubjectImage uploads one image file as the part named "img". Both pass null as the result
 * builder to NetClient together with the caller's listener.
 */
package com.ixvono.android.snowball.biz.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixvono.android.snowball.biz.service.SubjectService;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ApiUtils;
import com.ixvono.android.snowball.utils.ApiUtils.RequestParams;

import java.io.File;
import java.util.Map;

public class SubjectServiceImpl extends AbstractServiceImpl implements
		SubjectService {

	public SubjectServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void sendSubject(String uid, String title, String content,
			String circleId, String allFileName, float latitude,
			float longitude, ResultListener listener) {
		// The route is given as a path ending in .json, unlike the dotted method names the photo
		// service passes to buildUrl.
		String mUrl = ApiUtils.buildUrl("/api/circle/circle/addPost.json");

		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("title", title).put("content", content).put(
						"circleId", circleId).put("allFileName", allFileName)
				.put("longitude", longitude).put("latitude", latitude).build();

		NetClient.post(context, mUrl, params, null, listener);

	}

	@Override
	public void sendSubjectImage(String filePath, String uid, String circleId,
			String imageName, ResultListener listener) {
		String mUrl = ApiUtils.buildUrl("/api/circle/circle/addImg.json");

		// imageName is sent under the key number.
		Map<String, String> params = new RequestParams(context).put("uid", uid)
				.put("number", imageName).put("circleId", circleId).build();
		File file = null;
		// A null or empty path throws NullPointerException before any request is made, so callers
		// must check the path or catch the exception.
		if (!TextUtils.isEmpty(filePath)) {
			file = new File(filePath);
		} else {
			throw new NullPointerException("File Path Can not be null");
		}
		NetClient.postFile(context, mUrl, file, "img", params, null, listener);
	}

}
