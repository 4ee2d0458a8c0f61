package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xf.android.widget.BeautyDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.event.LabelHolder;

/**
 * Screen for one date: header with owner, likes and join state, info rows, and a toolbar whose
 * actions call DateService and report back through listener objects holding this activity.
 */
public class DateDetailsActivity extends BaseActivity {

	public static final String TAG = DateDetailsActivity.class
			.getSimpleName();

	TextView titleText;
	ImageView onlineIcon;
	SimpleDraweeView avatarView;
	SimpleDraweeView groupPicView;
	TextView userInfoText;
	TextView zanCountText;
	ImageView zanButton;
	LinearLayout inviteLayout;
	ImageView editorMark;
	TextView addressText;
	TextView timeText;
	TextView inviteText;
	TextView applyNumText;
	TextView descText;

	RelativeLayout toolsLayout;
	LinearLayout otherLayout;
	LinearLayout selfLayout;
	RelativeLayout followLayout;
	private RelativeLayout messageLayout;
	RelativeLayout finishLayout;
	private RelativeLayout cancelLayout;

	ImageView finishIcon;
	private ImageView cancelIcon;
	ImageView followIcon;
	TextView finishText;
	private TextView cancelText;
	TextView followText;

	RelativeLayout loadingLayout;

	int actionEnabledColor;
	int actionDisabledColor;

	DateService dateService;

	BeautyDialog loadingDialog;
	BeautyDialog confirmDialog;

	/**
	 * Header pictures, one per date category; a date type must be a valid index here, from 0 to 8.
	 */
	public static final int[] HEADPIC_RES = new int[] {
			R.drawable.date_details_headpic_dinner,
			R.drawable.date_details_headpic_bar,
			R.drawable.date_details_headpic_movie,
			R.drawable.date_details_headpic_ktv,
			R.drawable.date_details_headpic_sport,
			R.drawable.date_details_headpic_show,
			R.drawable.date_details_headpic_salon,
			R.drawable.date_details_headpic_cafe,
			R.drawable.date_details_headpic_other, };

	DateBean date;
	String from;
	long did;
	int dateType;
	long dateUserId;

	/**
	 * Asynchronous; the result reaches DateDetailsLoadListener, which may fire after views are set
	 * up, since onCreate starts the load first.
	 */
	private void loadDetails(long did) {
		dateService.getDateDetails(did, new DateDetailsLoadListener(this));
	}

	/**
	 * The positive button is handled by DeleteDateDialogListener; the did argument is not passed
	 * to it.
	 */
	private void showDeleteDialog(long did) {
		final BeautyDialog dialog = new BeautyDialog(this, 2);
		Resources res = getResources();
		dialog.setMessage(res.getString(R.string.delete_confirm));
		dialog.setPositiveButton(res.getString(R.string.ok),
				new DeleteDateDialogListener(this));
		dialog.setNegativeButton(res.getString(R.string.cancel),
				new CancelDialogListener(this, dialog));
		dialog.show();
	}

	private void initToolViews() {
		toolsLayout = (RelativeLayout) findViewById(R.id.date_tools);
		otherLayout = (LinearLayout) findViewById(R.id.date_other);
		selfLayout = (LinearLayout) findViewById(R.id.date_self);
		followLayout = (RelativeLayout) findViewById(R.id.date_tools_follow);
		messageLayout = (RelativeLayout) findViewById(R.id.date_tools_message);
		finishLayout = (RelativeLayout) findViewById(R.id.date_tools_finishdate);
		cancelLayout = (RelativeLayout) findViewById(R.id.date_tools_canceldate);

		finishIcon = (ImageView) findViewById(R.id.date_finish_btn);
		cancelIcon = (ImageView) findViewById(R.id.date_cancel_btn);

		followIcon = (ImageView) findViewById(R.id.date_follow_btn);

		finishText = (TextView) findViewById(R.id.date_finish_text);
		cancelText = (TextView) findViewById(R.id.date_cancel_text);
		followText = (TextView) findViewById(R.id.date_follow_text);

		// The cancel row uses JoinDateClickListener, not a cancel-specific listener.
		followLayout.setOnClickListener(new DateJoinButtonListener(this));
		messageLayout.setOnClickListener(new ChatWithOwnerClickListener(this));

		finishLayout.setOnClickListener(new FinishDateClickListener(this));
		cancelLayout.setOnClickListener(new JoinDateClickListener(this));
	}

	private void initInfoViews() {
		inviteLayout = (LinearLayout) findViewById(R.id.date_details_invite_li);
		editorMark = (ImageView) findViewById(R.id.invite_editor_mark);
		addressText = (TextView) findViewById(R.id.date_details_address);
		timeText = (TextView) findViewById(R.id.date_details_time);
		inviteText = (TextView) findViewById(R.id.date_details_invite);
		applyNumText = (TextView) findViewById(R.id.date_details_apply_num);
		descText = (TextView) findViewById(R.id.date_details_desc);
	}

	private void initHeaderViews() {
		groupPicView = (SimpleDraweeView) findViewById(R.id.group_pic);
		avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
		titleText = (TextView) findViewById(R.id.date_details_title);
		userInfoText = (TextView) findViewById(R.id.user_info);
		onlineIcon = (ImageView) findViewById(R.id.user_online);
		zanCountText = (TextView) findViewById(R.id.date_zan_num);
		zanButton = (ImageView) findViewById(R.id.date_zan_btn);

		avatarView.setOnClickListener(new OpenOwnerProfileListener(this));
		zanButton.setOnClickListener(new ZanToggleClickListener(this));
	}

	/**
	 * Optimistic like: the count and icon change before the server answers, e.g. 4 becomes 5 at
	 * once. The button stays unclickable until the result listener runs, so a second tap cannot
	 * send a duplicate request.
	 */
	final void zan() {
		zanButton.setClickable(false);
		zanButton
				.setImageResource(R.drawable.date_unzan_selector);
		zanCountText.setTextColor(getResources().getColor(
				R.color.zan_pressed));
		date.setZan_num(date.getZan_num() + 1);
		zanCountText.setText(String.valueOf(date.getZan_num()));
		date.setIs_zanned(1);
		dateService.zanDate(date.getDid(), new ZanDateResultListener(this));
	}

	/**
	 * Mirror of zan(): the count drops by one locally, e.g. 5 to 4, before the unlike request is
	 * answered. Nothing here stops it going below zero.
	 */
	final void unZan() {
		zanButton.setClickable(false);
		zanButton.setImageResource(R.drawable.date_zan_selector);
		zanCountText
				.setTextColor(getResources().getColor(R.color.zan_normal));
		date.setZan_num(date.getZan_num() - 1);
		zanCountText.setText(String.valueOf(date.getZan_num()));
		date.setIs_zanned(0);
		dateService.unZanDate(date.getDid(),
				new UnzanDateResultListener(this));
	}

	/**
	 * Disables the follow row so the join request cannot be sent twice while pending.
	 */
	final void join() {
		followLayout.setClickable(false);
		followText.setText(R.string.requesting);
		dateService.joinDate(date.getDid(), new JoinDateResultListener(this));
	}

	/**
	 * Shares the follow row with join(), so both lock the same control while a request is open.
	 */
	final void quit() {
		followLayout.setClickable(false);
		followText.setText(R.string.requesting);
		dateService.quitDate(date.getDid(), new DateJoinResultListener(this));
	}

	/**
	 * Locks followLayout rather than finishLayout, so the finish row itself stays clickable while
	 * its request is pending.
	 */
	final void finishDate() {
		followLayout.setClickable(false);
		finishIcon
				.setImageResource(R.drawable.ic_toolbar_waiting);
		finishText.setTextColor(actionEnabledColor);
		finishText.setText(R.string.requesting);
		dateService.finishDate(date.getDid(),
				new DateFinishResultListener(this));
	}

	protected void initTitle() {
		showMessageRes(R.string.date_info);
	}

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datedetails);
		
		// Registers once, so a repeated onCreate does not subscribe twice; this is what delivers
		// onEvent(LabelHolder).
		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        // Visible until the details load; hiding it is left to the load listener.
        loadingLayout.setVisibility(View.VISIBLE);

        actionEnabledColor = getResources().getColor(R.color.action_enabled);
        actionDisabledColor = getResources().getColor(R.color.action_disabled);

		dateService = new DateServiceImpl(this);

		// Extras fall back to 0 when absent, so did 0 means no date was passed.
		from = getIntent().getStringExtra("from");
		did = getIntent().getLongExtra("did", 0l);
		dateType = getIntent().getIntExtra("dateType", 0);
		// Read as an int and widened to long, so an owner id passed as a long extra comes back as
		// 0.
		dateUserId = getIntent().getIntExtra("dateUserId", 0);

		loadingDialog = new BeautyDialog(this, 0);
		confirmDialog = new BeautyDialog(this, 2);

		// Starts the request before views are found; the callback can only arrive later on the
		// main thread, after onCreate returns.
		loadDetails(did);
		initTitle();
		initHeaderViews();
		initInfoViews();
		initToolViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.date_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		boolean handled = false;
		switch (id) {
		case R.id.menu_zan_people: {
			Intent intent = new Intent(this, UserListActivity.class);
			intent.putExtra("id", String.valueOf(did));
			// Type 2 asks UserListActivity for the people who liked this date; the id goes as a
			// string.
			intent.putExtra("type", 2);
			startActivity(intent);
			handled = true;
		}
			break;
		default:
			break;
		}

		return handled || super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismissing the loading dialog avoids leaking its window once the activity is gone.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The value is a string. A value that is not a number throws NumberFormatException. Zero or a
	 * negative count hides the label.
	 */
	public void onEvent(LabelHolder event) {
		if (applyNumText != null) {
			if (Integer.valueOf(event.getValue()) <= 0) {
				applyNumText.setVisibility(View.GONE);
			} else {
				applyNumText.setVisibility(View.VISIBLE);
				applyNumText.setText(event.getValue());
			}
		}
	}
}
