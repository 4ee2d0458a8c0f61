/*
 * Shows a menu dialog for a chat message when the adapter's callback fires. Text messages get
 * delete and copy items, and every other type gets only delete. Clicks go to a new ChatActivity
 * inner MessageMenuListener, which holds the message it acts on.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;

import com.easemob.chat.EMMessage;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.MessageAdapter2;

class MessageMenuHandler implements MessageAdapter2.MessageAckListener {

	final ChatActivity activity;

	MessageMenuHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageAcked(EMMessage message) {
		String[] items;
		// Item order matters: MessageMenuListener maps clicked index to action, delete at 0.
		if (message.getType() == EMMessage.Type.TXT) {
			items = new String[] { activity.getString(R.string.delete),
					activity.getString(R.string.copy_message) };
		} else {
			items = new String[] { activity
					.getString(R.string.delete) };
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// activity.new creates the inner-class listener bound to this ChatActivity instance.
		builder.setItems(items, activity.new MessageMenuListener(message));
		AlertDialog mMenuDlg = builder.create();
		mMenuDlg.show();
	}
}
