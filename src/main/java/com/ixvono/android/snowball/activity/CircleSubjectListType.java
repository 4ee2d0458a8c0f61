/*
 * Gson type token for ArrayList<CircleSubjectBean>: subclassing keeps the generic type, so
 * getType() can drive list parsing. The public-post result listener creates it with itself as the
 * stored listener.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Type token for deserializing a list of CircleSubjectBean
class CircleSubjectListType extends TypeToken<ArrayList<CircleSubjectBean>> {
    final PublicPostLoadResultListener listener;

    CircleSubjectListType(PublicPostLoadResultListener paramPublicPostLoadResultListener) {
        this.listener = paramPublicPostLoadResultListener;
    }
}
