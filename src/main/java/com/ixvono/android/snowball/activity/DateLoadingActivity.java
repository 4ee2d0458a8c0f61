/*
 * Waiting screen for a date: it shows the user's avatar under a spinning image, plus a line with
 * the online count. initContent first shows the count as 0 and asks
 * MatchServiceImpl.getOnlineCount for the real value through OnlineCountCallback. It then loads
 * the avatar and starts the clockwise spin, whose events go to LoadingAnimationListener.
 * onConfigurationChanged restarts the spin on the same animation object.
 */
package com.ixvono.android.snowball.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.biz.service.impl.MatchServiceImpl;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.MessageFormat;

public class DateLoadingActivity extends SnowballActivity implements View.OnClickListener {

	private ImageView spinView; // 逻辑重叠区域
	private ImageView avatarView; // 显示大头像
	private Animation rotateAnim;

	TextView onlineCountText; // 目前在线人数
	ImageView logoView; // logo
	Animation rotateAnimReverse;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_date_loading);
		
		initViews();
		initContent();
		initListeners();
		initTitleNav();
	}

	@SuppressLint("WrongViewCast")
	private void initViews() {
		spinView = (ImageView) findViewById(R.id.date_loading_image_d_spin);
		avatarView = (ImageView) findViewById(R.id.date_loading_image_d_avatar);
		logoView = (ImageView) findViewById(R.id.date_loading_image_logo);
		onlineCountText = (TextView) findViewById(R.id.date_loading_text_online);
	}

	private void initListeners() {

	}

	
	/**
	 * Shared by every instance: images are cached in memory and on disk and decoded as RGB_565 to
	 * halve pixel memory. The default avatar shows while loading and on an empty or failed URI,
	 * and large images are downsampled by powers of two. The builder keeps the last displayer set,
	 * so the rounded displayer with radius 360 is the one applied.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.ic_profile_default_avatar)
		.showImageForEmptyUri(R.drawable.ic_profile_default_avatar)
		.showImageOnFail(R.drawable.ic_profile_default_avatar)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.displayer(new FadeInBitmapDisplayer(1000, true, false, false))
		.displayer(new RoundedBitmapDisplayer(360)).build();
	
	private void initContent() {
	
		String tempStr = getString(R.string.date_be_useful_tip_onlinecount);
		// Fills argument 0 of the string resource with 0 wrapped in a font tag, which
		// Html.fromHtml renders as colored text; this is the start value shown before the count
		// request below.
		tempStr = MessageFormat.format(tempStr, "<font color='#57a152'>"+0+"</font>");
		
		onlineCountText.setText(Html.fromHtml(tempStr));
		
		MatchServiceImpl manager = new MatchServiceImpl(this);
		SnowballAppSettings settings = SnowballAppSettings.getInstance(getApplicationContext());
		manager.getOnlineCount(settings.getUserId(), new OnlineCountCallback(this));

		// load the image；头像
		SnowballAppSettings settings1 = SnowballAppSettings.getInstance(this);
		ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(this,settings1.getUserAvatar()), avatarView,displayOptions);
		// spin start
		rotateAnim = AnimationUtils.loadAnimation(this, R.anim.spinning_clock);
		rotateAnimReverse = AnimationUtils.loadAnimation(this, R.anim.spinning_anti_clock);
		// Linear interpolation keeps the rotation at a constant speed, with no easing in or out.
		LinearInterpolator lin = new LinearInterpolator();

		rotateAnim.setInterpolator(lin);
		rotateAnim.setAnimationListener(new LoadingAnimationListener(this));
		spinView.startAnimation(rotateAnim);
	}

	protected void initTitleNav() {
		setActionBarTitle("约会");
	}

	@Override
	public void onClick(View v) {

	}
	// 强大的处理重复
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (rotateAnim != null && spinView != null) {
			// Restarts only a spin that had already begun; clearing first detaches the running
			// animation so that startAnimation runs it again from the start.
			if (rotateAnim.hasStarted() ) {
				spinView.clearAnimation();
				spinView.startAnimation(rotateAnim);
			}
		}
		
	}

	
}
