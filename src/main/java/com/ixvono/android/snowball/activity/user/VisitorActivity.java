/*
 * Shows two visitor lists for one user as tabs, and offers a list picker on the title bar for
 * switching between them. Both tabs use UserListActivity.VisitorListFragment, and each tab's
 * argument Bundle carries the type that selects which visitor request the fragment makes. The user
 * id comes from the intent, or from the current session when the intent has none.
 */
package com.ixvono.android.snowball.activity.user;

import android.os.Bundle;
import android.widget.TabHost;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import android.support.v4.app.FragmentTabHost;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.utils.picker.ListPickerBuilder;

public class VisitorActivity extends BaseActivity {
    public static final String TAG = VisitorActivity.class.getSimpleName();

    public static final String KEY_UID = "uid";
    private long visitorUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabhost_layout);

        // With no uid extra, the list shows the signed-in user's visitors.
        visitorUid = getIntent().getLongExtra(KEY_UID, UserSession.getInstance().getUid());
        setupTabs();
    }

    protected void setupTabs() {
        FragmentTabHost mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must be called before addTab, and tab fragments are placed in R.id.container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.container);

        // These tags name the tabs and are also passed as the picker's item values, which gives
        // TabSelectListener a value for each picker item.
        String[] indicators = {"1", "2"};
        Class[] classes = {UserListActivity.VisitorListFragment.class, UserListActivity.VisitorListFragment.class};

        String[] tabsName = {getString(R.string.recent_vistors_list), getString(R.string.come_vistors)};

        Bundle[] indictorArgs = {new Bundle(), new Bundle()};
        indictorArgs[0].putInt(UserListActivity.KEY_TYPE, UserListActivity.TYPE_RECENT_VISITORS);
        // The id is stored as a String because the fragment reads KEY_ID with getString.
        indictorArgs[0].putString(UserListActivity.KEY_ID, String.valueOf(visitorUid));
        indictorArgs[1].putInt(UserListActivity.KEY_TYPE, UserListActivity.TYPE_COME_VISITORS);
        indictorArgs[1].putString(UserListActivity.KEY_ID, String.valueOf(visitorUid));

        // The arrays are matched by index, so every array must keep the same length and order as
        // indicators.
        for (int i = 0; i < indicators.length; i++) {
            final TabHost.TabSpec tab = mTabHost.newTabSpec(indicators[i]).setIndicator(tabsName[i]);
            mTabHost.addTab(tab, classes[i], indictorArgs[i]);
        }

        ListPickerBuilder builder = new ListPickerBuilder(this, getTitleBar());
        builder.setItems(tabsName, indicators);
        builder.setOnItemSelectedListener(new TabSelectListener(this, mTabHost));
        builder.show();
    }
}
