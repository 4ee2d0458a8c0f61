// Stand-in for the Hyphenate 3.x IM SDK (com.hyphenate.EMValueCallBack), not served; written from the app's callers.
package com.hyphenate;

/**
 * Outcome of an asynchronous SDK call that yields a value; called from the SDK's worker thread.
 */
public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String message);
}
