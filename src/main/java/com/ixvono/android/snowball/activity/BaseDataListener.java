package com.ixvono.android.snowball.activity;

/**
 * Receives a reply that carries nothing but its status: onSuccess when it went through, onFail
 * with the server's message otherwise.
 */
public abstract class BaseDataListener {

    public abstract void onSuccess(BaseData data);

    public void onFail(BaseData data) {
    }
}
