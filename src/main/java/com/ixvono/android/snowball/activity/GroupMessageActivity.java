/*
 * Lists the group-chat conversations held by the Easemob chat manager, keeping only group
 * conversations with at least one message and ordering them with ConversationTimeComparator.
 * Scanning, deleting and unread resets run as Runnables off the UI thread; each locks the
 * manager's conversation Hashtable while walking it and then posts a runnable to the UI thread.
 * The connection listener and the new-message receiver are attached in onResume and detached in
 * onPause, which also stores the time of leaving in UserSettings. Menu items open confirm dialogs
 * for clearing unread counts or deleting all group conversations.
 */
package com.ixvono.android.snowball.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ConversationAdapter;
import com.ixvono.android.snowball.utils.LogUtils;
import com.ixvono.android.snowball.utils.ThreadPoolManager;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class GroupMessageActivity extends BaseActivity {
	RelativeLayout noDataLayout;
	View loadingView;
	TextView loadingText;
	View networkHint;

	private ListView messageList;
	ConversationAdapter messageAdapter;

	/**
	 * Kept in fields so that onPause removes exactly the instance onResume added. registerReceiver
	 * and unregisterReceiver must stay paired, since unregistering a receiver that is not
	 * registered throws.
	 */
	private EMConnectionListener connectionListener = new GroupConnectionListener(this);

	private BroadcastReceiver newMessageReceiver = new GroupMessageReceiver(this);

	private void bindViews() {
		messageList = (ListView) findViewById(R.id.message_list);
		networkHint = findViewById(R.id.network_hint);
		noDataLayout = (RelativeLayout) findViewById(R.id.fragment_nodata);
		loadingView = findViewById(R.id.loading);
		loadingText = (TextView) findViewById(R.id.loading_text);
		// The loading view is made visible here, and nothing in this method hides it.
		loadingView.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.loading);
	}


	private void initActionBarTitle() {
		showMessageRes(R.string.group_message);
	}

	/**
	 * The adapter is assigned before refreshList runs, because refreshList does nothing while
	 * messageAdapter is null.
	 */
	private void setupList() {
		messageList.setOnItemClickListener(new ConversationClickListener(this));
		messageList.setOnItemLongClickListener(new ConversationLongClickListener(this));
		messageAdapter = new ConversationAdapter(this, true);
		messageList.setAdapter(messageAdapter);
		refreshList();
	}

	private void showClearUnreadDialog() {
		final BeautyDialog dlg = new BeautyDialog(this, 2);
		Resources res = getResources();
		dlg.setMessage(res.getString(R.string.cler_msg));
		dlg.setPositiveButton(res.getString(R.string.ok), new ClearMessagesConfirmListener(this));
		dlg.setNegativeButton(res.getString(R.string.cancel), new DismissDialogListener2(this, dlg));
		dlg.show();
	}

	private void showDeleteAllDialog() {
		final BeautyDialog dlg = new BeautyDialog(this, 2);
		Resources res = getResources();
		dlg.setMessage(res.getString(R.string.del_all_msg));
		dlg.setNegativeButton(res.getString(R.string.cancel), new CancelDialogListener2(this, dlg));
		dlg.setPositiveButton(res.getString(R.string.ok), new DeleteMessagesConfirmListener(this));
		dlg.show();
	}

	/**
	 * Public, so code outside this class can ask to delete one conversation; the dialog is handed
	 * to the positive listener as well as the negative one.
	 */
	public void showDeleteConversationDialog(final EMConversation conv) {
		final BeautyDialog dlg = new BeautyDialog(this, 2);
		Resources res = getResources();
		dlg.setMessage(getString(R.string.delete_this_talk_session));
		dlg.setNegativeButton(res.getString(R.string.cancel),
				new DismissDialogListener(this, dlg));
		dlg.setPositiveButton(res.getString(R.string.ok),
				new DeleteConversationConfirmListener(this, conv, dlg));
		dlg.show();
	}

	/**
	 * Starts a background scan only when the chat manager reports all conversations loaded;
	 * otherwise the call does nothing and the list keeps its current content.
	 */
	public void refreshList() {
		if (messageAdapter == null)
			return;

		if (EMChatManager.getInstance().areAllConversationsLoaded()) {
			ThreadPoolManager.getInstance().execute(new GroupMessageActivity.RefreshGroupTask());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_message);

		getIntent().getExtras();


		bindViews();
		initActionBarTitle();
		setupList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_message, menu);

		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.ignore_unread:
				showClearUnreadDialog();
				break;
			case R.id.clear:
				showDeleteAllDialog();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		unregisterReceiver(newMessageReceiver);
		// Stores the wall-clock time, in milliseconds, at which the screen stopped being in front.
		UserSettings.getInstance().setViewGroupMessageTimestamp(System.currentTimeMillis());
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes on every return to the screen, not only on creation.
		refreshList();

		EMChatManager.getInstance().addConnectionListener(connectionListener);

		IntentFilter messageIntentFilter = new IntentFilter(
				EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 4 sets this receiver's place among the ordered-broadcast receivers for the same
		// action.
		messageIntentFilter.setPriority(4);
		registerReceiver(newMessageReceiver, messageIntentFilter);
	}

	/**
	 * Builds the list shown in the adapter: it skips conversations with no messages, keeps only
	 * group ones, sorts them, then hands the new list to the UI thread. The constructor is
	 * private, so only the enclosing activity creates it.
	 */
	class RefreshGroupTask implements Runnable {
		final GroupMessageActivity activity = GroupMessageActivity.this;

		private RefreshGroupTask() {}

		@Override
		public void run() {
			LogUtils.log("Refresh Group Message Start");

			Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
			List<EMConversation> allConversations = new ArrayList<EMConversation>();
			// Holding the Hashtable's own monitor keeps its synchronized methods from changing it
			// while values() is iterated.
			synchronized (conversations) {
				// filter out conversations which has no message
				for (EMConversation conversation : conversations.values()) {
					if (conversation.getMsgCount() == 0) {
						continue;
					}

					if (conversation.isGroup()) {
						allConversations.add(conversation);
					}
				}
			}
			// Sorting happens here on the pool thread and on a fresh list, so the adapter's data
			// is not touched off the UI thread.
			GroupMessageActivity.this.sortConversations(allConversations);
			GroupMessageActivity.this.runOnUiThread(new UpdateConversationsRunnable(this, allConversations));

			LogUtils.log("Refresh Group Message End");
		}
	}

	private void sortConversations(List<EMConversation> conversationList) {
		Collections.sort(conversationList, new ConversationTimeComparator(this));
	}

	/**
	 * Removes every group conversation from the chat manager, then posts a reload to the UI
	 * thread.
	 */
	class DeleteGroupConversationsTask implements Runnable {
		final GroupMessageActivity activity = GroupMessageActivity.this;

		@Override
		public void run() {
			Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
			synchronized (conversations) {
				// Ids are gathered first and deleted in a second loop, so no deletion happens
				// while the entry set is being iterated; the lock is held across both loops.
				List<String> groupChatIds = new ArrayList<String>();
				for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
					EMConversation conversation = entry.getValue();
					if (conversation.isGroup()) {
						groupChatIds.add(conversation.getUserName());
					}
				}
				for (String groupChatId : groupChatIds) {
					EMChatManager.getInstance().deleteConversation(groupChatId);
				}
			}
			runOnUiThread(new ReloadConversationsRunnable(this));
		}
	}

	/**
	 * Resets the unread count of each group conversation, waits one second on the pool thread,
	 * then refreshes the adapter on the UI thread.
	 */
	class ResetUnreadTask implements Runnable {
		final GroupMessageActivity activity = GroupMessageActivity.this;

		@Override
		public void run() {
			Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
			synchronized (conversations) {
				for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
					EMConversation conversation = entry.getValue();
					if (conversation.isGroup()) {
						conversation.resetUnsetMsgCount();
					}
				}
			}
			SystemClock.sleep(1000);
			GroupMessageActivity.this.runOnUiThread(new RefreshAdapterRunnable(this));
		}
	}
}
