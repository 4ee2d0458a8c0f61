// Stand-in for the Easemob 2.x IM SDK (com.easemob.EMCallBack), not served; written from the app's callers.
package com.easemob;

/**
 * Outcome of an asynchronous SDK call (login, send, download). Called from the SDK's worker
 * thread, never from the UI thread.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
