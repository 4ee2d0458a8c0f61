package com.ixvono.android.snowball.utils;

public class ArrayUtils {
	
	/**
	 * True for a null array or one of length zero. A call with no arguments therefore gives true.
	 */
	public static <T> boolean isEmpty(T... arr ){
		return arr == null || arr.length == 0;
	}
}
