package com.ixvono.android.snowball.bean.special;

/**
 * One special (topic) of the special list.
 */
public class Special {
}
