/*
 * Clears the chat conversation in three steps: dismiss the confirmation dialog and show loading on
 * the UI thread, clear the stored conversation in the background, then empty the adapter and hide
 * loading on the UI thread.
 */
package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class ClearConversationTask extends AsyncTask<Void, Void, Void> {
    final ClearConversationListener outer;

    ClearConversationTask(ClearConversationListener outer) {
        this.outer = outer;
    }

    protected Void clearInBackground(Void... vals) {
        // The conversation is identified by the user name of the one the chat screen holds.
        EMChatManager.getInstance().clearConversation(this.outer.activity.conversation.getUserName());
        return null;

    }

    protected void onClearFinished(Void result) {
        // The adapter is emptied only after the stored conversation has been cleared.
        this.outer.activity.adapter.clear();
        this.outer.activity.hideLoading();
    }

    @Override
    protected Void doInBackground(Void... vals) {
        return clearInBackground(vals);
    }

    @Override
    protected void onPostExecute(Void result) {
        onClearFinished(result);
    }

    @Override
    protected void onPreExecute() {
        this.outer.dialog.dismiss();
        this.outer.activity.showLoading();
    }
}
