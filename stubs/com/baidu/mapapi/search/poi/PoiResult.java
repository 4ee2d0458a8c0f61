/*
 * Stand-in for the Baidu Map SDK's place search result (com.baidu.mapapi.search.poi.PoiResult), which
 * no registry serves. The app starts no place search, so the stand-in never makes one.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private List<PoiInfo> allPoi;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
