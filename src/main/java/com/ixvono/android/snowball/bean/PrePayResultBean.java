package com.ixvono.android.snowball.bean;

/**
 * The pay gateway's pre-pay reply; its fields stand at the top level of the reply.
 */
public class PrePayResultBean {
}
