package com.ixvono.android.snowball.utils;

public class ArrayUtils {
	
	/**
	 * True for a null array or one of length zero. A call with no arguments therefore gives true.
	 */
	public static <T> boolean isEmpty(T... arr ){
		return arr == null || arr.length == 0;
	}

	/**
	 * The length of the array, 0 for a null one.
	 */
	public static <T> int size(T[] arr) {
		return arr == null ? 0 : arr.length;
	}
}
