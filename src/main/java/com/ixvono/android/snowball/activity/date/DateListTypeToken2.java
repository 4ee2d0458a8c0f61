/*
 * Captures the generic type ArrayList<DateBean> in a TypeToken subclass, so Gson can turn a JSON
 * array into a typed list for DateListListener.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.bean.DateBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DateListTypeToken2 extends TypeToken<ArrayList<DateBean>> {
    final DateListListener outerListener;

    DateListTypeToken2(DateListListener listener) {
        outerListener = listener;
    }
}
