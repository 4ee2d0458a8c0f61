/*
 * TypeToken subclass that captures ArrayList<CircleSubjectBean>, so Gson can build a typed list
 * despite erasure. SubjectListResultListener uses it.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CircleSubjectTypeToken extends TypeToken<ArrayList<CircleSubjectBean>> {
    final SubjectListResultListener owner;

    CircleSubjectTypeToken(SubjectListResultListener owner) {
        this.owner = owner;
    }
}
