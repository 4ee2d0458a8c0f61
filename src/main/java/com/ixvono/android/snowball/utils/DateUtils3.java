/*
 * Turns epoch-millisecond times into display strings in the default time zone. Three helpers use
 * fixed patterns for the full date, the month and day, and the clock time, and return null if
 * formatting throws. The relative form picks among the libs_just, libs_before_minute, libs_today,
 * libs_yestoday and libs_before_yestoday strings and falls back to the fixed patterns.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;

import com.ixvono.android.snowball.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils3 {


    public static String formatFullDateTime(long dateTime){
    	String strTime = null;
    	
    	try {
    		Date date = new Date(dateTime);
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    		strTime = sdf.format(date);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return strTime;
    }
    

    
    public static String formatRelativeTime(long dateTime, Context context){
    	return formatTimeAgo(dateTime, context);
    }
    
    public static String formatMonthDayTime(long dateTime){
    	String strTime = null;
    	
    	try {
    		Date date = new Date(dateTime);
    		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    		strTime = sdf.format(date);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return strTime;
    }
    
    public static String formatTimeAgo(long time, Context context){

    	// Elapsed whole seconds, negative for future times. The day count miao/60/60/24 uses
    	// integer division, which truncates toward zero, so anything from just under a day ahead
    	// to just under 4 days ago takes the near branch.
    	long miao = (System.currentTimeMillis() - time) / 1000;
    	
    	Date d = new Date();
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTime(d);
		
		Date date = new Date(time);
		Calendar c2 = Calendar.getInstance(Locale.CHINA);
		c2.setTime(date);
		
		int currentDAY = c.get(Calendar.DAY_OF_YEAR);
		int timeDay = c2.get(Calendar.DAY_OF_YEAR);
		int currentYear = c.get(Calendar.YEAR);
		int timeYear = c2.get(Calendar.YEAR);
		
		if( miao/60/60/24 >= 0  &&  miao/60/60/24 < 4 ){
	    	// Near times are split by calendar day, not by elapsed hours. For example, 90 minutes
	    	// ago on the same day gives miao 5400, which is over 3600, so the result is libs_today
	    	// plus HH:mm. 30 minutes ago gives libs_before_minute formatted with 30.
	    	if(currentDAY - timeDay == 0){ //当天
	    		if(miao >= 0 && miao <=60){
	    			return context.getString(R.string.libs_just);
	    		}else
	    		if(miao > 60 && miao <= 3600){
	    			return context.getString(R.string.libs_before_minute, miao/60);
	    		}else{
		    		return context.getString(R.string.libs_today) + formatTimeOfDay(time);
	    		}
	    		
	    	}else
			if(currentDAY - timeDay == 1){ //昨天
	    		return context.getString(R.string.libs_yestoday) + formatTimeOfDay(time);
			}else
			if(currentDAY - timeDay == 2){ //前天
	    		return context.getString(R.string.libs_before_yestoday) + formatTimeOfDay(time);
	    	}else{
    			return formatMonthDayTime(time);
	    	}
			
		}else {
			// A time 4 or more days away shows the full date only when its year differs from the
			// current year.
			if(currentYear  - timeYear > 0){ //年
	    		return formatFullDateTime(time);
			}else{
				return formatMonthDayTime(time);
			}
		}
    	
		
    }
    
    public static  String formatTimeOfDay(long dateTime){
    	String strTime = null;
    	
    	try {
    		Date date = new Date(dateTime);
    		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    		strTime = sdf.format(date);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return strTime;
    }

}
