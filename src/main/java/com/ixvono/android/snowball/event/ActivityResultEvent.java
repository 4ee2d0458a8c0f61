/*
 * Carries an activity's request code, result code and result Intent, set once in the constructor
 * and read only through the getters.
 */
package com.ixvono.android.snowball.event;

import android.content.Intent;

/**
 * An activity result passed on to the fragments of a live screen.
 */
public class ActivityResultEvent {

    private int requestCode;
    private int resultCode;
    /**
     * May be null, since an activity can finish with a result code and no Intent.
     */
    private Intent data;

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
