/*
 * Formats an epoch-millisecond time with the caller's SimpleDateFormat pattern, in the default
 * locale and time zone.
 */
package com.ixvono.android.snowball.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils4 {

    public static String formatWithPattern(long time, String pattern){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String retTime = sdf.format(new Date(time));
        return retTime;
    }

}
