/*
 * Shows one date's details and lets the viewer act on it. onCreate reads the date id and related
 * extras from the Intent and starts the detail load through DateService. It then looks up the
 * header, info and toolbar views and wires their clicks to listener objects that each hold this
 * activity. Those listeners call back into the package-visible methods here, which change the
 * views at once and then send the matching DateService request. Changes to the apply-number label
 * arrive separately as LabelHolder events on EventBus, registered in onCreate and unregistered in
 * onDestroy.
 */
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
import com.ixvono.android.snowball.activity.user.UserListActivity;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.event.LabelHolder;

public class DateDetailsActivity extends BaseActivity {

	public static final String TAG = DateDetailsActivity.class
			.getSimpleName();

	TextView titleText;
	ImageView onlineIndicator;
	SimpleDraweeView avatarImage;
	SimpleDraweeView dateTypeImage;
	TextView usernameText;
	TextView zanNumText;
	ImageView zanImage;
	LinearLayout requestEntry;
	ImageView ownerOnlyView;
	TextView addressText;
	TextView timeText;
	TextView peopleNumText;
	TextView applyNumText;
	TextView descText;

	RelativeLayout footerBar;
	LinearLayout guestToolbar;
	LinearLayout ownerToolbar;
	RelativeLayout joinButton;
	private RelativeLayout messageLayout;
	RelativeLayout finishButton;
	private RelativeLayout cancelLayout;

	ImageView finishIcon;
	private ImageView cancelIcon;
	ImageView joinIcon;
	TextView finishText;
	private TextView cancelText;
	TextView joinText;

	RelativeLayout loadingView;

	int activeTextColor;
	int inactiveTextColor;

	DateService dateService;

	BeautyDialog progressDialog;
	BeautyDialog confirmDialog;
	BeautyDialog dialog;

	/**
	 * Nine header images in a fixed order; any index into this array must lie between 0 and 8.
	 */
	public static final int[] dateTypeIcons = new int[] {
			R.drawable.date_details_headpic_dinner,
			R.drawable.date_details_headpic_bar,
			R.drawable.date_details_headpic_movie,
			R.drawable.date_details_headpic_ktv,
			R.drawable.date_details_headpic_sport,
			R.drawable.date_details_headpic_show,
			R.drawable.date_details_headpic_salon,
			R.drawable.date_details_headpic_cafe,
			R.drawable.date_details_headpic_other, };

	/**
	 * date is never assigned in this class, so zan, unzan, requestJoinDate, requestQuitDate and
	 * finishDate all depend on it being set before they run.
	 */
	DateBean date;
	String source;
	long dateId;
	int dateType;
	long ownerUid;

	private void loadDetails(long did) {
		dateService.getDateDetails(did, new DateDetailsLoadListener(this));
	}

	/**
	 * Builds a new type-2 BeautyDialog on each call; the local name hides the dialog field, so
	 * CancelDialogListener receives this new instance rather than the one made in onCreate.
	 */
	final void showDeleteDialog(long did) {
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
		footerBar = (RelativeLayout) findViewById(R.id.date_tools);
		guestToolbar = (LinearLayout) findViewById(R.id.date_other);
		ownerToolbar = (LinearLayout) findViewById(R.id.date_self);
		joinButton = (RelativeLayout) findViewById(R.id.date_tools_follow);
		messageLayout = (RelativeLayout) findViewById(R.id.date_tools_message);
		finishButton = (RelativeLayout) findViewById(R.id.date_tools_finishdate);
		cancelLayout = (RelativeLayout) findViewById(R.id.date_tools_canceldate);

		finishIcon = (ImageView) findViewById(R.id.date_finish_btn);
		cancelIcon = (ImageView) findViewById(R.id.date_cancel_btn);

		joinIcon = (ImageView) findViewById(R.id.date_follow_btn);

		finishText = (TextView) findViewById(R.id.date_finish_text);
		cancelText = (TextView) findViewById(R.id.date_cancel_text);
		joinText = (TextView) findViewById(R.id.date_follow_text);

		// Each listener receives this activity so a click can call back into the action methods
		// below.
		joinButton.setOnClickListener(new DateJoinButtonListener(this));
		messageLayout.setOnClickListener(new ChatWithOwnerClickListener(this));

		finishButton.setOnClickListener(new FinishDateClickListener(this));
		cancelLayout.setOnClickListener(new JoinDateClickListener(this));
	}

	private void initInfoViews() {
		requestEntry = (LinearLayout) findViewById(R.id.date_details_invite_li);
		ownerOnlyView = (ImageView) findViewById(R.id.invite_editor_mark);
		addressText = (TextView) findViewById(R.id.date_details_address);
		timeText = (TextView) findViewById(R.id.date_details_time);
		peopleNumText = (TextView) findViewById(R.id.date_details_invite);
		applyNumText = (TextView) findViewById(R.id.date_details_apply_num);
		descText = (TextView) findViewById(R.id.date_details_desc);
	}

	private void initHeaderViews() {
		dateTypeImage = (SimpleDraweeView) findViewById(R.id.group_pic);
		avatarImage = (SimpleDraweeView) findViewById(R.id.avatar);
		titleText = (TextView) findViewById(R.id.date_details_title);
		usernameText = (TextView) findViewById(R.id.user_info);
		onlineIndicator = (ImageView) findViewById(R.id.user_online);
		zanNumText = (TextView) findViewById(R.id.date_zan_num);
		zanImage = (ImageView) findViewById(R.id.date_zan_btn);

		avatarImage.setOnClickListener(new OpenOwnerProfileListener(this));
		zanImage.setOnClickListener(new ZanToggleClickListener(this));
	}

	/**
	 * Updates the screen before the server answers: the count goes up by one (4 becomes 5), the
	 * icon switches to the unzan selector and is_zanned becomes 1, then zanDate is sent. zanImage
	 * is made unclickable first so a second tap cannot send another request; this class never
	 * makes it clickable again.
	 */
	final void zan() {
		zanImage.setClickable(false);
		zanImage
				.setImageResource(R.drawable.date_unzan_selector);
		zanNumText.setTextColor(getResources().getColor(
				R.color.zan_pressed));
		date.setZan_num(date.getZan_num() + 1);
		zanNumText.setText(String.valueOf(date.getZan_num()));
		date.setIs_zanned(1);
		dateService.zanDate(date.getDid(), new ZanDateResultListener(this));
	}

	/**
	 * Mirror of zan: the count drops by one (5 becomes 4), the icon returns to the zan selector,
	 * is_zanned becomes 0, and unZanDate is sent with the image left unclickable.
	 */
	final void unzan() {
		zanImage.setClickable(false);
		zanImage.setImageResource(R.drawable.date_zan_selector);
		zanNumText
				.setTextColor(getResources().getColor(R.color.zan_normal));
		date.setZan_num(date.getZan_num() - 1);
		zanNumText.setText(String.valueOf(date.getZan_num()));
		date.setIs_zanned(0);
		dateService.unZanDate(date.getDid(),
				new UnzanDateResultListener(this));
	}

	/**
	 * Disables joinButton and shows the requesting text so repeated taps cannot send duplicate
	 * join requests while joinDate is pending.
	 */
	final void requestJoinDate() {
		joinButton.setClickable(false);
		joinText.setText(R.string.requesting);
		dateService.joinDate(date.getDid(), new JoinDateResultListener(this));
	}

	/**
	 * Same locking as requestJoinDate, but sends quitDate for the current date.
	 */
	final void requestQuitDate() {
		joinButton.setClickable(false);
		joinText.setText(R.string.requesting);
		dateService.quitDate(date.getDid(), new DateJoinResultListener(this));
	}

	/**
	 * Locks joinButton rather than finishButton, so the finish row itself stays clickable while
	 * its request is pending.
	 */
	final void finishDate() {
		joinButton.setClickable(false);
		finishIcon
				.setImageResource(R.drawable.ic_toolbar_waiting);
		finishText.setTextColor(activeTextColor);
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
		
		// Registration is checked first because EventBus raises an error when the same subscriber
		// is registered twice.
		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

		loadingView = (RelativeLayout) findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);

        // Both colours are resolved once here; finishDate uses activeTextColor for its pending
        // text.
        activeTextColor = getResources().getColor(R.color.action_enabled);
        inactiveTextColor = getResources().getColor(R.color.action_disabled);

		dateService = new DateServiceImpl(this);

		// "from" is null when absent, and a missing "did" or "dateType" falls back to 0.
		source = getIntent().getStringExtra("from");
		dateId = getIntent().getLongExtra("did", 0l);
		dateType = getIntent().getIntExtra("dateType", 0);
		// ownerUid is read with getIntExtra and widened to long, so it is only found when the
		// sender put it as an int; otherwise it stays 0.
		ownerUid = getIntent().getIntExtra("ownerUid", 0);

		progressDialog = new BeautyDialog(this, 0);
		confirmDialog = new BeautyDialog(this, 2);
		dialog = new BeautyDialog(this, 2);

		// The load request goes out before the three init calls below fill the view fields, so
		// those fields are still null at that moment.
		loadDetails(dateId);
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
		// Opens UserListActivity with the date id as a string under "id" and type 2.
		case R.id.menu_zan_people: {
			Intent intent = new Intent(this, UserListActivity.class);
			intent.putExtra("id", String.valueOf(dateId));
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
		// Pairs with the registration in onCreate so the destroyed activity stops receiving
		// LabelHolder events.
		de.greenrobot.event.EventBus.getDefault().unregister(this);

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The null check covers events arriving after registration in onCreate but before
	 * initInfoViews assigns applyNumText. The value must parse as an integer: "0" or "-2" hides
	 * the label, while "3" shows the text "3" as given.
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
