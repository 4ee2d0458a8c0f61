package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.bean.DateBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for ArrayList of DateBean used by DateSearchListener; the parent field is never read.
 */
class DateListTypeToken extends TypeToken<ArrayList<DateBean>> {
    final DateSearchListener parent;

    DateListTypeToken(DateSearchListener parentListener) {
        parent = parentListener;
    }
}
