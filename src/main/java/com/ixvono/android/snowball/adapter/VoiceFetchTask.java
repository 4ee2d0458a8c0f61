/*
 * Background task that has the chat manager fetch the player's message and then, on the UI thread,
 * refreshes the player's list adapter so the rows redraw.
 */
package com.ixvono.android.snowball.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class VoiceFetchTask extends AsyncTask<Void, Void, Void> {

    final VoicePlayer player;

	VoiceFetchTask(VoicePlayer player) {
        this.player = player;
    }

    @Override
    protected Void doInBackground(Void... params) {
        EMChatManager.getInstance().asyncFetchMessage(player.message);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        player.listAdapter.notifyDataSetChanged();
    }
}
