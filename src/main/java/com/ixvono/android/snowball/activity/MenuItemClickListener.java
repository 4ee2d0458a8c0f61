package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a date type of the menu closes the menu and starts a new date of that type.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    MenuItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.toggleMenu();
        Intent intent = new Intent(activity, NewDateActivity.class);
        intent.putExtra("type", position);
        activity.startActivity(intent);
    }
}
