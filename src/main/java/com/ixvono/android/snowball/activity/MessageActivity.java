/*
 * Runs a one-to-one chat screen with a single talker. It loads and pages history into a
 * pull-to-refresh list, shows incoming push messages and sends text and picture messages. onCreate
 * takes an existing TalkBean from the intent or builds one from a "talker" extra, and every later
 * step reads the talker from that TalkBean. Sent messages appear in the adapter at once and are
 * then handed to background tasks. onDestroy writes the last shown message back into the TalkBean
 * and broadcasts it, so other screens can update their unread counts.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvono.android.snowball.utils.ConfigManager;
import com.zank.lib.util.Logger;
import com.ixvono.android.snowball.utils.BitmapUtils;
import com.baidu.android.benben.util.ScreenUtils;
import com.baidu.xf.android.widget.LoadingDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SessionManager;
import com.ixvono.android.snowball.adapter.TalkMessageAdapter;
import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.biz.dataobject.PushMessageBean;
import com.ixvono.android.snowball.biz.dataobject.TalkBean;
import com.ixvono.android.snowball.biz.dataobject.UserBean;
import com.ixvono.android.snowball.biz.datasource.MessageDataSource;
import com.ixvono.android.snowball.biz.datasource.impl.MessageDataSourceImpl;
import com.ixvono.android.snowball.manager.ActivityRegistry;
import com.ixvono.android.snowball.observer.OnDataChangedListener;
import com.ixvono.android.snowball.ui.ResizeLayout;
import com.ixvono.android.snowball.utils.AppUtils;
import com.ixvono.android.snowball.util.ImagePicker;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;

import lib.ui.titlebar.widget.TitleBar;
import lib.ui.titlebar.widget.TitleBarItemParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends SnowballActivity implements OnDataChangedListener {
	public static final String TAG = MessageActivity.class.getSimpleName();

	PullToRefreshListView listView;
	TalkMessageAdapter adapter;
	TalkBean talk;
	boolean isFromPush;
	boolean isSetup;

	LoadingDialog loadingDialog;
	private TitleBar titleBar;
	private Button sendButton;
	private ImageButton imageButton;
	EditText inputText;
	private ResizeLayout resizeLayout;
	MessageBean message;
	private Handler handler;
	private boolean hasSentMessage;
	boolean isLoadingMore;
	/**
	 * Paging cursor for history loads; it starts at Long.MAX_VALUE, so the first load starts from
	 * the top of the cursor range.
	 */
	long cursor = Long.MAX_VALUE;
	private Uri imageUri;
	/**
	 * Set in onPause, so onResume reloads only after a real pause, not on the first resume after
	 * onCreate.
	 */
	private boolean wasPaused = false;

	MessageDataSource messageStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		ActivityRegistry.getInstance().register(this);

		loadingDialog = new LoadingDialog(this, 0);
		messageStore = new MessageDataSourceImpl(getApplicationContext());

		Intent intent = getIntent();
		talk = intent.getParcelableExtra("talk");

		SessionManager session = SessionManager.getInstance(getApplicationContext());

		// With no "talk" extra, a fresh TalkBean is built from the "talker" extra, with sort order
		// and list position both 0, and TalkCreator is started with the self and talker ids.
		if (talk == null) {
			talk = new TalkBean();
			talk.setSortOrder(0);
			talk.setListPosition(0);

			long self = session.getUserId();
			talk.setSelfId(self);

			UserBean talker = intent.getParcelableExtra("talker");
			long talkerId = talker.getUserId();
			talk.setItemId(talkerId);
			talk.setUser(talker);

			session.setCurrentTalkerId(talkerId);

			new Thread(new TalkCreator(this, self, talkerId)).start();
		}
		else {
			UserBean user = talk.getUser();
			if (user != null) {
				long talkerId = user.getUserId();
				session.setCurrentTalkerId(talkerId);

				new LoadUserTask(this).execute(talkerId);
			}
		}

		// Order matters here: handler must exist before setupListView passes it to the adapter,
		// and setupTitleBar and setupListView both read talk, which is set above.
		resizeLayout = (ResizeLayout) findViewById(R.id.layout_resize);
		resizeLayout.setOnResizeListener(new ResizeListener(this));
		handler = new MessageHandler(this);
		setupTitleBar();
		setupListView();
		bindViews();
		imageUri = AppUtils.getTempImageUri(this);
		registerPushReceiver();
	}

	@Override
	protected void handlePushMessage(Intent intent) {
		String action = intent.getAction();
		// Only message-arrive broadcasts are handled; other actions are ignored.
		if (action.equals("zank.baidu.push.action.MESSAGE_ARRIVE")) {
			PushMessageBean push = intent.getParcelableExtra("pushmessage");

			Logger.debug(push.getFromId() + "===" + talk.getUser().getUserId());
			// Types above 2 are shown only while the current talker is the system user id from
			// config; types 2 and below must come from this talker.
			if (push.getType() > 2) {
				if (talk.getUser().getUserId() != ConfigManager.getInstance().getInt(
						"appInfo.systemUserId")) {
					return;
				}
			}
			else if (push.getFromId() != talk.getUser().getUserId()) {
				// check if the message sent from the talker_user
				return;
			}

			// build message
			MessageBean message = new MessageBean();
			int type = push.getType();
			// Content source depends on type: above 1 uses the raw extra, 1 uses the "pic" field
			// of the extra parsed as JSON, and 0 or below uses the push content. A malformed JSON
			// extra drops the message without showing it.
			if (type > 1) {
				message.setContent(push.getExtra());
			}
			else if (type == 1) {
				try {
					JSONObject jsobImage = new JSONObject(push.getExtra());
					message.setContent(jsobImage.getString("pic"));
				}
				catch (JSONException e) {
					Log.e(TAG, "doPushReceive " + e);
					return;
				}
			}
			else {
				message.setContent(push.getContent());
			}
			message.setType(type);
			message.setFromId(push.getFromId());
			message.setToId(SessionManager.getInstance(this).getUserId());
			message.setItemId(push.getMessageId());
			// Timestamps are kept in seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
			message.setDateTime(System.currentTimeMillis() / 1000L);

			Logger.debug(push.getContent());
			/** Add received push-message to Adapter */
			adapter.addMessage(message);

			// The talk summary is updated so onDestroy and the broadcast carry the newest message.
			talk.setMessage(message);
			talk.setMsgId(message.getItemId());
			talk.setMessageTime(message.getDateTime());

			new Thread(new SaveMessageRunnable(this, message)).start();
			adapter.notifyDataSetChanged();

			((ListView) listView.getRefreshableView()).setSelection(adapter.getCount());
		}
	}

	protected void setupTitleBar() {
		UserBean user = talk.getUser();
		String title = user.getUsername();

		titleBar = new TitleBar(this,
				(LinearLayout) findViewById(R.id.layout_titlebar));
		titleBar.setTitle(title);

		// set back bar
		TitleBarItemParams leftParams = new TitleBarItemParams();
		leftParams.setMargins(28, 0, 0, 0);
		leftParams.setImageResource(R.drawable.bt_titlebar_back);
		titleBar.addButton("back", 0, leftParams).setOnClickListener(new BackClickListener(this));

		// The system user gets only a back button, with no "more" button.
		if (user.getUserId() == ConfigManager.getInstance().getInt(
				"appInfo.systemUserId")) {
			return;
		}

		// more button
		TitleBarItemParams rightParams = new TitleBarItemParams();
		rightParams.setMargins(0, 0, 28, 0);
		rightParams.setImageResource(R.drawable.bt_titlebar_more);
		titleBar.addButton("more", 1, rightParams).setOnClickListener(new MoreClickListener(this, title, user));
	}

	protected void bindViews() {
		imageButton = (ImageButton) findViewById(R.id.btn_photo);
		sendButton = (Button) findViewById(R.id.btn_send);
		inputText = (EditText) findViewById(R.id.et_input);

		SendClickListener listener = new SendClickListener(this);
		imageButton.setOnClickListener(listener);
		sendButton.setOnClickListener(listener);
	}

	/**
	 * Pull labels are blanked so the refresh header shows no text.
	 */
	private void setupListView() {
		listView = (PullToRefreshListView) findViewById(R.id.lv_message);
		ILoadingLayout ding = listView.getLoadingLayoutProxy();
		ding.setLastUpdatedLabel("");
		ding.setReleaseLabel("");
		ding.setPullLabel("");
		ding.setRefreshingLabel("");

		listView.setOnRefreshListener(new RefreshListener(this));
		ListView l = (ListView) listView.getRefreshableView();

		l.setOnItemLongClickListener(new ItemLongClickListener(this));
		l.setOnItemClickListener(new ItemClickListener(this));
		l.setOnScrollListener(new ScrollListener(this));

		adapter = new TalkMessageAdapter(this, R.layout.administrator_list_item,
				handler);
		adapter.setListener(new AdapterListener(this));
		l.setAdapter(adapter);

		// loads talker's history message
		loadingDialog.show();
		// The flag is set before the first history request, 30 items from the initial cursor,
		// while the loading dialog is showing.
		isLoadingMore = true;
		new LoadHistoryTask(this).execute(talk.getUser().getUserId(), cursor,
				30);
	}

	/**
	 * Shows the given items in a dialog titled with the talker's name.
	 */
	public void showItemsDialog(String[] items) {
		new AlertDialog.Builder(this).setTitle(talk.getUser().getUsername()).setItems(items,
				new DialogItemListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("requestCode=" + requestCode + ",resultCode= " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes chain: a code 1 result is cropped with request 7, codes 2 and 7 open the
		// image editor as request 3, and a successful request 3 sends the picture. Cancelled
		// results stop the chain.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK)
					ImagePicker.cropImage(this, imageUri, 7);
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					Intent i = new Intent("com.ixvono.android.snowball.IMAGEEDITOR");
					i.setDataAndType(imageUri, "image/*");
					startActivityForResult(i, 3);
				}
				break;
			case 7:
				if (resultCode == RESULT_OK) {
					Intent i = new Intent("com.ixvono.android.snowball.IMAGEEDITOR");
					i.setDataAndType(imageUri, "image/*");
					startActivityForResult(i, 3);
				}
				break;
			// image editor
			case 3:
				if (resultCode == RESULT_OK) {
					sendPicture();
				}
				break;

			default:
				break;
		}
	}

	private void sendPicture() {
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int screenHeight = ScreenUtils.getScreenHeight(this);
		// The shorter screen side bounds decoding, e.g. a 1080x1920 screen gives maxRes 1080 and a
		// pixel cap of 2,073,600.
		int maxRes = (screenWidth <= screenHeight) ? screenWidth : screenHeight;
		String picPath = AppUtils.getTempImagePath(this);
		Bitmap bitmap = BitmapUtils.decodeSampledFile(picPath, maxRes, screenWidth * screenHeight);

		FileOutputStream fout = null;
		try {
			// The decoded bitmap is re-encoded as a JPEG at quality 100 into a temporary file,
			// which is what gets uploaded. The list item keeps the local path and bitmap for
			// display.
			File file = File.createTempFile("upload_picture", ".jpg");
			fout = new FileOutputStream(file);
			byte[] data = BitmapUtils.toByteArray(bitmap, Bitmap.CompressFormat.JPEG, 100);
			fout.write(data);
			fout.flush();
			MessageBean mItem = new MessageBean();
			mItem.setContent(picPath);
			mItem.setImage(bitmap);
			// Type 1 matches the picture type that handlePushMessage parses for incoming messages.
			mItem.setType(1);
			mItem.setFromId(SessionManager.getInstance(this).getUserId());
			mItem.setDateTime(System.currentTimeMillis() / 1000);
			long toId = talk.getUser().getUserId();
			mItem.setToId(toId);
			mItem.setItemId(-System.currentTimeMillis());
			mItem.setExtraFlag(1);
			/** Add image to adapter */
			adapter.addMessage(mItem);
			adapter.notifyDataSetChanged();
			((ListView) listView.getRefreshableView()).setSelection(adapter.getCount() - 1);
			// The item is shown before the upload starts, with a negative local id as in sendText.
			new UploadPictureTask(this, mItem).execute(toId, file, 1);
		}
		catch (Exception e) {
		}
		finally {
			AppUtils.closeQuietly(fout);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ActivityRegistry.getInstance().unregister(this);
		if (loadingDialog != null)
			loadingDialog.dismiss();

		// The current talker is cleared before the early return, so it is reset on every exit.
		SessionManager.getInstance(getApplicationContext()).setCurrentTalkerId(-1L);

		// A screen opened from a push where nothing was sent skips the summary update, read
		// marking and broadcast.
		if (isFromPush && !hasSentMessage) {
			return;
		}

		// The list position is reported as oldUnReadNum in the broadcast and then reset to 0.
		int oldUnReadNum = talk.getListPosition();
		talk.setListPosition(0);

		int size = adapter.getCount();
		// With no messages shown, the talk summary is cleared. Otherwise it is filled from the
		// last adapter item.
		if (size == 0) {
			talk.setMessage(null);
			talk.setMsgId(0L);
			talk.setContent("");
			talk.setType(0);
		}
		else {
			MessageBean msg = (MessageBean) adapter.getItem(size - 1);
			talk.setMessage(msg);
			talk.setType(msg.getType());
			talk.setContent(msg.getContent());
			talk.setMsgId(msg.getItemId());
			talk.setMessageTime(msg.getDateTime());
		}

		// set messages read
		new Thread(new MarkReadRunnable(this)).start();

		// broadcast read message
		Intent intent = new Intent("zank.baidu.push.action.MESSAGE_IS_READ");
		intent.putExtra("talk", talk);
		intent.putExtra("oldUnReadNum", oldUnReadNum);
		intent.putExtra("updateUnreadNumOnly", false);
		sendBroadcast(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		SessionManager.getInstance(getApplicationContext()).setChatForeground(true);
		
		if (wasPaused) {
			wasPaused = false;
			long talkerId = talk.getUser().getUserId();
			// After a pause, messages for the talker are reloaded, since some may have arrived
			// while the screen was not in front.
			new ResumeLoadTask(this).execute(talkerId);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		SessionManager.getInstance(getApplicationContext()).setChatForeground(false);

		wasPaused = true;
	}

	@Override
	public void onDataChanged() {
		// Adapter and view updates are posted to the UI thread, whichever thread reports the
		// change.
		runOnUiThread(new UiUpdateRunnable(this));
	}

	final void showAlert() {
		Resources res = getResources();
		AppUtils.showTip(this, res.getString(R.string.text_network_error), false);
	}

	/**
	 * Send text
	 * 
	 */
	final void sendText() {
		// With no session token, a confirm dialog is shown and nothing is sent.
		if (TextUtils.isEmpty(SessionManager.getInstance(getApplicationContext()).getSessionToken())) {
			new AlertDialog.Builder(this).setMessage(R.string.text_disconnected_warning)
					.setCancelable(false).setPositiveButton(R.string.text_ok,
							new PositiveClickListener(this)).setNegativeButton(R.string.text_cancel,
							new NegativeClickListener(this)).show();

			return;
		}

		String contents = inputText.getText().toString();
		if (TextUtils.isEmpty(contents)) {
			inputText.requestFocus();
			return;
		}

		// Whitespace-only input is cleared and rejected with a toast. Input with text is sent
		// untrimmed, as the user typed it.
		String trimmed = contents.trim();
		if (TextUtils.isEmpty(trimmed)) {
			inputText.requestFocus();
			inputText.setText("");
			Toast.makeText(getApplicationContext(), R.string.error_null_message,
					Toast.LENGTH_SHORT).show();
			return;
		}

		MessageBean mItem = new MessageBean();

		mItem.setContent(contents);
		mItem.setType(0);
		mItem.setFromId(SessionManager.getInstance(getApplicationContext()).getUserId());
		long toId = talk.getUser().getUserId();
		mItem.setToId(toId);
		// Negative local id for the message until it is sent
		mItem.setItemId(-System.currentTimeMillis());
		mItem.setDateTime(System.currentTimeMillis() / 1000);
		mItem.setExtraFlag(1);

		// Add text to adapter
		adapter.addMessage(mItem);
		adapter.notifyDataSetChanged();

		inputText.setText("");

		hasSentMessage = true;

		// Move listview to the last item
		((ListView) listView.getRefreshableView()).setSelection(adapter.getCount());

		// Send text
		new SendTextTask(this, mItem).execute(toId, contents, 0);
	}
}
