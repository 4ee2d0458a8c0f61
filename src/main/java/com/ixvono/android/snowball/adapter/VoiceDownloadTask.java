/*
 * Runs EMChatManager's fetch for the listener's message off the main thread. Afterwards it tells
 * the listener's adapter to redraw from the main thread.
 */
package com.ixvono.android.snowball.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

/**
 * Fetches a voice message whose download failed, then redraws the list.
 */
class VoiceDownloadTask extends AsyncTask<Void, Void, Void> {

    final VoicePlayClickListener listener;

    VoiceDownloadTask(VoicePlayClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The fetch is started from the background thread so the main thread is not blocked while
        // it runs.
        EMChatManager.getInstance().asyncFetchMessage(listener.message);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the main thread, which the adapter's notify must be called from.
        listener.adapter.notifyDataSetChanged();
    }
}
