// Stand-in for the Easemob 2.x IM SDK (com.easemob.cloud.CloudOperationCallback), not served; written from the app's callers.
package com.easemob.cloud;

/**
 * Progress and outcome of a file transfer by {@link HttpFileManager}.
 */
public interface CloudOperationCallback {

    void onSuccess(String result);

    void onError(String message);

    void onProgress(int progress);
}
