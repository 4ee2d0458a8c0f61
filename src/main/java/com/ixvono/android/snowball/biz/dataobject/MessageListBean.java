package com.ixvono.android.snowball.biz.dataobject;

/**
 * One entry of a talk list reply of the older message screens.
 */
public class MessageListBean {
}
