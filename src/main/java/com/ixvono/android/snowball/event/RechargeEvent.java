package com.ixvono.android.snowball.event;

/**
 * The wallet balance was topped up.
 */
public class RechargeEvent {
}
