/*
 * Has one callback, which ActivityRegistry.notifyDataChanged calls on the notifying thread.
 */
package com.ixvono.android.snowball.observer;

/**
 * A screen showing stored talks or messages, told when they change.
 */
public interface OnDataChangedListener {

    void onDataChanged();
}
