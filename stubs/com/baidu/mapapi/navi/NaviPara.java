/*
 * Stand-in for the Baidu Map SDK's navigation request (com.baidu.mapapi.navi.NaviPara), which no
 * registry serves.
 */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviPara {

    public LatLng startPoint;
    public String startName;
    public LatLng endPoint;
    public String endName;
}
