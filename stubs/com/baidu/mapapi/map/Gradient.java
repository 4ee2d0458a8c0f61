/*
 * Stand-in for the Baidu Map SDK's heat map colours (com.baidu.mapapi.map.Gradient), which no registry
 * serves: keeps the colours and their start points.
 */
package com.baidu.mapapi.map;

public class Gradient {

    final int[] colors;
    final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
