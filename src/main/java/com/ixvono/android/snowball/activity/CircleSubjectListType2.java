/*
 * Gson type token for ArrayList<CircleSubjectBean>, used by the profile post-list listener to turn
 * the response's data JSON into a typed list.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CircleSubjectListType2 extends TypeToken<ArrayList<CircleSubjectBean>> {
    final ProfilePostListResultListener owner;

    CircleSubjectListType2(ProfilePostListResultListener profilepostlistresultlistener) {
        super();
        this.owner = profilepostlistresultlistener;
    }
}
