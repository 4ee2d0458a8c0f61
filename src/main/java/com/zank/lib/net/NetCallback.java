/*
 * Leaves onFinish empty, so subclasses implement only onSuccess and onFailure.
 */
package com.zank.lib.net;

/**
 * A RequestCallback for callers that have nothing to do when the request ends.
 */
public abstract class NetCallback implements RequestCallback {

    @Override
    public void onFinish(boolean isCancel) {
    }
}
