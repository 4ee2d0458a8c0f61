/*
 * Stand-in for the Baidu Map SDK's place search callback
 * (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener), which no registry serves.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
