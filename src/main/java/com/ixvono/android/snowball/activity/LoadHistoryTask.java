package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;
import android.widget.ListView;

import com.ixvono.android.snowball.biz.dataobject.MessageBean;

import java.util.List;

/**
 * Loads a page of the talk's kept messages (talker id, cursor, page size) and puts it above the
 * messages shown. The first page leaves the list at its end, later pages keep the row in view.
 */
class LoadHistoryTask extends AsyncTask<Number, Void, List<MessageBean>> {
    final MessageActivity activity;

    LoadHistoryTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<MessageBean> doInBackground(Number... params) {
        return activity.messageStore.getMessages(params[0].longValue(), params[1].longValue(), params[2].intValue());
    }

    @Override
    protected void onPostExecute(List<MessageBean> messages) {
        for (int i = 0; i < messages.size(); i++) {
            activity.adapter.insert(messages.get(i), i);
        }
        if (!messages.isEmpty()) {
            activity.cursor = messages.get(0).getItemId();
        }
        activity.listView.onRefreshComplete();
        activity.loadingDialog.dismiss();
        activity.isLoadingMore = false;

        ListView list = (ListView) activity.listView.getRefreshableView();
        if (!activity.isSetup) {
            activity.isSetup = true;
            list.setSelection(activity.adapter.getCount());
        } else {
            list.setSelection(messages.size());
        }
    }
}
