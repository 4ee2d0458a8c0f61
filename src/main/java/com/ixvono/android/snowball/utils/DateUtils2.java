package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvono.android.snowball.R;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils2 {

  public static final String TAG = DateUtils2.class.getSimpleName();

  /**
   * Computes the age in whole years for the given date of birth.
   *
   * @param year birth year
   * @param month0Base zero-based birth month
   * @param day birth day of month
   * @return the age in years
   */
  public static int getAge(int year, int month0Base, int day) {
    // Built in the default time zone. The month is zero-based, unlike getConstellation.
    Calendar dob = new GregorianCalendar(year, month0Base, day);
    Calendar today = Calendar.getInstance();
    int daysDiff = today.get(Calendar.DAY_OF_MONTH) - dob.get(Calendar.DAY_OF_MONTH);
    int monthsDiff = today.get(Calendar.MONTH)- dob.get(Calendar.MONTH);
    int yearsDiff = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

    // Borrowing feeds into yearsDiff, the only value returned. Born on day 20 with today day 19 of
    // the same month, daysDiff -1 borrows a month, monthsDiff -1 borrows a year, so age is
    // yearsDiff - 1.
    if (daysDiff < 0) {
// borrow days from months
      monthsDiff -= 1;
      today.add(Calendar.MONTH, -1);
      daysDiff += today.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    if (monthsDiff < 0) {
// borrow months from years
      monthsDiff += 12;
      yearsDiff -= 1;
    }

    return yearsDiff;
  }

  /**
   * Transform specific date string to millisecends since midnight, January 1, 1970 UTC.
   * <p>
   * The parsed string's format must follow yyyy-MM-dd HH:mm:ss. For example: 2014-01-01
   * 12:00:00
   *
   * @param dateStr The date string like "2012-12-01 12:11:34"
   * @return The millisecond since midnight, January 1, 1970 UTC, or 0 when the string does not parse.
   */
  public static long parseDateToMillis(String dateStr) {
    // Parsed in the default time zone. The input must follow the pattern exactly.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try {
      date = format.parse(dateStr);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return date == null ? 0 : date.getTime();
  }

  /**
   * month and day are 1-based here. Values that match no range give "", and null arguments throw
   * when unboxed.
   */
  public static String getConstellation(Context context, Integer month, Integer day) {
    String cons = "";
// 水瓶座1.20-2.18
    if (month == 1 && day >= 20 || month == 2 && day <= 18) {
      cons = context.getString(R.string.constellation_aquarius);
    }
// 双鱼座2.19-3.20
    if (month == 2 && day >= 19 || month == 3 && day <= 20) {
      cons = context.getString(R.string.constellation_pisces);
    }
// 白羊座3.21-4.19
    if (month == 3 && day >= 21 || month == 4 && day <= 19) {
      cons = context.getString(R.string.constellation_aries);
    }
// 金牛座4.20-5.20
    if (month == 4 && day >= 20 || month == 5 && day <= 20) {
      cons = context.getString(R.string.constellation_taurus);
    }
// 双子座5.21-6.21
    if (month == 5 && day >= 21 || month == 6 && day <= 21) {
      cons = context.getString(R.string.constellation_gemini);
    }
// 巨蟹座6.22-7.22
    if (month == 6 && day >= 22 || month == 7 && day <= 22) {
      cons = context.getString(R.string.constellation_cancer);
    }
// 狮子座7.23-8.22
    if (month == 7 && day >= 23 || month == 8 && day <= 22) {
      cons = context.getString(R.string.constellation_leo);
    }
// 处女座8.23-9.22
    if (month == 8 && day >= 23 || month == 9 && day <= 22) {
      cons = context.getString(R.string.constellation_virgo);
    }
// 天秤座9.23-10.22
    if (month == 9 && day >= 23 || month == 10 && day <= 22) {
      cons = context.getString(R.string.constellation_libra);
    }
// 天蝎座10.23-11.21
    if (month == 10 && day >= 23 || month == 11 && day <= 21) {
      cons = context.getString(R.string.constellation_scorpio);
    }
// 射手座11.22-12.21
    if (month == 11 && day >= 22 || month == 12 && day <= 21) {
      cons = context.getString(R.string.constellation_sagittarius);
    }
// 魔羯座12.22-1.19
    if (month == 12 && day >= 22 || month == 1 && day <= 19) {
      cons = context.getString(R.string.constellation_capricorn);
    }
    return cons;
  }

  /**
   * From i inclusive to j exclusive: (1, 4) gives ee_1, ee_2, ee_3. The list is empty when i >= j.
   */
  public static List<String> getEeRange(int i, int j) {
    List<String> result = new ArrayList<String>();
    for(int index=i;index<j;index++){
      result.add("ee_".concat(index+""));
    }
    return result;
  }

  /**
   * The Handler binds to the calling thread's Looper, so delayed calls must come from a Looper
   * thread. A delay of 0 or less acts at once.
   */
  public static void toggleSoftInput(Context context, EditText edit, boolean open, int delay) {
    final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (open) {
      if (delay > 0) {
        Handler handler = new Handler();
        ShowInputRunnable showInput = new ShowInputRunnable(imm, edit);
        handler.postDelayed(showInput, delay);
      } else {
        imm.showSoftInput(edit, 0);
      }
    } else {
      if (delay > 0) {
        Handler handler = new Handler();
        HideInputRunnable setTv = new HideInputRunnable(imm, edit);
        handler.postDelayed(setTv, delay);
      } else {
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
      }
    }
  }

  /**
   * Flushes before closing. An IOException is logged and swallowed.
   */
  public static void closeOutputStream(OutputStream os) {
    if (os != null) {
      try {
        os.flush();
        os.close();
      } catch (IOException e) {
        Log.e(TAG, "closeOutputStream " + e);
      }
    }
  }

  public static boolean isSdCardMounted() {
    String status = Environment.getExternalStorageState();
    if (status.equals(Environment.MEDIA_MOUNTED)) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isCurrentUser(Context context, long userId) {
    return (UserSettings.getInstance().getUserId() == userId);
  }

  /**
   * Negative numbers count as well: "-5" gives true. Null or non-numeric input gives false.
   */
  public static boolean isSingleDigit(String number) {
    boolean isSingle = false;
    try {
      long value = Long.valueOf(number);
      isSingle = (value < 10);
    } catch (NumberFormatException ex) {
      /**
       * Rather than checking the status of number first, we parse it to define
       * if it is a single digit.
       */
    }
    return isSingle;
  }

  /**
   * Determines whether a given String contains only digits.
   *
   * @param number String
   * @return boolean
   */
  public static boolean isNumeric(String number) {
    // "*" accepts the empty string, so "" counts as numeric. A null argument throws.
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher matcher = pattern.matcher(number);
    if (matcher.matches()) {
      return true;
    }
    return false;
  }
}
