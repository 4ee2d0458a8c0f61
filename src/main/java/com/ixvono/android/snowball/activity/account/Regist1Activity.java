/*
 * First step of account sign-up. It collects profile fields into a fresh AccountDTO, and each
 * row's layout passes its clicks to a listener object that receives this activity. The city pick
 * comes back through onActivityResult with request code 5, and its text is split into province and
 * city on the account. regNext checks that a province is set and that the age meets the configured
 * minimum, then passes the account on to Regist2Activity.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.SnowballActivity;
import com.ixvono.android.snowball.biz.dto.AccountDTO;
import com.ixvono.android.snowball.utils.CommonUtils;

public class Regist1Activity extends SnowballActivity
{

	private LinearLayout birthLayout;
	private LinearLayout heightLayout;
	private LinearLayout weightLayout;
	private LinearLayout cityLayout;
	private LinearLayout nicknameLayout;
	private LinearLayout relationshipLayout;
	private LinearLayout bodyTypeLayout;

	TextView birthText;
	TextView heightText;
	TextView weightText;
	private TextView cityText;
	TextView sexText;
	TextView relationshipText;
	TextView bodyTypeText;
	private Button nextButton;

	/**
	 * Created empty in onCreate. onActivityResult writes province and city into it, and regNext
	 * reads it and forwards it to the next step.
	 */
	AccountDTO account;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_info1);
		initTitleNav();

		birthText = (TextView) findViewById(R.id.reg_time_signup_birth_text);
		heightText = (TextView) findViewById(R.id.reg_time_signup_height_text);
		weightText = (TextView) findViewById(R.id.reg_time_signup_weight_text);
		cityText = (TextView) findViewById(R.id.reg_time_signup_city_text);
		sexText = (TextView) findViewById(R.id.reg_time_signup_sex_text);
		relationshipText = (TextView) findViewById(R.id.reg_time_signup_relationship_text);
		bodyTypeText = (TextView) findViewById(R.id.reg_time_signup_body_type_text);

		birthLayout = (LinearLayout) findViewById(R.id.reg_time_signup_birth_layout);
		heightLayout = (LinearLayout) findViewById(R.id.reg_time_signup_height_layout);
		weightLayout = (LinearLayout) findViewById(R.id.reg_time_signup_weight_layout);
		cityLayout = (LinearLayout) findViewById(R.id.reg_time_signup_city_layout);
		nicknameLayout = (LinearLayout) findViewById(R.id.reg_time_signup_nickname_layout);
		relationshipLayout = (LinearLayout) findViewById(R.id.reg_time_signup_relationship_layout);
		bodyTypeLayout = (LinearLayout) findViewById(R.id.reg_time_signup_body_type_layout);
		nextButton = (Button) findViewById(R.id.reg_next_button);

		// Must exist before any listener or result can fire, because onActivityResult and regNext
		// use it without a null check.
		account = new AccountDTO();

		// Each listener is given this activity so it can reach the fields and the account.
		nextButton.setOnClickListener(new NextClickListener(this));
		birthLayout.setOnClickListener(new BirthClickListener(this));
		heightLayout.setOnClickListener(new HeightClickListener(this));
		weightLayout.setOnClickListener(new WeightClickListener(this));
		cityLayout.setOnClickListener(new CityClickListener(this));
		nicknameLayout.setOnClickListener(new NicknameClickListener(this));
		relationshipLayout.setOnClickListener(new RelationshipClickListener(this));
		bodyTypeLayout.setOnClickListener(new BodyTypeClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 5 with RESULT_OK is handled. The extra is expected as "province city"
		// split on one space, so "Zhejiang Hangzhou" sets province Zhejiang and city Hangzhou,
		// while the label shows the whole string.
		if (requestCode == 5
				&& resultCode == RESULT_OK)
		{
			String provinceCity = data.getStringExtra("provinceCity");
			cityText.setText(provinceCity);
			String[] provinceCityArr = provinceCity.split(" ");
			account.setCity(provinceCityArr[1]);
			account.setProvince(provinceCityArr[0]);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.reg_next, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		// The menu's next item runs regNext, and returning true marks the item as handled.
		case R.id.reg_menu_next:
			regNext();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	protected void initTitleNav()
	{
		this.setActionBarTitle(R.string.title_activity_login);
	}
	
	public void regNext()
	{
		// Age is worked out before any check, from the stored birth fields, with the month passed
		// one lower than stored. Only the minimum-age branch uses it.
		int age = CommonUtils.calculateAge(account.getBirthYear(),
				account.getBirthMonth() - 1, account.getBirthDay());
		Resources resources = this.getResources();

		// Checks run in order and only the first failure is shown as a toast, so a missing
		// province is reported before an age problem.
		if (CommonUtils.isNull(account.getProvince()))
		{
			Toast.makeText(this,
					resources.getString(R.string.reg_time_signup_no_city_hint),
					Toast.LENGTH_SHORT).show();
		}
		else if (age < ConfigManager.getInstance().getInt(
				"profile.minAge"))
		{
			Toast.makeText(
					this,
					resources.getString(R.string.reg_time_signup_min_age_hint),
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Both checks passed, so the account goes to the second step under the "account" key,
			// which Regist2Activity reads back with getSerializableExtra.
			Intent intent = new Intent(Regist1Activity.this,
					Regist2Activity.class);
			intent.putExtra("account", account);
			startActivity(intent);
		}
	}

	
	
}
