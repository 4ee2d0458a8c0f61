/*
 * Gson TypeToken subclass whose getType() yields CircleSearchQueryClassBean.
 * CircleListResultListener uses it to parse circle search data.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.CircleSearchQueryClassBean;
import com.google.gson.reflect.TypeToken;

class CircleSearchTypeToken extends TypeToken<CircleSearchQueryClassBean> {
    final CircleListResultListener outer;

    CircleSearchTypeToken(CircleListResultListener listener) {
        outer = listener;
    }
}
