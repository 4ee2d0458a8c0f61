/*
 * Handles a pick in the navigation chooser by mapping the chosen row back to its NavApp and
 * launching that app with the static points held by NavigationHelper. The com.baidu.BaiduMap entry
 * goes through the Baidu navigation API with startPoint and endPoint. The com.autonavi.minimap and
 * Google Maps entries get a VIEW intent aimed at destinationPoint only. The points must be set on
 * NavigationHelper before the dialog is shown.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.ixvono.android.snowball.R;

class NavAppClickListener implements DialogInterface.OnClickListener {

    final NavigationHelper navigation;
    final NavigationHelper.NavApp[] apps;
    final Context context;

    NavAppClickListener(NavigationHelper navigation, NavigationHelper.NavApp[] apps, Context context) {
      this.navigation = navigation;
      this.apps = apps;
      this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {

      // which is the row index, and it lines up with apps because the dialog's adapter was built
      // from this same array.
      NavigationHelper.NavApp navApp = apps[which];
      if (navApp.getPackageName().equals("com.baidu.BaiduMap"))
      {
        NaviPara naviLancher = new NaviPara();
        naviLancher.startPoint = NavigationHelper.startPoint;
        naviLancher.startName = context.getString(R.string.start_form_here);
        naviLancher.endPoint = NavigationHelper.endPoint;
        naviLancher.endName = context.getString(R.string.end_to_here);
        try {
          BaiduMapNavigation.openBaiduMapNavi(naviLancher, context);
        } catch (BaiduMapAppNotSupportNaviException e) {
          // An installed map app that cannot navigate is reported with a toast instead of letting
          // the exception escape.
          Toast.makeText(context, R.string.baidu_map_version_is_low, Toast.LENGTH_LONG).show();
        }
      }
      else if (navApp.getPackageName().equals("com.autonavi.minimap"))
      {
        // Each %f writes the coordinate with six decimal places, so 31.2 becomes 31.200000.
        String url=String.format("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=%f&lon=%f&dev=0&style=2",
            NavigationHelper.destinationPoint.latitude, NavigationHelper.destinationPoint.longitude);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
      }
      else if (navApp.getPackageName().equals("com.google.android.apps.maps"))
      {
        // The destination appears twice, once as the geo centre and once as the q query.
        Uri gmmIntentUri = Uri.parse(String.format("geo:%f,%f?q=%f,%f",
            NavigationHelper.destinationPoint.latitude, NavigationHelper.destinationPoint.longitude,
            NavigationHelper.destinationPoint.latitude, NavigationHelper.destinationPoint.longitude));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        context.startActivity(mapIntent);
      }
    }
}
