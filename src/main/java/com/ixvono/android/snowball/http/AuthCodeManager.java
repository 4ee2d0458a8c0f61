/*
 * Starts a background fetch of the image at the getCaptcha URL built by ServiceHelper, using one
 * new MyASyncTask per call.
 */
package com.ixvono.android.snowball.http;

import android.content.Context;
import android.view.View;

import com.ixvono.android.snowball.utils.ServiceHelper;

/**
 * 验证码刷新类
 */

public class AuthCodeManager {
	
	/**
	 * 刷新验证码，通过view返回验证码
	 * @param view
	 * @param context
	 */
	public static void refreshAuthCode(View view,Context context){
        String url = ServiceHelper.buildUrl("api.v1.account.getCaptcha");
        // Passing a null view throws IllegalArgumentException from the task constructor before
        // anything runs.
        new MyASyncTask<View>(view,context).execute(url);
		
	}
	
	/**
	 * 刷新验证码，通过AuthCodeListener返回验证码
	 * @param context
	 *  @param  log
	 */
	public static void refreshAuthCode(Context context, OnAuthCodeListener log) {
        String url = ServiceHelper.buildUrl("api.v1.account.getCaptcha");
        new MyASyncTask<View>(context,log).execute(url);
    }

}
