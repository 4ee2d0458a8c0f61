package com.ixvono.android.snowball.event;

/**
 * The delivery addresses changed.
 */
public class AddressChangedEvent {
}
