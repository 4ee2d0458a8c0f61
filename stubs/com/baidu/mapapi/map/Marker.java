/*
 * Stand-in for the Baidu Map SDK's marker (com.baidu.mapapi.map.Marker), which no registry serves. The
 * stand-in map draws nothing and takes no taps, so no marker is ever clicked.
 */
package com.baidu.mapapi.map;

public final class Marker {

    private Marker() {
    }
}
