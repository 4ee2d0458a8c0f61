/*
 * Stand-in for the Baidu Map SDK's map (com.baidu.mapapi.map.BaiduMap), which no registry serves. It
 * draws nothing: it keeps the status (centre and zoom), the overlays, the heat map and the my-location
 * data, and tells the status listener of each status change on the main looper, as the real map does.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    /**
     * Starts over central Beijing at city zoom.
     */
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private HeatMap heatMap;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * Moves at once in this stub, like setMapStatus; the Baidu SDK moves the map over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Returns nothing in this stub, unlike the Baidu SDK, which returns the Overlay it put on the
     * map.
     */
    public synchronized void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public synchronized void addHeatMap(HeatMap heatMap) {
        this.heatMap = heatMap;
        heatMap.map = this;
    }

    synchronized void removeHeatMap(HeatMap heatMap) {
        if (this.heatMap == heatMap) {
            this.heatMap = null;
        }
    }

    /**
     * Removes the overlays; the heat map stays until it is removed itself.
     */
    public synchronized void clear() {
        overlays.clear();
    }

    private void changeStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
        final MapStatus status = mapStatus;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status);
                    // Each change gives one call of each method, all with the final status; the
                    // Baidu SDK calls onMapStatusChange repeatedly while the map moves.
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }
}
