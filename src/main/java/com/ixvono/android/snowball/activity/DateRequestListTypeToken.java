/*
 * Gson TypeToken subclass whose getType() yields ArrayList<DateRequest>, so Gson can build
 * DateRequest elements despite type erasure when it parses the request list.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.DateRequest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DateRequestListTypeToken extends TypeToken<ArrayList<DateRequest>> {

    final DateRequestLoadResultListener parent;

    DateRequestListTypeToken(DateRequestLoadResultListener parent) {
        super();
        this.parent = parent;
    }

}
