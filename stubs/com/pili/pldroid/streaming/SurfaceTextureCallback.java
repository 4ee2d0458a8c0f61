/*
 * Stand-in for Pili streaming's preview texture callback
 * (com.pili.pldroid.streaming.SurfaceTextureCallback), which no registry serves. The stand-in opens
 * no camera or GL surface, so it never calls it.
 */
package com.pili.pldroid.streaming;

public interface SurfaceTextureCallback {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix);
}
