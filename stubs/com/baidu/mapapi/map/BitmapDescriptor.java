/*
 * Stand-in for the Baidu Map SDK's marker image (com.baidu.mapapi.map.BitmapDescriptor), which no
 * registry serves: holds the drawable resource it was made from.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
