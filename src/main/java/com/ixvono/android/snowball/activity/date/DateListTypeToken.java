/*
 * A Gson TypeToken that captures the generic type ArrayList<DateBean>, so Gson can turn a JSON
 * array into that list type. The stored parent reference is never read here.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.bean.DateBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DateListTypeToken extends TypeToken<ArrayList<DateBean>> {

    final DateSearchListener parent;

    DateListTypeToken(DateSearchListener parent) {
        this.parent = parent;
    }
}
