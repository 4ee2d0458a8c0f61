/*
 * Subclasses must implement the one-argument onSuccess. They override the two-argument form to
 * read the extra message, and onFail, which ignores failures by default.
 */
package com.ixvono.android.snowball.activity;

/**
 * Receives a loaded list (or other data). The two-argument onSuccess also carries the reply's
 * message and by default hands the data on to the one-argument form; onFail gets the failure.
 */
public abstract class DefaultLoadDataListener<T> {

    public void onSuccess(T data, String otherMsg) {
        onSuccess(data);
    }

    public abstract void onSuccess(T data);

    public void onFail(BaseData data) {
    }
}
