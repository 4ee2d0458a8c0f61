/*
 * Turns an epoch time in milliseconds into a minute-precision date string, building a new
 * formatter on every call.
 */
package com.zank.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Formats a time in milliseconds as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
