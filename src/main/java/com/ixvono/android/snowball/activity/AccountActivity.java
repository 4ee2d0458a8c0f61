/*
 * Account settings screen with three rows: change password, change email, and bind or change
 * phone. onCreate takes the shared UserSettings. refreshPhoneItems then looks up the rows and
 * decides which of them show. The activity handles the row clicks itself and passes the stored
 * email, or a type value, to the next screen.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.account.PhoneRegisterActivity;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;
import com.ixvono.android.snowball.utils.UserSettings;

/**
 * 账户设置
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
	private PreferenceItemValue modifyPassItem;
	private PreferenceItemValue modifyEmailItem;
	private PreferenceItemValue buildPhoneItem;
	
	/**
	 * Shared user state. It is assigned in onCreate before refreshPhoneItems, which reads the
	 * phone from it.
	 */
	private UserSettings userSession;
	
	protected void setupTitle() {
		this.showMessageRes(R.string.accton_setting);
	}

	/**
	 * 显示用户联系信息
	 */
	protected void refreshPhoneItems() {
		modifyPassItem = (PreferenceItemValue) findViewById(R.id.modipass_li);
		modifyEmailItem = (PreferenceItemValue) findViewById(R.id.modiemail_li);
		buildPhoneItem = (PreferenceItemValue) findViewById(R.id.build_phone);
		
	    modifyPassItem.setLine(R.color.D8d8d8);
	    modifyEmailItem.setLine(R.color.D8d8d8);
	    buildPhoneItem.setLine(R.color.D8d8d8);
	    
	    Log.d("sAppContext.getPhone()", userSession.getPhone().length() + "");
		// A non-empty phone hides the email row and turns the phone row into a change-number row
		// that shows the current number. An empty phone shows the email row and leaves the phone
		// row as the layout defines it.
		if (userSession.getPhone() != null && !userSession.getPhone().equals("")) {
			modifyEmailItem.setVisibility(View.GONE);
			buildPhoneItem.setTitle(R.string.change_phone_number);
			buildPhoneItem.setValue(userSession.getPhone());
		} else {
			modifyEmailItem.setVisibility(View.VISIBLE);
		}
	}
	
	protected void setItemListeners() {
		modifyPassItem.setOnClickListener(this);
		modifyEmailItem.setOnClickListener(this);
		buildPhoneItem.setOnClickListener(this);
	 }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modipass_li:
			Intent intent = new Intent(this, ModifyPassActivity.class);
			// The password and email screens both receive the session's email under the "email"
			// key.
			intent.putExtra("email", userSession.getUserEmail());
			this.startActivity(intent);
			break;
		case R.id.build_phone:
			Intent phoneIntent = new Intent(this, PhoneRegisterActivity.class);
			phoneIntent.putExtra("type", 3);
			this.startActivity(phoneIntent);
			break;
		case R.id.modiemail_li:
			Intent emailIntent = new Intent(this, ModifyEmailActivity.class);
			emailIntent.putExtra("email", userSession.getUserEmail());
			this.startActivity(emailIntent);
			break;
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accout);
		userSession = UserSettings.getInstance();
		setupTitle();
		// Order matters: refreshPhoneItems looks up the rows, so setItemListeners must come after
		// it.
		refreshPhoneItems();
		setItemListeners();
	}

}
