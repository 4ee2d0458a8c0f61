/*
 * Stand-in for the Baidu Map SDK's place search result (com.baidu.mapapi.search.poi.PoiResult), which
 * no registry serves. With no place found it holds no list and RESULT_NOT_FOUND, as the SDK's does.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> found) {
        allPoi = found.isEmpty() ? null : found;
        error = found.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
