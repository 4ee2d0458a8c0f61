/*
 * Both outcomes deliver the same type T, so a failure arrives as a reply object rather than as an
 * exception.
 */
package com.ixvono.android.snowball.biz;

/**
 * Callback of the older list requests of the date and group services: success gets the parsed
 * reply, error gets a reply carrying the failure code.
 */
public interface LoadDataCallBack<T> {

    void success(T object);

    void error(T object);
}
