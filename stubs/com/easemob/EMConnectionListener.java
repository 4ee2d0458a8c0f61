// Stand-in for the Easemob 2.x IM SDK (com.easemob.EMConnectionListener), not served; written from the app's callers.
package com.easemob;

/**
 * Told of the link to the IM server, from the SDK's worker thread: once when added (the current
 * state) and on every change.
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
