package com.ixvono.android.snowball.event;

/**
 * Asks the order detail to reload.
 */
public class RefreshOrderEvent {
}
