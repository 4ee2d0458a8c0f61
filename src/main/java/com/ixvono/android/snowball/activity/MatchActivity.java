/*
 * Runs a swipe-card screen for browsing people one at a time, with a large main card and a preview
 * of the next one. Pages of Date records are fetched from MatchService, using the last held
 * record's unit id as a cursor, and appended to dateList; currentIndex marks the card on show. The
 * next, like and shield buttons and left or right flings on the card mostly move forward through
 * nextCard or advanceWithRequest, which raise currentIndex and call showCards. When the last card
 * is reached, another page is loaded instead. A Handler loop keeps a random online counter rising,
 * and the hosting MainTabActivity receives tip and navigation calls through getParent().
 */
package com.ixvono.android.snowball.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.Date;
import com.ixvono.android.snowball.bean.DateMatch;
import com.ixvono.android.snowball.bean.IsMatch;
import com.ixvono.android.snowball.biz.service.MatchService;
import com.ixvono.android.snowball.biz.service.impl.MatchServiceImpl;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.PreferenceUtils;
import com.ixvono.android.snowball.utils.ThreadPoolManager;
import com.ixvono.android.snowball.utils.ZankLog;
import com.ixvono.android.snowball.volley.AsyncImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.MessageFormat;
import java.util.List;

/**
 * Must be hosted inside a MainTabActivity, because several listeners cast getParent() to that
 * type.
 */
public class MatchActivity extends SnowballActivity implements
		OnClickListener {

	/**
	 * Each showMatchDialog call creates a new dialog, and the field keeps the latest one so its
	 * buttons can dismiss it.
	 */
	AlertDialog matchDialog;
	
	RelativeLayout noMoreLayout;
	TextView onlineCountText;
    TextView matchCountText;
	TextView statusText;
	private ImageButton closeButton;
	
	private ImageView vipBadge;
	private ImageView nextVipBadge;

	private RelativeLayout rootLayout;
	private TextView mainStatusText;
	private TextView nextStatusText;
	
	
	private LinearLayout mainInfoLayout;
	private LinearLayout cardLayout;

	private Animation pulseAnimation;
	private Animation shakeAnimation;
	private Animation cardExitAnimation;
	private Animation cardEnterAnimation;
	
	private ImageView userAvatarView;
	private ImageView ownAvatarView;
	private ImageView matchIconView;

	private AsyncImageView mainPhotoView;
	private TextView mainNameText;
	private TextView mainAgeText;
	private TextView mainDetailText;
	private TextView mainLocationText;

	private AsyncImageView nextPhotoView;
	private TextView nextNameText;
	private TextView nextAgeText;
	private TextView nextDetailText;
	private TextView nextLocationText;

	ImageView nextButton;
	ImageView likeButton;
	ImageView shieldButton;
	private RelativeLayout actionLayout;
	private LinearLayout bottomLayout;

	/**
	 * Index into dateList of the card on the main view; the preview shows the item at currentIndex
	 * + 1.
	 */
	int currentIndex = 0;
	
	private AsyncImageView dialogSelfAvatar;
	private AsyncImageView dialogPeerAvatar;
	private View dialogConfirmView;
	private View dialogCancelView;
	
	private MatchService matchService;

	/**
	 * Null until the first page arrives; later pages are appended to this same list.
	 */
	List<Date> dateList = null;
	/**
	 * Paging cursor: loadDateList sends the unit id of the last loaded Date, or 0 for the first
	 * page, and asks for pageSize items after it.
	 */
	private int pageSize = 20;
	private long lastUnitId = 0;
	
	boolean isLoadingMore = false;
	boolean isRefreshing = false;

	long animationDelayMillis = 3000;
	long lastClickTime = 0;
	boolean isPaused = false;
	
	/**
	 * Set once showMainCard has drawn a card; the next button and the last-card left fling only
	 * advance while it is true.
	 */
	boolean mainCardShown = false;
	boolean isEmptyList = false;
	
	private SnowballAppSettings appSettings;
	/**
	 * Uid of the Date on the main card, written by showMainCard.
	 */
	private String currentUid;

	DateMatch dateMatch = null;
	private boolean isLiked = false;
	
	GestureDetector gestureDetector;


	
	/**
	 * Round avatar options: cached in memory and on disk, decoded as RGB_565 (two bytes per pixel)
	 * with power-of-two downsampling, and showing the default female avatar while loading, on
	 * failure or for an empty URI.
	 */
	private static DisplayImageOptions roundedAvatarOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.default_female_avatar)
			.showImageOnFail(R.drawable.default_female_avatar)
			.showImageOnLoading(R.drawable.default_female_avatar)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.displayer(new FadeInBitmapDisplayer(0, false, false, false))
			.displayer(new RoundedBitmapDisplayer(360))
			.build();
	
	/**
	 * Same caching and decoding as the avatars, but with a neutral loading background as
	 * placeholder and no rounding.
	 */
	static DisplayImageOptions photoDisplayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnLoading(R.drawable.img_loading_bg)
	.showImageForEmptyUri(R.drawable.img_loading_bg)
	.showImageOnFail(R.drawable.img_loading_bg)
	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.displayer(new FadeInBitmapDisplayer(0, false, false, false))
	.build();
	
	/**
	 * Every message first redraws the counter from the current onlineCount, so message 0, sent
	 * after the first page loads, only refreshes the text.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			onlineCountText.setText(Html.fromHtml(MessageFormat.format(getString(R.string.online_count), "<font color='#57a152'>"+onlineCount+"</font>")));
			
			switch (msg.what) {
			case 1:
				// Dropping any pending 1 keeps a single 10-second loop alive even if the message
				// is posted again.
				removeMessages(1);
				// Moves onlineCount a random share of the way toward maxOnlineCount, so it never
				// falls. From 5000 with a random 0.4 it becomes round(0.4 * 5000 + 5000) = 7000,
				// and the next tick picks a value between 7000 and 10000. The new value appears at
				// the following tick's redraw.
				onlineCount =(int) Math.round(Math.random()*(maxOnlineCount-onlineCount) + onlineCount);
				this.sendEmptyMessageDelayed(1, 10000);
				break;
			}
		};
	};
	
	/**
	 * Bounds for the displayed online counter; onlineCount only rises toward maxOnlineCount.
	 */
	int maxOnlineCount = 10000;
	int onlineCount = 5000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date);

		getSupportActionBar().hide();

		// The service and settings must exist before initContent, which starts the first page load
		// through them.
		matchService = new MatchServiceImpl(this);
		appSettings = SnowballAppSettings.getInstance(getApplicationContext());
		currentIndex = 0;
		
		// Views are bound first because initContent writes to the counter text and avatar views.
		bindViews();
		initContent();
		bindListeners();

		// Created last; the touch listeners only read gestureDetector when a touch arrives, and
		// that happens after onCreate has finished.
		gestureDetector = new GestureDetector(this, new CardGestureListener());
	}
	
	
	@SuppressLint("WrongViewCast") private void bindViews()
	{	
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		mainStatusText = (TextView) findViewById(R.id.status);
		nextStatusText = (TextView) findViewById(R.id.status2);
		vipBadge = (ImageView) findViewById(R.id.vip);
		nextVipBadge = (ImageView) findViewById(R.id.vip2);
		noMoreLayout=(RelativeLayout) findViewById(R.id.no_more_layout);
		userAvatarView = (ImageView) findViewById(R.id.pic_animation_circle);
		ownAvatarView = (ImageView) findViewById(R.id.pic_animation_own);
		matchIconView = (ImageView) findViewById(R.id.pic_animation_match);
		onlineCountText=(TextView) findViewById(R.id.online_count);

		cardLayout = (LinearLayout) findViewById(R.id.card);
		mainInfoLayout = (LinearLayout) findViewById(R.id.info_main);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom);

		mainPhotoView = (AsyncImageView) findViewById(R.id.photo);
		mainNameText = (TextView) findViewById(R.id.name);
		mainAgeText = (TextView) findViewById(R.id.age);
		mainDetailText = (TextView) findViewById(R.id.detailtext);
		mainLocationText = (TextView) findViewById(R.id.location);

		nextPhotoView = (AsyncImageView) findViewById(R.id.photo_next);

		nextNameText = (TextView) findViewById(R.id.name2);
		nextAgeText = (TextView) findViewById(R.id.age2);
		 matchCountText = (TextView) findViewById(R.id.match_count);
		
		nextDetailText = (TextView) findViewById(R.id.detailtext2);
		nextLocationText = (TextView) findViewById(R.id.location2);

		nextButton = (ImageView) findViewById(R.id.btn_next);
		likeButton = (ImageView) findViewById(R.id.btn_like);
		shieldButton = (ImageView) findViewById(R.id.btn_shield);

		statusText = (TextView) findViewById(R.id.tip_bar_text);
		closeButton = (ImageButton) findViewById(R.id.close);
		actionLayout = (RelativeLayout) findViewById(R.id.action);
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);    
		// Restarts the pulse on the circle avatar after a configuration change, but only if it had
		// already started.
		if (pulseAnimation != null && userAvatarView != null && pulseAnimation.hasStarted()) {
			userAvatarView.clearAnimation();
			userAvatarView.startAnimation(pulseAnimation);
		}
	}    
	
	private void initContent() {
		
		// Displayed online count is picked at random between onlineCount and maxOnlineCount
		onlineCount =(int) Math.round(Math.random()*(maxOnlineCount-onlineCount) + onlineCount);
		
		String onlineStr = MessageFormat.format(getString(R.string.online_count), "<font color='#57a152'>"+onlineCount+"</font>");
		onlineCountText.setText(Html.fromHtml(onlineStr));
		
		// Starts the counter loop run by handler; each tick then reschedules itself 10 seconds
		// later.
		handler.sendEmptyMessageDelayed(1, 200);
		MatchService matchServiceTemp =new MatchServiceImpl(this);
		
		matchServiceTemp.getOnlineCount(SnowballAppSettings.getInstance(getApplicationContext()).getUserId(), new BaseDataListener() {

			@SuppressLint("StringFormatMatches")
			@Override
			public void onSuccess(BaseData data) {
			}
			
			@Override
			public void onFail(BaseData data) {
				
			}
		});
		


		// The user's own avatar is drawn round with roundedAvatarOptions, using a URL that
		// CommonUtils builds from the stored avatar value.
		ImageLoader.getInstance().displayImage(
				CommonUtils.getPicHeardUrl(this, SnowballAppSettings.getInstance(this).getUserAvatar()), ownAvatarView,
				roundedAvatarOptions);

		pulseAnimation = AnimationUtils.loadAnimation(this,
				R.anim.seek_camera_main_pic_anim);
		// A 50 ms jolt that moves a view 30 pixels up, played on the button whose action was
		// taken.
		shakeAnimation = new TranslateAnimation(0, 0, 0, -30);
		shakeAnimation.setDuration(50);
		// The exit animation plays when nextCard moves on; the enter animation plays when a like
		// advances past a card that is not the last.
		cardExitAnimation = AnimationUtils.loadAnimation(this,  R.anim.right_out);
		cardEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.heart_alpah );
		
		LinearInterpolator linearInterpolator = new LinearInterpolator();

		pulseAnimation.setInterpolator(linearInterpolator);
		
		pulseAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
			
		});
		// The pulse starts before the first page is requested, so it runs while the list loads.
		userAvatarView.startAnimation(pulseAnimation);
		

		loadDateList();
	}

	private void bindListeners() {
		nextButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		// These two listeners bypass onClick and its guard and call straight into the parent
		// MainTabActivity.
		closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((MainTabActivity)getParent()).hideFriendTip();
			}
		});
		actionLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((MainTabActivity) getParent()).switchMatchListFragment();
			}
		});
		
		shieldButton.setOnClickListener(this);
		
		// Returning true claims the touch from ACTION_DOWN onward, which lets the detector receive
		// the later move and up events it needs to recognise a fling.
		cardLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return true;
			}
		});
	}

	/**
	 * Only onFling acts; every other callback returns false or does nothing.
	 */
	public class CardGestureListener implements OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A left fling needs the finger to travel more than 100 pixels leftward at more than
			// 200 pixels per second. Going from x 400 to x 250 at -800 px/s passes, while a
			// 60-pixel drag does not.
			if(dateList != null && e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200){
				// On the last card a left fling behaves like the next button, first-run guide
				// included. On earlier cards it advances straight away, with no guide or shake.
				if(currentIndex == dateList.size() - 1){
					if (PreferenceUtils.getInstance(MatchActivity.this).getFirstDataDialog(
							SnowballApplication.getInstance().getEmail()+"next")) {
						showGuidePopup(nextButton, R.drawable.blue_delete);
						PreferenceUtils.getInstance(MatchActivity.this).setFirstDataDialog(SnowballApplication.getInstance().getEmail()+"next", false);
						return false;
					} else {
						nextButton.startAnimation(shakeAnimation);
						if (mainCardShown) {
							nextCard();
						}
					}
					
				} else {
					nextCard();
				}
			}else if(e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200){

				// A right fling of the same distance and speed acts like the like button. The
				// first one per account only shows the like guide, so it must be repeated to take
				// effect.
				if (PreferenceUtils.getInstance(MatchActivity.this).getFirstDataDialog(
						SnowballApplication.getInstance().getEmail()+"like")) {
					showGuidePopup(likeButton, R.drawable.green_like_guide);
					PreferenceUtils.getInstance(MatchActivity.this).setFirstDataDialog(SnowballApplication.getInstance().getEmail()+"like", false);
					return false;
				}
				
				if (dateList != null && currentIndex <= dateList.size() - 1 && dateList.get(currentIndex) != null) {
					final Date date2 = dateList.get(currentIndex);
					ZankLog.e("next 当前页 :" + currentIndex + "--"
									+ date2.getUsername() + "---"
									+ date2.isRequest());
					
					// A Date already flagged as a request gets the request sent without moving on;
					// otherwise the button shakes and the card is advanced.
					if (date2.isRequest()) {
						sendAddRequest(currentUid, date2);
					} else {
						likeButton.startAnimation(shakeAnimation);
						advanceWithRequest(date2);
					}
				}
			
			}
			return false;
		}

	}
	
	/**
	 * The cursor is the unit id of the last Date already held. With 20 loaded items ending at unit
	 * id 873, the next call asks for 20 items after 873.
	 */
	private void loadDateList() {
		if (dateList != null) {
			lastUnitId = dateList.get(dateList.size() - 1).getUnitId();
		} else {
			lastUnitId = 0L;
		}
		matchService.queryDating(appSettings.getUserId(), pageSize, lastUnitId,
				appSettings.getLatitude(), appSettings.getLongitude(), new DefaultLoadDataListener<List<Date>>() {

					@Override
					public void onSuccess(List<Date> data, String otherMsg) {
						hideProgress();
					
						// The parent's tip is shown only while the stored flag is false; the flag
						// is then set so the tip appears once.
						if (!appSettings.getShowMatchTip()) {
							((MainTabActivity) MatchActivity.this.getParent())
									.showWeixinTip(((MainTabActivity) MatchActivity.this.getParent()).getMainTabLayout());
							appSettings.setShowMatchTip(true);
						}

						// The first page becomes the list and only triggers a counter redraw.
						// Later pages are appended, clear the waiting flags and re-enable the
						// buttons, including the next button that advanceWithRequest may have
						// disabled.
						if (dateList == null) {
							dateList = data;
							handler.sendEmptyMessage(0);
						} else {
							dateList.addAll(data);
							if (data.size() > 0) currentIndex++;
							isLoadingMore = false;
							isRefreshing = false;
							nextButton.setEnabled(true);
							likeButton.setEnabled(true);
							shieldButton.setEnabled(true);
						}
						
						if (dateList.size() > 0) {
							bottomLayout.setVisibility(View.VISIBLE);
							statusText.setVisibility(View.VISIBLE);
							closeButton.setVisibility(View.VISIBLE);
							actionLayout.setVisibility(View.VISIBLE);

							MatchService isMatchService = new MatchServiceImpl(MatchActivity.this);
							isMatchService.isMatch(MatchActivity.this, appSettings.getUserId(),
									new DefaultResponseListener<IsMatch>() {

										String count="";

										@Override
										public void onSuccess(IsMatch isMatch) {
											if (isMatch.getMatchCount() > 0) {
												// Counts above 999 are shown as "..." to fit the
												// badge: 1500 shows "...", 12 shows "12", and 0
												// hides the badge.
												count = isMatch.getMatchCount() > 999 ? "...":isMatch.getMatchCount()+"";
												matchCountText.setText(count);
												matchCountText.setVisibility(View.VISIBLE);
											}else{
												matchCountText.setVisibility(View.INVISIBLE);
											}
										}
									});

							rootLayout.setBackgroundResource(R.drawable.bg_twitter);
							// A later page moves on from the last card, whose action loaded it.
							showCards(currentIndex);
						} else {
							// An empty result hides the main card and records that nothing is left
							// to show.
							mainInfoLayout.setVisibility(View.GONE);
							isEmptyList = true;
						}

					}

					@Override
					public void onSuccess(List<Date> data) {

					}
				});

	}
	
	/**
	 * onClick advances at once after calling this, without waiting for the shield result.
	 */
	private void shieldUser(String uid) {
		matchService.shieldUser(appSettings.getUserId(), uid,
				new DefaultResponseListener<BaseData>() {

					@Override
					public void onSuccess(BaseData data) {
						
					}

					@Override
					public void onFail(BaseData data) {
						super.onFail(data);
						
					}
				});
	}
	

	/**
	 * Plays the notification sound on a pool thread so the UI thread is not held up.
	 */
	private void processDateMatch(final DateMatch dateMatch) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				CommonUtils.playNotification(MatchActivity.this);
			}
		});
	}

	/**
	 * Sends a request for date's uid; on success the match badge shows "!" until a later count
	 * query or a 405 result changes it.
	 */
	private void sendAddRequest(String friendId, final Date date) {
		matchService.addRequest(appSettings.getUserId(), date.getUid(),
                new DefaultResponseListener<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                    	matchCountText.setText("!");
                    	matchCountText.setVisibility(View.VISIBLE);
    						
                    }
                });
	}

	/**
	 * Shows the match badge for a positive count and hides it otherwise, leaving its text
	 * unchanged.
	 */
	private void updateMatchCount(IsMatch data) {
		if (data.getMatchCount() > 0) {
			matchCountText.setVisibility(View.VISIBLE);
		} else {
			matchCountText.setVisibility(View.INVISIBLE);
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Fills the main card from the Date at index and stores its uid in currentUid, which the like
	 * actions pass on.
	 */
	private void showMainCard(int index) {
		if (index <= dateList.size() && dateList.get(index) != null) {
			final Date date = dateList.get(index);
			currentUid = date.getUid();
			
			ImageLoader.getInstance().displayImage(date.getAvatar(), mainPhotoView,	photoDisplayOptions);
			// The photo forwards its touches to the same detector, so swipes that start on the
			// photo still count as card flings.
			mainPhotoView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					gestureDetector.onTouchEvent(event);
					return true;
				}
			});
			mainNameText.setText(date.getUsername());
			// Age gets a fixed suffix. The status line joins last active, distance and sex type
			// with spaces, and the detail line joins constellation, height in cm, weight in kg,
			// body type and relationship status.
			mainAgeText.setText(date.getAge() + "岁");
			// A vip value of 0 hides the badge; any other value shows it.
			if(date.getVip() == 0){
				vipBadge.setVisibility(View.GONE);
			}else{
				vipBadge.setVisibility(View.VISIBLE);
			}
			mainStatusText.setText(date.getLastactive() + " "
					+ date.getDistance() + " " + date.getSex_type());
			mainDetailText.setText(date.getConstellation() + "/"
					+ date.getHeight() + "cm " + date.getWeight() + "kg "
					+ date.getBody_type() + " "
					+ date.getRelationship_status());
			mainLocationText.setText(date.getProvince() + " " + date.getCity());

			mainInfoLayout.setVisibility(View.VISIBLE);

			mainCardShown = true;
		}
	}

	/**
	 * Fills the preview from the Date after index, only when one exists. With 20 items, index 18
	 * previews item 19, while index 19 leaves the preview as it was.
	 */
	private void showNextCard(int index) {
		if (dateList != null && index < dateList.size()-1 && dateList.get(index + 1) != null) {
			final Date date = dateList.get(index + 1);

			ImageLoader.getInstance().displayImage(date.getAvatar(), nextPhotoView, photoDisplayOptions);
			nextPhotoView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					gestureDetector.onTouchEvent(event);
					return true;
				}
			});
			
			nextNameText.setText(date.getUsername());
			nextAgeText.setText(date.getAge() + "岁");
			nextStatusText.setText(date.getLastactive() + " "
					+ date.getDistance() + " " + date.getSex_type());
			
			
			nextDetailText.setText(date.getConstellation() + "/"
					+ date.getHeight() + "cm " + date.getWeight() + "kg "
					+ date.getBody_type() + " "
					+ date.getRelationship_status());
			nextLocationText.setText(date.getProvince() + " " + date.getCity());
			if(date.getVip() == 0){
				nextVipBadge.setVisibility(View.GONE);
			}else{
				nextVipBadge.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The main card is drawn only for an index inside the list; showNextCard makes its own range
	 * check for the preview.
	 */
	final void showCards(int index) {
		if(dateList != null && index <= dateList.size()-1){
			showMainCard(index);
		}
		showNextCard(index);
		
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while the no-more layout is visible.
		if (noMoreLayout.getVisibility() == View.VISIBLE
				|| dateList != null && dateList.size() == 0 && currentIndex <= dateList.size()-1) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_shield:
			// Each guide is shown once per account, keyed by the stored email plus the action
			// name. The tap that shows a guide does not perform the action.
			if(PreferenceUtils.getInstance(MatchActivity.this).getFirstDataDialog(
					SnowballApplication.getInstance().getEmail()+"shieldUser")){
				
				showGuidePopup(shieldButton, R.drawable.red_delete);
				PreferenceUtils.getInstance(MatchActivity.this).setFirstDataDialog(SnowballApplication.getInstance().getEmail()+"shieldUser", false);
				return;
			}else{
				if (dateList != null && currentIndex <= dateList.size() - 1 && dateList.get(currentIndex) != null) {
					// Shields the current card's user, then moves on through nextCard, which on
					// the last card loads another page instead.
					shieldUser(dateList.get(currentIndex).getUid());
					shieldButton.startAnimation(shakeAnimation);
					nextCard();
				}else{
					// When the index is out of range, a short toast is shown and nothing else
					// changes.
					Toast.makeText(this, "没有了", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		case R.id.btn_next:
			if (PreferenceUtils.getInstance(MatchActivity.this).getFirstDataDialog(
					SnowballApplication.getInstance().getEmail()+"next")) {
				showGuidePopup(nextButton, R.drawable.blue_delete);
				PreferenceUtils.getInstance(MatchActivity.this).setFirstDataDialog(SnowballApplication.getInstance().getEmail()+"next", false);
			} else {
				// Unlike a left fling on an earlier card, the button shakes every time and leaves
				// the last-card case to nextCard.
				nextButton.startAnimation(shakeAnimation);
				if (mainCardShown) {
					nextCard();
				}
			}
			break;

		case R.id.btn_like:
			
			Log.d("isLike", isLiked + "");
			if (PreferenceUtils.getInstance(MatchActivity.this).getFirstDataDialog(
					SnowballApplication.getInstance().getEmail()+"like")) {
				showGuidePopup(likeButton, R.drawable.green_like_guide);
				PreferenceUtils.getInstance(MatchActivity.this).setFirstDataDialog(SnowballApplication.getInstance().getEmail()+"like", false);
			} else {
				if (dateList != null && currentIndex <= dateList.size() - 1 && dateList.get(currentIndex) != null) {
					Date date2 = dateList.get(currentIndex);
					ZankLog.e("next 当前页 :" + currentIndex + "--"
									+ date2.getUsername() + "---"
									+ date2.isRequest());
					
					if (date2.isRequest()) {
						sendAddRequest(currentUid, date2);
					} else {
						likeButton.startAnimation(shakeAnimation);
						advanceWithRequest(date2);
					}
				}
			}
			break;
		}
	}

	/**
	 * Sends a request for date and moves past it. With 20 items at index 5, it plays the enter
	 * animation, sends the request and draws card 6 with preview 7. At index 19, it sends the
	 * request, nextCard starts loading a page, and the next button stays disabled until that page
	 * is appended.
	 */
	private void advanceWithRequest(Date date) {
		if (currentIndex != dateList.size() - 1) {
			cardLayout.startAnimation(cardEnterAnimation);
		}
		sendAddRequest(currentUid, date);
		if (currentIndex == dateList.size()-1) {
			nextCard();
		}
		
		// currentIndex advances and its card is drawn, except on the last card, where the next
		// button is disabled to stop further skips until more data arrives.
		if (dateList != null && currentIndex < dateList.size()) {
			if (currentIndex == dateList.size() - 1) {
				nextButton.setEnabled(false);
			} else {
				currentIndex++;
				showCards(currentIndex);
			}
		}
		
	}
	
	/**
	 * On the last card this loads another page behind a progress indicator. Otherwise it advances
	 * and draws that card. For example, index 2 moves to 3 and draws main card 3 and preview 4.
	 */
	final void nextCard() {
		
		ZankLog.d("next 当前页 :" + currentIndex);
		if (dateList != null && currentIndex == dateList.size() - 1) {
			showProgress();
			loadDateList();
			
		} else {
			// Cleared before drawing; showMainCard sets it again once the new card is filled.
			mainCardShown = false;

			cardLayout.startAnimation(cardExitAnimation);

			currentIndex++;
			showCards(currentIndex);
			
			
		}
	}
	
	
	private void showMatchDialog(final Date date) {
		// The dialog is shown before its content is set, because AlertDialog installs its own
		// layout when first shown and would replace content set earlier.
		matchDialog = new AlertDialog.Builder(this).show();
		matchDialog.setContentView(R.layout.dialog_match_confirm);
		// Neither the back key nor an outside touch closes it; only the cancel and confirm views
		// do.
		matchDialog.setCanceledOnTouchOutside(false);
		matchDialog.setCancelable(false);
		// A transparent window background lets the custom layout define the visible shape.
		matchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
	
		dialogConfirmView = matchDialog.findViewById(R.id.send_lover_card);
		dialogCancelView = matchDialog.findViewById(R.id.cancel);
		
		dialogSelfAvatar = (AsyncImageView) matchDialog
				.findViewById(R.id.pic_avatar_big);
		dialogPeerAvatar = (AsyncImageView) matchDialog
				.findViewById(R.id.pic_avatar_small);
	
		ImageLoader.getInstance().displayImage(date.getAvatar(), dialogPeerAvatar, SnowballApplication.getImageRoundOptionsInstance());
		ImageLoader.getInstance().displayImage(appSettings.getUserAvatar(), dialogSelfAvatar, SnowballApplication.getImageRoundOptionsInstance());
	
		dialogCancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				matchDialog.dismiss();
			}
		});
		
		dialogConfirmView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming sends the request and advances before the dialog closes.
				advanceWithRequest(date);
				matchDialog.dismiss();
			}
		});
		
		
		isLiked = false;
	}

	private void showGuidePopup(View buttonView, int resId) {
		View content = getLayoutInflater().inflate(R.layout.image_background_layout,
				(ViewGroup) findViewById(R.id.topLayout));
		RelativeLayout imgLayout = (RelativeLayout) content.findViewById(R.id.img_background_id);
		imgLayout.setBackgroundResource(resId);

		// The popup is focusable while open, and the empty BitmapDrawable background is what lets
		// a touch outside dismiss it.
		final PopupWindow popupWindow = new PopupWindow(content, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int actionBarHeight = buttonView.getHeight();
		int actionBarWidth = buttonView.getWidth();
		// The popup is placed at the bottom of the window holding the button and lifted by 80% of
		// the button's height; the shield guide is also shifted right by 30% of its width. A 100
		// by 60 pixel button gives offsets of 30 and 48 for shield, and 0 and 48 otherwise.
		if(resId == R.drawable.red_delete){
		    
			popupWindow.showAtLocation(buttonView, Gravity.BOTTOM, (int)(actionBarWidth*0.3)  , (int)(actionBarHeight*0.8));
		}else{
			popupWindow.showAtLocation(buttonView , Gravity.BOTTOM, 0, (int)(actionBarHeight*0.8));
		}
        
		

		// Tapping the guide image closes the popup.
		imgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 405 clears the match badge and zeroes the cached DateMatch
		// count.
		if (requestCode == 405) {
			   
			if(matchCountText != null){
				matchCountText.setVisibility(View.INVISIBLE);
			}
			if (dateMatch != null) {
				dateMatch.setMatchCount(0);
			}
		}
		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Clears the shared ImageLoader memory cache, which every screen using that loader also
		// loses.
		ImageLoader.getInstance().clearMemoryCache();
		
	}
}
