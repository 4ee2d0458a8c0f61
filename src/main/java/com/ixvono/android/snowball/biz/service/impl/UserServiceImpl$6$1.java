/*
 * Captures ArrayList<GroupItemInfo> as a runtime Type for Gson so the decoded elements are
 * GroupItemInfo objects.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserServiceImpl$6$1 extends TypeToken<ArrayList<GroupItemInfo>> {
	final UserServiceImpl$6 builder;

	UserServiceImpl$6$1(UserServiceImpl$6 builder) {
		this.builder = builder;
	}
}
