/*
 * Hosts the friends screen. The action bar gets a title and two tabs, follows and fans, and
 * ActionBarHelper.SimpleTabListener maps each tab to its fragment class under the tags "myFollows"
 * and "myFans".
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.ActionBarHelper;

public class FriendsActivity extends SnowballActivity {

	/**
	 * Page size that both fragments pass to the user service.
	 */
	public static final int PAGESIZE = 60;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_friends);

		initTitleNav();
	}

	protected void initTitleNav() {

		ActionBarHelper.CustomViewTitle myTitle = new ActionBarHelper.CustomViewTitle(this,getSupportActionBar());
		myTitle.setTitle(R.string.my_fans);
		
		ActionBarHelper.CustomViewTab tab = new ActionBarHelper.CustomViewTab(this,getSupportActionBar());
		tab.setTab1(R.string.my_follows, new ActionBarHelper.SimpleTabListener(this,"myFollows", FriendsActivity$MyFollowsFragment.class));//我关注的
		tab.setTab2(R.string.my_fans, new ActionBarHelper.SimpleTabListener(this, "myFans",FriendsActivity$MyFansFragment.class));
		tab.addToActionBar();
		
	}

}
