/*
 * Captures the generic type ArrayList<NearbyUserBean> so Gson can rebuild the list with its
 * element type even though generics are erased at runtime.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.user.NearbyUserBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserServiceImpl$2$1 extends TypeToken<ArrayList<NearbyUserBean>> {
	final UserServiceImpl$2 builder;

	UserServiceImpl$2$1(UserServiceImpl$2 builder) {
		this.builder = builder;
	}
}
