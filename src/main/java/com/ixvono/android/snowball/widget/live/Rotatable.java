/*
 * Lets a caller turn a view's content, with or without animation.
 */
package com.ixvono.android.snowball.widget.live;

/**
 * A view whose content can be turned in steps of 90 degrees.
 */
public interface Rotatable {
    void setDegrees(int degrees, boolean animation);
}
