/*
 * Captures ArrayList<ConversationBean> as a runtime Type so Gson decodes each array element into a
 * ConversationBean.
 */
package com.ixvono.android.snowball.biz.service.impl;

import com.ixvono.android.snowball.bean.ConversationBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserServiceImpl$3$1 extends TypeToken<ArrayList<ConversationBean>> {
	final UserServiceImpl$3 builder;

	UserServiceImpl$3$1(UserServiceImpl$3 builder) {
		this.builder = builder;
	}
}
