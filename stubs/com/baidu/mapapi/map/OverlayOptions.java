/*
 * Stand-in for the Baidu Map SDK's overlay description (com.baidu.mapapi.map.OverlayOptions), which no
 * registry serves.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
