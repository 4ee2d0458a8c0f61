/*
 * Offers a chooser of installed navigation apps for a route. Callers set the start, end and
 * destination points through the chainable setters, which write static fields that
 * NavAppClickListener reads later, and then call showNavigationChooser. That method checks three
 * fixed package names and keeps the installed ones in that order. It shows them in a dialog, with
 * NavAppAdapter drawing the rows and NavAppClickListener handling picks, or shows a toast when
 * none is installed.
 */
package com.ixvono.android.snowball.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.ixvono.android.snowball.R;

import java.util.ArrayList;
import java.util.List;

public final class NavigationHelper {
	
	static class NavApp
	{
		public Drawable icon;
		public String label;
		public String packageName;
		public NavApp(){}
		public String getPackageName()
		{
			return packageName;
		}
		public void setIcon(Drawable icon)
		{
			this.icon = icon;
		}
		public void setLabel(String label)
		{
			this.label = label;
		}
		public Drawable getIcon()
		{
			return icon;
		}
		public void setPackageName(String packageName)
		{
			this.packageName = packageName;
		}
		/**
		 * The adapter's row text comes from toString, so the label is what the user sees.
		 */
		public String toString()
		{
			return this.label;
		}
		
	}
	
	private static NavigationHelper instance = new NavigationHelper();
	
	private NavigationHelper()
	{
		
	}
	public static NavigationHelper getInstance()
	{
		return instance;
	}
	
	/**
	 * Static so the click listener can read it without a reference; every chooser shares the last
	 * values set.
	 */
	static LatLng startPoint;
	public NavigationHelper setStartPoint(LatLng startPoint)
	{
		NavigationHelper.startPoint = startPoint;
		return this;
	}
	
	static LatLng destinationPoint;
	public NavigationHelper setDestinationPoint(LatLng destinationPoint)
	{
		NavigationHelper.destinationPoint = destinationPoint;
		return this;
	}
	static LatLng endPoint;
	public NavigationHelper setEndPoint(LatLng endPoint)
	{
		NavigationHelper.endPoint = endPoint;
		return this;
	}
	private static NavApp buildNavApp(Context context, String packageName)
	{
		NavApp navApp = new NavApp();
		navApp.setPackageName(packageName);
		
		PackageManager pm = context.getPackageManager();
		
		ApplicationInfo applicationInfo = null;
		// A missing package is expected here: the exception is printed and the method returns
		// null, which the caller treats as not installed.
		try {
			applicationInfo = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (applicationInfo != null)
		{
			String appName = pm.getApplicationLabel(applicationInfo).toString();
			Drawable icon = pm.getApplicationIcon(applicationInfo);
			navApp.setLabel(appName);
			navApp.setIcon(icon);
		}
		else return null;
		return navApp;
	}
	public void showNavigationChooser(Context context)
	{
		List<NavApp> navAppList = new ArrayList<NavApp>(3);
		NavApp baiduMapApp = buildNavApp(context, "com.baidu.BaiduMap");
		NavApp autoNaviApp = buildNavApp(context, "com.autonavi.minimap");
		NavApp googleMapApp = buildNavApp(context, "com.google.android.apps.maps");
		if (baiduMapApp != null) navAppList.add(baiduMapApp);
		if (autoNaviApp != null) navAppList.add(autoNaviApp);
		if (googleMapApp != null) navAppList.add(googleMapApp);
		if (navAppList.size() == 0)
		{
			Toast.makeText(context, R.string.have_no_navigation_app, Toast.LENGTH_LONG).show();
			return;
		}
		// The same array serves as both the adapter items and the click mapping, so the row index
		// and which match.
		NavApp[] apps = navAppList.toArray(new NavApp[0]);
		
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		ListAdapter adapter = new NavAppAdapter(this, context,
				android.R.layout.select_dialog_item,
				android.R.id.text1,
				apps,
				apps, context);
		
		builder.setTitle(R.string.choose_navigation);
		builder.setAdapter(adapter, new NavAppClickListener(this, apps, context));
		builder.show();
	}
}
