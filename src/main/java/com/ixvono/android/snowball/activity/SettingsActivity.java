/*
 * Settings screen: onCreate builds the services, finds the views, wires every item to one click
 * handler and saves a share image. onClick dispatches on the view id to open other screens, start
 * feedback, share an invite, clear the cache, check for updates or confirm logout. The app-lock
 * label comes from UserSettings and is updated from the LockActivity result, returned under
 * request 6001. The cache size is computed on the thread pool, and messageHandler has messages 1
 * to 3 removed and is cleared in onDestroy.
 */
package com.ixvono.android.snowball.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.biz.service.AccountService;
import com.ixvono.android.snowball.biz.service.impl.AccountServiceImpl;
import com.ixvono.android.snowball.ui.preference.PreferenceItemValue;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.StorageUtils;
import com.ixvono.android.snowball.utils.ThreadPoolManager;
import com.ixvono.android.snowball.utils.UpdateChecker;
import com.ixvono.android.snowball.utils.UserSettings;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序的设置系统
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {


	private LinearLayout accountLayout;

	private PreferenceItemValue lockItem;

	private Button logoutButton;

	private OnekeyShare shareHelper;

	private AccountService accountService;

	private UserSettings userManager;

	private View notificationItem;

	private View feedbackItem;

	private View blockItem;

	private View updateItem;
	private TextView updateVersionText;

	private View aboutItem;

	private View inviteFriendsItem;

	PreferenceItemValue clearCacheItem;

	/**
	 * Created on the first update tap and reused afterwards.
	 */
	private UpdateChecker updateHelper = null;

	/**
	 * Used as the title link, content link and site link of the invite share.
	 */
	private String appUrl = "http://app.example/";

	/**
	 * Set by saveShareImage, or null after a failure; passed to the share as both image path and
	 * file path.
	 */
	String imagePath;

	/**
	 * Below 1 MiB the size is shown in K, below 1 GiB in M, otherwise in G, with one decimal; for
	 * example, 1536 gives "1.5K" and 5242880 gives "5.0M".
	 */
	String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.0");
		if (size < 1024 * 1024) {
			double dd = size / (1024.0);
			return df.format(dd) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			double dd = size / (1024.0 * 1024.0);
			return df.format(dd) + "M";
		} else {
			double dd = size / (1024.0 * 1024.0 * 1024.0);
			return df.format(dd) + "G";
		}
	}

	/**
	 * Only direct entries of the app files directory are deleted; File.delete fails on a non-empty
	 * subdirectory, so such a directory stays.
	 */
	public static void clearAppFiles(Context context) {
		deleteFiles(context.getFilesDir());
	}

	private static void deleteFiles(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File f : files) {
				f.delete();
			}
		}
	}

	Handler mainHandler = new SettingsCacheSizeHandler(SettingsActivity.this);
	/**
	 * onDestroy removes its pending messages 1, 2 and 3 and then sets it to null.
	 */
	protected Handler messageHandler = new SettingsShareHandler(this);

	private void share(boolean dialogMode, final String platformName) {
		// Built once and reused, so later invites overwrite the same fields.
		if (shareHelper == null) {
			shareHelper = new OnekeyShare();
		}
		shareHelper.setTitle("zank");
		
		shareHelper.setTitleUrl(appUrl);
		shareHelper.setText(getString(R.string.recommend_app_desc));
		shareHelper.setImagePath(imagePath);
		shareHelper.setUrl(appUrl);
		shareHelper.setFilePath(imagePath);
		shareHelper.setComment(getString(R.string.share));
		shareHelper.setSite(getString(R.string.app_name));
		shareHelper.setSiteUrl(appUrl);
		shareHelper.setVenueName("zank");
		shareHelper.setVenueDescription(getString(R.string.best_app_of_social));
		UserSettings userManager = UserSettings.getInstance();
		SnowballApplication app = SnowballApplication.getInstance();
		// Location is refreshed before the stored coordinates are read into the share.
		app.requestLocation();
		shareHelper.setLatitude(userManager.getLatitude());
		shareHelper.setLongitude(userManager.getLongitude());
		// The invite passes true here.
		shareHelper.setSilent(dialogMode);
		shareHelper.setShareFromQQAuthSupport(false);

		// A platform is set only when one is named; the invite passes null, so it never sets one.
		if (platformName != null) {
			shareHelper.setPlatform(platformName);
		}
		shareHelper.setCallback(new SettingsShareListener(this));

		shareHelper.setDialogMode();

		shareHelper.setInstallUrl("http://app.example/");
		shareHelper.setExecuteUrl("kakaoTalkTest://starActivity");
		shareHelper.show(this);
	}

	private void saveShareImage() {
		try {
			String imageFolderPath = com.mob.tools.utils.R.getCachePath(this, null);
			imagePath = imageFolderPath + "pic_beauty_on_sofa.jpg";
			File file = new File(imagePath);
			// The image is written only when the file is absent, so later launches reuse it.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.icon);
				FileOutputStream fos = new FileOutputStream(file);
				// Writes the app icon as a JPEG at quality 100.
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure leaves imagePath null, so the share goes out without an image.
			imagePath = null;
		}
	}

	protected void setTitleBar() {
		showMessageRes(R.string.setting);
	}

	protected void findViews() {
		this.lockItem = (PreferenceItemValue) findViewById(R.id.settings_pass_li);
		
		this.accountLayout = (LinearLayout) findViewById(R.id.accountactivity_li);
		this.blockItem = findViewById(R.id.settings_block_li);
		this.notificationItem = findViewById(R.id.settings_notification_li);
		this.feedbackItem = findViewById(R.id.settings_feedback_li);
		this.clearCacheItem = ((PreferenceItemValue) findViewById(R.id.settings_clear_li));
		this.updateItem = findViewById(R.id.update_li);
		this.updateVersionText = (TextView) this.updateItem
				.findViewById(R.id.update_version);
		this.aboutItem = findViewById(R.id.settings_about_li);
		this.inviteFriendsItem = findViewById(R.id.yaoqinghaoyou_li);
		this.logoutButton = (Button) findViewById(R.id.logout_btn);
	}

	protected void initViews() {
		// The label follows the stored lock flag when the screen opens.
		if (userManager.isLockChecked()) {
			lockItem.setValue(R.string.opened);
		} else {
			lockItem.setValue(R.string.closed);
		}
		// Starts the cache-size calculation on the thread pool.
		registerSettingsListener();

		blockItem.setOnClickListener(this);
		notificationItem.setOnClickListener(this);
		clearCacheItem.setOnClickListener(this);
		clearCacheItem.setLine(R.color.D8d8d8);
		lockItem.setLine(R.color.D8d8d8);
		inviteFriendsItem.setOnClickListener(this);
		updateItem.setOnClickListener(this);

		updateVersionText.setText(StorageUtils.getVersionName(this));

		aboutItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		lockItem.setOnClickListener(this);
	}

	private void showLogoutDialog() {
		BeautyDialog dialog = new BeautyDialog(SettingsActivity.this, 2);
		Resources r = getResources();
		dialog.setMessage(r
				.getString(R.string.tip_ask_logout));
		dialog.setPositiveButton(r.getString(R.string.ok), new SettingsPositiveButtonListener(this));
		// The cancel listener is given the dialog so it can act on it; the confirm listener
		// receives only this activity.
		dialog.setNegativeButton(r.getString(R.string.cancel),
				new SettingsNegativeButtonListener(this, dialog));
		dialog.show();
	}

	final void logout() {
		// Logs out through the account service without a listener, then lets the application
		// handle its logout flow.
		accountService.logout(null);
		SnowballApplication.getInstance().onLogout(SettingsActivity.this);
	}

	/**
	 * 清空缓存
	 */
	private void clearCacheAsync() {
		new ClearCacheTask(SettingsActivity.this).execute();
	}
	
	public void registerSettingsListener() {
		ThreadPoolManager.getInstance().execute(new CacheSizeCalculator(SettingsActivity.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.debug("requestCode===="+requestCode + "resultCode===="+resultCode);

		// Handles results from LockActivity: 100 and any unlisted code re-read the stored flag; 1
		// and 2 clear the lock and show it closed; 3 stores the lock as on and shows it open.
		if (requestCode == 6001) {
			switch (resultCode) {
			case 100:
				if (userManager.isLockChecked()) {
					lockItem.setValue(getString(R.string.opened));
				} else {
					lockItem.setValue(getString(R.string.closed));
				}
				break;
			case 1:
				userManager.clearLock();
				lockItem.setValue(getString(R.string.closed));
				break;
			case 2:

				userManager.clearLock();
				lockItem.setValue(getString(R.string.closed));
				break;
			case 3:
				lockItem.setValue(getString(R.string.opened));
				userManager.setLockChecked(true);
				break;
			default:
				if (userManager.isLockChecked()) {
					lockItem.setValue(getString(R.string.opened));
				} else {
					lockItem.setValue(getString(R.string.closed));
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_pass_li:
			boolean flag = userManager.isLockChecked();
			Intent intent  = new Intent(SettingsActivity.this, LockActivity.class);
			// When the lock is already on, two extras are added before LockActivity starts; the
			// outcome returns under request 6001.
			if (flag) {
				intent.putExtra("cose", true);
				intent.putExtra("lock", 0);
			}
			startActivityForResult(intent, 6001);
			break;
		case R.id.accountactivity_li:
			Intent accountIntent = new Intent(SettingsActivity.this,
					AccountActivity.class);
			startActivity(accountIntent);
			break;
		case R.id.settings_block_li:
			startActivity(new Intent(SettingsActivity.this, BlockPeopleActivity.class));
			break;
		case R.id.settings_notification_li:
			startActivity(new Intent(SettingsActivity.this, NotificationSettingActivity.class));
			break;
		case R.id.settings_feedback_li:
			// Reuses any stored user info and contact map, adds the user id and name to it, and
			// then opens the feedback screen.
			FeedbackAgent agent = new FeedbackAgent(SettingsActivity.this);
			UserInfo info = agent.getUserInfo();
			if (info == null) {
				info = new UserInfo();
			}
			Map<String, String> contact = info.getContact();
			if (contact == null) {
				contact = new HashMap<String, String>();
			}

			contact.put("id", String.valueOf(userManager.getUserId()));
			contact.put("username", userManager.getUsername());
			info.setContact(contact);
			agent.setUserInfo(info);
			agent.startFeedbackActivity();

			break;

		case R.id.yaoqinghaoyou_li:
			// Passes true with no platform, so share uses its dialog with no platform preset.
			share(true, null);
			break;
		case R.id.settings_clear_li://清空缓存
			clearCacheAsync();
			break;
		case R.id.update_li:
			String version = StorageUtils.getVersionName(this);
			// Uses the installed version name, taken when the checker is first created.
			if (updateHelper == null) {
				updateHelper = new UpdateChecker(SettingsActivity.this,
						version);
			}
			updateHelper.startUpdate();
			break;

		case R.id.settings_about_li:
			startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
			break;

		case R.id.logout_btn:
			showLogoutDialog();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		accountService = new AccountServiceImpl(SettingsActivity.this);
		userManager = UserSettings.getInstance();
		setTitleBar();
		findViews();
		initViews();
		// Runs during onCreate, so imagePath is set before any invite tap.
		saveShareImage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages 1, 2 and 3 are dropped before the handler is released.
		if (messageHandler != null) {
			messageHandler.removeMessages(1);
			messageHandler.removeMessages(2);
			messageHandler.removeMessages(3);
			messageHandler = null;
		}
	}

}
