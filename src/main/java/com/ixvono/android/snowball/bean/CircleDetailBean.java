package com.ixvono.android.snowball.bean;

/**
 * The detail part of a circle reply; the circle pages read only its posts.
 */
public class CircleDetailBean {
}
