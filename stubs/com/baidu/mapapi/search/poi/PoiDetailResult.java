/*
 * Stand-in for the Baidu Map SDK's place detail result (com.baidu.mapapi.search.poi.PoiDetailResult),
 * which no registry serves.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
