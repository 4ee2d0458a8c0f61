package com.ixvono.android.snowball.event;

/**
 * The shopping cart changed.
 */
public class CartChangedEvent {
}
