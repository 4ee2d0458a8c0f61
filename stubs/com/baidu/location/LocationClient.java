/*
 * Stand-in for the Baidu Location SDK's client (com.baidu.location.LocationClient), which no registry
 * serves. There is no positioning here: the position comes from the System properties
 * baidu.location.lat and baidu.location.lng (central Beijing by default) and reaches the registered
 * listeners on the main looper, as the real SDK's callbacks do, once when started and once on each
 * request while started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final float RADIUS = 30f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is kept but never read, so scan span, coordinate type and GPS settings change
     * nothing, whereas Baidu's client repeats fixes every scan span of 1000 ms or more.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        deliverLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            deliverLocation();
        }
    }

    private void deliverLocation() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A client stopped before this runs delivers nothing.
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(
                        Double.parseDouble(System.getProperty("baidu.location.lat", "39.9087")),
                        Double.parseDouble(System.getProperty("baidu.location.lng", "116.3975")),
                        RADIUS);
                // The list may change while it is walked: a listener may unregister itself.
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
