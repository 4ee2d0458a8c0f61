/*
 * Gson type token for ArrayList<CircleSubjectBean>: subclassing keeps the generic type, so
 * getType() can drive list parsing. The collected-post result listener creates it with itself as
 * the stored listener.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Type token for deserializing a list of CircleSubjectBean
class CollectCircleSubjectListType extends TypeToken<ArrayList<CircleSubjectBean>> {
    final CollectPostLoadResultListener listener;

    CollectCircleSubjectListType(CollectPostLoadResultListener paramCollectPostLoadResultListener) {
        this.listener = paramCollectPostLoadResultListener;
    }
}
