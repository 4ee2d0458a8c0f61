/*
 * Wraps the Baidu location client as a one-shot position fetcher, shared through a lazily created
 * singleton. init must run first: it stores the context, creates the callback list and initialises
 * the map SDK, and the other methods rely on those. startLocation builds a fresh client that
 * requests a fix. The first non-null fix is compared with the coordinates in UserSettings, saved
 * if it differs and reported to the callbacks, and then the client is stopped.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LocationHelper implements BDLocationListener {

	public interface LocationCallback
	{
		/**
		 * Return true to be removed from the list after this notification, or false to keep
		 * receiving later ones.
		 */
		boolean onLocationUpdate(boolean locationUpdated);
	}
	
	private static LocationHelper instance = null;
	public static LocationHelper getInstance()
	{
		if (instance == null) instance = new LocationHelper();
		return instance;
	}
	private List<LocationCallback> callbacks;
	public void removeCallback(LocationCallback cb)
	{
		if (cb != null) {
			synchronized (callbacks) {
				callbacks.remove(cb);
			}
		}
	}
	public void addCallback(LocationCallback cb)
	{
		if (cb != null) {
			synchronized (callbacks) {
				if (!callbacks.contains(cb))
					callbacks.add(cb);
			}
		}
	}
	private void notifyCallbacks(boolean locationUpdated)
	{
		if (callbacks != null) {
			synchronized (callbacks) {
				Iterator<LocationCallback> it = callbacks.iterator();
				while (it.hasNext()) {
					LocationCallback cb = it.next();
					if (cb != null) {
						// Returning true is the way to unregister during a pass, because removing
						// through the iterator avoids the ConcurrentModificationException that a
						// direct list removal would raise mid-loop.
						if (cb.onLocationUpdate(locationUpdated)) {
							it.remove();
						}
					}
				}
			}
		}
	}
	
	private Context context;
	
	private LocationClient client = null;
	
	private LocationHelper()
	{
	}
	
	public void init(Context context, String apiKey)
	{
		this.context = context;
		callbacks = Collections.synchronizedList(new ArrayList<LocationCallback>());
		SDKInitializer.initialize(context);
	}
	
	private boolean hasLocationPermission()
	{
		boolean ok = false;
		if (context != null)
			try {
				// A null context, or any exception thrown by the permission check, yields false.
				int locationAccessPermission = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
				ok = (locationAccessPermission == PackageManager.PERMISSION_GRANTED);
			} catch (Exception ex) {
			}
		return ok;
	}
	
	public boolean isLocationEnabled(Context context) {
        if (!hasLocationPermission()) return false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return true;
        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
	
	public void startLocation()
	{
		startLocationClient();
	}
	
	public void stopLocation()
	{
		if(client != null) {
			client.stop();
			client.unRegisterLocationListener(this);
			client = null;
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			LogUtils.debug("onLocationChanged lat=" + location.getLatitude());
			LogUtils.debug("onLocationChanged lng=" + location.getLongitude());
			
			float newLat = (float)location.getLatitude();
			float newLng = (float)location.getLongitude();
			UserSettings settings = UserSettings.getInstance();
			float lat = settings.getLatitude();
			float lng = settings.getLongitude();

			// A fix counts as new only if it differs from the saved one and at least one
			// coordinate is positive. For example, a 0,0 fix or a repeat of the saved values
			// notifies false and leaves the settings untouched.
			if ((newLat != lat || lng != newLng) && (newLat > 0 || newLng > 0)) {
				settings.saveLocation(newLat, newLng);
				notifyCallbacks(true);
			}
			else {
				notifyCallbacks(false);
			}
            // Stopping after the first non-null fix makes each startLocation call one-shot, even
            // though a 5000 ms scan span is set.
            stopLocation();
		}    
	}
	

	private void startLocationClient()
	{
		// Any existing client is stopped before a new one is made on each call.
		stopLocation();
		client = new LocationClient(context);
		client.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		option.setScanSpan(5000);
		
		option.setIsNeedAddress(true);

		client.setLocOption(option);
        client.start();
        client.requestLocation();
	}
	
	
	
}
