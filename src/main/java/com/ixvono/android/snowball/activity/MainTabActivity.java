package com.ixvono.android.snowball.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * 约会：the swipe cards (MatchActivity) and the match lists (DateListActivity) as two tabs. The
 * swipe screen asks it to switch to the lists and to show or hide its tips.
 */
public class MainTabActivity extends TabActivity {

    private TabHost tabHost;
    private View friendTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        friendTip = findViewById(R.id.friend_tip);
        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("match").setIndicator(getString(R.string.match_tab_cards))
                .setContent(new Intent(this, MatchActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("list").setIndicator(getString(R.string.match_tab_list))
                .setContent(new Intent(this, DateListActivity.class)));
    }

    public void hideFriendTip() {
        friendTip.setVisibility(View.GONE);
    }

    public void switchMatchListFragment() {
        tabHost.setCurrentTab(1);
    }

    public View getMainTabLayout() {
        return tabHost.getTabWidget();
    }

    /** Shows the WeChat tip above the given view until it is tapped. */
    public void showWeixinTip(View anchor) {
        TextView tip = new TextView(this);
        tip.setText(R.string.match_weixin_tip);
        final PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
    }
}
