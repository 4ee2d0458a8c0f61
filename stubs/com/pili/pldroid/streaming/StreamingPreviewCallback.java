/*
 * Stand-in for Pili streaming's preview frame callback
 * (com.pili.pldroid.streaming.StreamingPreviewCallback), which no registry serves. The stand-in opens
 * no camera, so it never calls it.
 */
package com.pili.pldroid.streaming;

import android.hardware.Camera;

public interface StreamingPreviewCallback {

    boolean onPreviewFrame(byte[] data, int width, int height);

    void onPreviewFrame(byte[] data, Camera camera);
}
