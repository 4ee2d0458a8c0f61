/*
 * Second sign-up step. It receives the AccountDTO from the first step, prefills the form from it,
 * lets the user pick an avatar and other fields, and submits the registration. Avatar picking is
 * handed to a PhotoSelector: its state is written to the saved-instance bundle and rebuilt in
 * onCreate, and it sees each activity result before the city result is handled. regist validates
 * the form in a fixed order, then passes the account to AccountService with a RegisterCallback;
 * onRegisterSuccess then opens MainActivity. Leaving by back or by the home item sends the
 * account, with the current nickname, back as result code 608.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.utils.ConfigManager;
import com.ixvono.android.snowball.utils.BitmapUtils;
import com.baidu.android.benben.util.ScreenUtils;
import com.crashlytics.android.Crashlytics;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.MainActivity;
import com.ixvono.android.snowball.activity.SnowballActivity;
import com.ixvono.android.snowball.biz.dto.AccountDTO;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.biz.service.impl.AccountServiceImpl;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.PhotoSelector;
import com.ixvono.android.snowball.utils.ZankLog;

public class Regist2Activity extends SnowballActivity
{
	public static final String TAG = Regist2Activity.class.getSimpleName();
	/**
	 * Extra key under which returnResult sends the account back to the caller.
	 */
	public static final String KEY_ACCOUNT="account";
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
	private EditText nicknameInput;
	private Button submitButton;
	/**
	 * Read from the "account" extra that the previous step set. If it is null, onCreate skips the
	 * prefill, but loadAvatar, regist, returnResult and onActivityResult still use it directly.
	 */
	AccountDTO account;
	private ImageView avatarView;
	private AccountService accountService;
	/**
	 * Created in onCreate, either new or rebuilt from saved state. onSaveInstanceState and
	 * onActivityResult rely on it being set.
	 */
	PhotoSelector photoSelector;
	/**
	 * Cleared once a registration request is sent, so a further submit in regist does not send
	 * another.
	 */
	boolean canRegister = true;
	/**
	 * Holds the last decoded avatar. regist treats null as no photo, even when a path is stored on
	 * the account.
	 */
	private Bitmap avatarBitmap;
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saving the selector's bundle under its TAG lets onCreate rebuild it after the activity
		// is recreated, so a photo pick still in progress can deliver its result.
		outState.putBundle(PhotoSelector.TAG, photoSelector.writeToBundle());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_info2);
		initTitleNav();
		accountService = new AccountServiceImpl(this);
		account = (AccountDTO) getIntent().getSerializableExtra("account");
		nicknameInput = (EditText) findViewById(R.id.reg_input_nickname);
		submitButton = (Button) findViewById(R.id.my_profile_edit_button);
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

		PhotoSelectCallback pc = new PhotoSelectCallback(this);
		// With saved state the selector is restored from its bundle; otherwise it starts new with
		// this activity, the two numeric arguments and the callback.
		if (savedInstanceState != null)
		{
			photoSelector = new PhotoSelector(savedInstanceState.getBundle(PhotoSelector.TAG), this, pc);
		}
		else
		{
			photoSelector = new PhotoSelector(this, 1, 0, pc);
		}
		avatarView = (ImageView) findViewById(R.id.reg_user_avatar_img);
		avatarView.setOnClickListener(new AvatarClickListener2(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		birthLayout.setOnClickListener(new BirthClickListener2(this));
		heightLayout.setOnClickListener(new HeightClickListener2(this));
		weightLayout.setOnClickListener(new WeightClickListener2(this));
		cityLayout.setOnClickListener(new CityClickListener2(this));
		nicknameLayout.setOnClickListener(new NicknameClickListener2(this));
		relationshipLayout.setOnClickListener(new RelationshipClickListener2(this));
		bodyTypeLayout.setOnClickListener(new BodyTypeClickListener2(this));
		
		// Prefill runs only when an account arrived. Each field is shown only when set, which
		// means a non-blank string or a positive number.
		if (account != null)
		{
			String picUrl;
			String nickname;
			int birthDay;
			int birthMonth;
			int birthYear;
			int age;
			int height;
			int weight;
			String city;
			String province;
			String gender;
			String relationship;
			String body;

			picUrl = account.getAvatarFile();
			if (!isNull(picUrl))
			{
				loadAvatar(picUrl);
			}

			nickname = account.getNickname();
			if (!isNull(nickname))
				nicknameInput.setText(nickname);

			birthDay = account.getBirthDay();
			birthMonth = account.getBirthMonth();
			birthYear = account.getBirthYear();

			if (birthDay > 0 || birthMonth > 0 || birthDay > 0 )
			{
				age = CommonUtils.calculateAge(birthYear,
						birthMonth, birthDay);
				// A negative age shows the hint and returns early, so height, weight, city,
				// gender, relationship and body type are left unfilled.
				if(age<0)
				{
					Toast.makeText(Regist2Activity.this,
							this.getResources().getString(R.string.reg_time_signup_min_age_hint2),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The label is the age number followed by the Years_old string.
				birthText.setText(age + this.getResources().getString(R.string.Years_old));
			}

			height = account.getHeight();
			if (height > 0)
				heightText.setText(height + this.getResources().getString(R.string.cm));

			weight = account.getWeight();
			if (weight > 0)
				weightText.setText(weight + this.getResources().getString(R.string.kg));

			city = account.getCity();
			province = account.getProvince();
			// Shown only when both parts are present, written as city, then a space, then
			// province.
			if (!isNull(city) && !isNull(province))
				cityText.setText(city + " " + province);

			gender = account.getSexType();
			if (!isNull(gender))
				sexText.setText(gender);

			relationship = account.getRelationshipStatus();
			if (!isNull(relationship))
				relationshipText.setText(relationship);

			body = account.getBodyType();
			if (!isNull(body))
				bodyTypeText.setText(body);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 头像选择功能
		photoSelector.onActivityResult(requestCode, resultCode, data);
		// Each result is first offered to the photo selector. The city pick is then handled as in
		// the first step, splitting "province city" on one space.
		if (requestCode == 5
				&& resultCode == RESULT_OK)
		{
			String provinceCity = data
					.getStringExtra("provinceCity");
			cityText.setText(provinceCity);
			String[] provinceCityArr = provinceCity.split(" ");
			account.setCity(provinceCityArr[1]);
			account.setProvince(provinceCityArr[0]);
		}
	}

	/**
	 * 读取所给位置的头像图片并显示
	 * 
	 * @param picUrl 头像存储位置的URL
	 */
	final void loadAvatar(String picUrl)
	{
		int width = ScreenUtils.getScreenWidth(this);
		int height = ScreenUtils.getScreenHeight(this);
		// The shorter screen side and the screen's pixel count are the size arguments, so a
		// 1080x1920 screen passes 1080 and 2073600.
		Bitmap bitmap = BitmapUtils.decodeSampledFile(picUrl, width >height ? height : width,width * height);
		if (bitmap != null)
		{
			avatarView.setImageBitmap(bitmap);
			avatarBitmap = bitmap;
		}
		else
		{
			// On a failed decode the user sees an error toast, the failure is reported to
			// Crashlytics, and avatarBitmap is cleared so regist will ask for a photo again.
			Toast.makeText(this, R.string.load_image_error, Toast.LENGTH_SHORT)
			.show();
			Crashlytics.logException(new NullPointerException("avatar is null"));
			avatarBitmap = null;
		}
		avatarView.setContentDescription(picUrl); // 将头像存取的URL保存到图片View的内容描述中
		// The path is stored on the account whether or not decoding succeeded.
		this.account.setAvatarFile(picUrl);
	}

	protected void initTitleNav()
	{
		this.setActionBarTitle(R.string.title_activity_login);
	}
	
	public void regist()
	{
		String picUrl = null;
		// Trimmed so that a whitespace-only nickname fails the isNull check below and a valid one
		// is saved without surrounding spaces.
		String nickname = nicknameInput.getText().toString().trim();
		// The stored birth month is passed one lower, as in the first step. The age is used only
		// by the minimum-age branch.
		int age = CommonUtils.calculateAge(account.getBirthYear(),
				account.getBirthMonth() - 1, account.getBirthDay());
		
		// Checks run in this order: photo, nickname, birthday label, minimum age from
		// "profile.minAge", height, weight, province and gender, and only the first failure is
		// shown. The photo path is read from the avatar view's content description only when a
		// bitmap was decoded; with no bitmap the test sees null and the hint appears.
		if (TextUtils.isEmpty(avatarBitmap == null?null:avatarView.getContentDescription().toString()))
		{
			
			Toast.makeText(this,
					this.getResources().getString(R.string.reg_time_signup_lacked_photo_hint),
					Toast.LENGTH_SHORT).show();
		}
		else if (isNull(nickname))
		{
			Toast.makeText(
					this,
					this.getResources().getString(
							R.string.reg_time_signup_lacked_nickename_hint),
					Toast.LENGTH_SHORT).show();
			nicknameInput.requestFocus();
		}
		else if (CommonUtils.isNull(birthText.getText().toString()))
		{
			Toast.makeText(this,
					this.getResources().getString(R.string.reg_time_signup_no_birthday_hint),
					Toast.LENGTH_SHORT).show();
		}
		else if (age < ConfigManager.getInstance().getInt(
				"profile.minAge"))
		{
			Toast.makeText(
					this,
					this.getResources().getString(R.string.reg_time_signup_min_age_hint),
					Toast.LENGTH_SHORT).show();
		}
		else if (("cm").equals(heightText.getText().toString()))
		{
			// A height label that reads exactly "cm", the bare unit with no number, counts as
			// missing. The weight check below does the same with "kg".
			Toast.makeText(this,
					this.getResources().getString(R.string.resOnRegistersgist_height_hint),
					Toast.LENGTH_SHORT).show();
		}
		else if (("kg").equals(weightText.getText().toString()))
		{
			Toast.makeText(this,
					this.getResources().getString(R.string.reg_time_signup_no_weight_hint),
					Toast.LENGTH_SHORT).show();
		}
		else if (CommonUtils.isNull(account.getProvince()))
		{
			Toast.makeText(this,
					this.getResources().getString(R.string.reg_time_signup_no_city_hint),
					Toast.LENGTH_SHORT).show();
		}
		else if (CommonUtils.isNull(sexText.getText().toString()))
		{
			Toast.makeText(this,
					this.getResources().getString(R.string.reg_time_signup_no_gender_hint),
					Toast.LENGTH_SHORT).show();
		}
		else if (canRegister)
		{
			// The flag is flipped before the request, so later submits skip registration while the
			// flag stays false.
			canRegister = !canRegister;
			account.setNickname(nickname);
			
			// Same source as the photo check, so to get here the path must have passed that
			// non-empty test.
			picUrl = avatarBitmap == null?null:avatarView.getContentDescription().toString();
			registerAccount(account, picUrl);
		}
	}
	
	/**
	 * 判断一个字符串是否为空串
	 * 
	 * @param str
	 *            要检测的字符串
	 * @return true为空串 flase为非空串
	 */
	public boolean isNull(String str)
	{
		// Null or whitespace-only counts as empty, so "  " returns true while " a " returns false.
		return str == null || "".equals(str.trim());
	}
	
	/**
	 * 调用接口完成注册操作
	 * 
	 * @param account AccountDTO账户对象信息
	 * @param avatarFile String 头像图片的路径
	 */
	private void registerAccount(AccountDTO account, String avatarFile)
	{
		// A progress indicator is shown before the service call. RegisterCallback gets this
		// activity and the account to handle the outcome.
		showProgress(getString(R.string.msg_register
				));
		accountService.register(account, new RegisterCallback(this, account));
	}

	/**
	 * 注册成功后的处理操作
	 */
	final void onRegisterSuccess()
	{
		Toast.makeText(this, R.string.msg_register_success, Toast.LENGTH_SHORT)
		.show();
		// Opens the main screen and finishes this step, so back does not return to the form.
		Intent mainIntent = new Intent(this, MainActivity.class);
		startActivity(mainIntent);
		finish(); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.reg_submit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		boolean rltValue = true;
		switch (id)
		{
		case R.id.reg_menu_submit:
			regist();
			break;
		// The home button acts like back: the account is set as the result before the activity
		// closes.
		case android.R.id.home:
			returnResult();
			finish();
			break;
		default:
			rltValue = super.onOptionsItemSelected(item);
			break;
		}
		return rltValue;
	}
	private void returnResult()
	{
		Intent resultIntent=new Intent();
		String nickname = nicknameInput.getText().toString().trim();
		// The nickname typed so far is copied in, so the caller gets it even though regist did not
		// run.
		account.setNickname(nickname);
		ZankLog.e("back=====:"+account.toString());
		resultIntent.putExtra(KEY_ACCOUNT, account);
		// Result code 608 carries the account under KEY_ACCOUNT, so a caller that started this
		// activity for a result can read the edited account.
		setResult(608, resultIntent);
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		returnResult();
		finish();
	}
	
	
}
