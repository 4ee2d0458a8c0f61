/*
 * List adapter for the navigation chooser dialog. Each row reuses ArrayAdapter's text view, which
 * shows NavApp.toString (the label), and puts the matching app icon to the left of the text.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class NavAppAdapter extends ArrayAdapter<NavigationHelper.NavApp> {

    final NavigationHelper navigation;
    final NavigationHelper.NavApp[] apps;
    final Context context;

    NavAppAdapter(NavigationHelper navigation, Context context, int resource, int textViewResourceId, NavigationHelper.NavApp[] objects,
        NavigationHelper.NavApp[] apps, Context context1) {
      super(context, resource, textViewResourceId, objects);
      this.navigation = navigation;
      this.apps = apps;
      this.context = context1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View parentView = super.getView(position, convertView, parent);
      TextView textView = (TextView)parentView.findViewById(android.R.id.text1);
      // apps must hold the same elements in the same order as the adapter's objects, because
      // position indexes both.
      textView.setCompoundDrawablesWithIntrinsicBounds(apps[position].getIcon(), null, null, null);
      // Converts 5 dp to pixels, rounding to nearest; at density 1.5 this gives (int)(7.5 + 0.5) =
      // 8.
      int padding=(int)(5*context.getResources().getDisplayMetrics().density+0.5f);
      textView.setCompoundDrawablePadding(padding);
      return parentView;
    }
}
