/*
 * Captures ArrayList<Marketing> as a runtime Type so Gson knows the element class when it decodes
 * the marketing list.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.Marketing;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserServiceImpl$22$1 extends TypeToken<ArrayList<Marketing>> {
	final UserServiceImpl$22 builder;

	UserServiceImpl$22$1(UserServiceImpl$22 builder) {
		this.builder = builder;
	}
}
