/*
 * Stand-in for the Baidu Map SDK's place search (com.baidu.mapapi.search.poi.PoiSearch), which no
 * registry serves. There is no search service here: a search in a city answers with the geocoder
 * stand-in's places that match (GeoCoder.find), on the main looper, as the real SDK answers.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.GeoCoder;

public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns nothing here; the Baidu SDK's searchInCity returns whether the search was sent.
     */
    public void searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult(GeoCoder.find(option.city, option.keyword));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result);
            }
        });
    }
}
