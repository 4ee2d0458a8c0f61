/*
 * Declares the two map requests; getHotPoint adds the city and a float position to the uid that
 * getHotArea takes alone.
 */
package com.ixvono.android.snowball.biz.service;

import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl.ResultListener;

/**
 * Hot area and hot point requests of the look-around map. Results reach the given ResultListener.
 */
public interface LocationService {

    void getHotArea(long uid, ResultListener listener);

    void getHotPoint(long uid, String city, float lat, float lon, ResultListener listener);
}
