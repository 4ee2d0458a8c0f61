// Stand-in for the Easemob 2.x IM SDK (com.easemob.EMValueCallBack), not served; written from the app's callers.
package com.easemob;

/**
 * Outcome of an asynchronous SDK call that yields a value; called from the SDK's worker thread.
 */
public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String message);
}
