/*
 * Stand-in for the Baidu Map SDK's heat map (com.baidu.mapapi.map.HeatMap), which no registry serves:
 * keeps its points and look, and knows the map it was added to.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class HeatMap {

    final int radius;
    final List<LatLng> data;
    final Gradient gradient;
    BaiduMap map;

    private HeatMap(Builder builder) {
        radius = builder.radius;
        data = builder.data;
        gradient = builder.gradient;
    }

    /**
     * Takes the heat map off the map it was added to.
     */
    public void removeHeatMap() {
        if (map != null) {
            map.removeHeatMap(this);
            map = null;
        }
    }

    public static class Builder {
        private int radius;
        private List<LatLng> data;
        private Gradient gradient;

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder data(List<LatLng> data) {
            this.data = data;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatMap build() {
            return new HeatMap(this);
        }
    }
}
