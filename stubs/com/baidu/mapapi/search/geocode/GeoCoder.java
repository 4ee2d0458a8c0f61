/*
 * Stand-in for the Baidu Map SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder), which no
 * registry serves. There is no search service here: a point is answered with the address of the
 * nearest of a few places kept below, on the main looper, as the real SDK answers.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private static final PoiInfo[] PLACES = {
            place("天安门广场", "北京市东城区东长安街", 39.9055, 116.3976),
            place("三里屯", "北京市朝阳区三里屯路", 39.9370, 116.4551),
            place("北京西站", "北京市丰台区莲花池东路118号", 39.8949, 116.3213),
            place("外滩", "上海市黄浦区中山东一路", 31.2400, 121.4900),
            place("人民广场", "上海市黄浦区人民大道", 31.2317, 121.4726),
            place("广州塔", "广州市海珠区阅江西路222号", 23.1064, 113.3245),
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private static PoiInfo place(String name, String address, double latitude, double longitude) {
        PoiInfo info = new PoiInfo();
        info.name = name;
        info.address = address;
        info.location = new LatLng(latitude, longitude);
        return info;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result;
        LatLng point = option.location;
        if (point == null) {
            result = new ReverseGeoCodeResult(null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo nearest = PLACES[0];
            for (PoiInfo place : PLACES) {
                if (distance2(place.location, point) < distance2(nearest.location, point)) {
                    nearest = place;
                }
            }
            result = new ReverseGeoCodeResult(nearest.address);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A geocoder destroyed before this runs has no listener left.
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private static double distance2(LatLng a, LatLng b) {
        double dLat = a.latitude - b.latitude;
        double dLng = (a.longitude - b.longitude) * Math.cos(Math.toRadians(b.latitude));
        return dLat * dLat + dLng * dLng;
    }
}
