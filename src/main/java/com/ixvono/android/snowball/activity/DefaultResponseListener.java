/*
 * Only onSuccess must be implemented; onFail does nothing unless it is overridden.
 */
package com.ixvono.android.snowball.activity;

/**
 * Receives the data of a reply; onFail gets the status and message of a refused request.
 */
public abstract class DefaultResponseListener<T> {

    public abstract void onSuccess(T data);

    public void onFail(BaseData data) {
    }
}
