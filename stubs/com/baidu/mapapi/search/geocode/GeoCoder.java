/*
 * Stand-in for the Baidu Map SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder), which no
 * registry serves. There is no search service here: it answers from a few places kept below, on the
 * main looper, as the real SDK answers: a point with the address of the nearest place, an address
 * with the first place of the city whose name or address holds it.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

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

    /** The kept places whose address holds the city and whose name or address holds the words. */
    public static List<PoiInfo> find(String city, String words) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo place : PLACES) {
            if (place.address.contains(city) && (place.name.contains(words) || place.address.contains(words))) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * Returns nothing here; the Baidu SDK's geocode returns whether the request was sent.
     */
    public void geocode(GeoCodeOption option) {
        List<PoiInfo> found = find(option.city, option.address);
        final GeoCodeResult result = found.isEmpty() ? new GeoCodeResult(null, null)
                : new GeoCodeResult(found.get(0).address, found.get(0).location);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result;
        LatLng point = option.location;
        if (point == null) {
            result = new ReverseGeoCodeResult(null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // Answers with the nearest of the six kept places however far the point is, where the
            // Baidu SDK gives the address at the point itself.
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
