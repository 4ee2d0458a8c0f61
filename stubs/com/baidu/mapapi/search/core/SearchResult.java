/*
 * Stand-in for the Baidu Map SDK's search result base (com.baidu.mapapi.search.core.SearchResult),
 * which no registry serves.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
