package com.ixvono.android.snowball.bean.special;

/**
 * The special detail reply.
 */
public class SpecialBean {
}
