package com.ixvono.android.snowball.bean;

/**
 * An invitation or application message of a group.
 */
public class InviteMessage {
}
