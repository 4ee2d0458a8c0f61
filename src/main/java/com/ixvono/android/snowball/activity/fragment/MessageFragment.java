/*
 * Talks are read from MessageDataSourceImpl in a background task and put into TalkAdapter on the
 * main thread. Every reload recounts the unread sum and shows the empty view when there are no
 * talks. Reloads come from view creation, addMessage and onDataChanged, which reaches the fragment
 * through ActivityRegistry while its view exists. While attached, the fragment is also registered
 * with HomeActivity under index 2, and HomeActivity receives the badge count through
 * setUnreadCount.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.HomeActivity;
import com.ixvono.android.snowball.activity.MessageActivity;
import com.ixvono.android.snowball.adapter.TalkAdapter;
import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.biz.dataobject.TalkBean;
import com.ixvono.android.snowball.biz.datasource.MessageDataSource;
import com.ixvono.android.snowball.biz.datasource.impl.MessageDataSourceImpl;
import com.ixvono.android.snowball.manager.ActivityRegistry;
import com.ixvono.android.snowball.observer.OnDataChangedListener;

import java.util.List;

/**
 * The message tab of the older home screen: the user's talks kept on the device, the latest
 * first, with their unread counts summed into the home screen's badge. A tap opens the talk.
 */
public class MessageFragment extends BaseFragment implements OnDataChangedListener {

    private ListView listView;
    private View emptyView;
    private TalkAdapter adapter;
    private MessageDataSource messageStore;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a HomeActivity host keeps the fragment under index 2; with any other host the later
        // badge update is skipped as well.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).registerFragment(2, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talks, container, false);
        listView = (ListView) view.findViewById(R.id.talk_list);
        emptyView = view.findViewById(R.id.talk_empty);
        adapter = new TalkAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                intent.putExtra("talk", adapter.getItem(position));
                startActivity(intent);
            }
        });
        // Created after the adapter and before refresh, because refresh does nothing while the
        // store is null.
        messageStore = new MessageDataSourceImpl(getActivity());
        // Paired with the unregister in onDestroyView, so change notices only arrive while the
        // list and empty views exist.
        ActivityRegistry.getInstance().register(this);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        ActivityRegistry.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).unregisterFragment(2);
        }
        super.onDetach();
    }

    /**
     * Reloads the talks from the device.
     */
    public void refresh() {
        // The store is null before the first onCreateView, so a refresh called that early is
        // dropped rather than failing.
        if (messageStore == null) {
            return;
        }
        new AsyncTask<Void, Void, List<TalkBean>>() {
            @Override
            protected List<TalkBean> doInBackground(Void... params) {
                // Runs off the main thread so that reading the stored talks does not block the UI.
                return messageStore.getTalks();
            }

            @Override
            protected void onPostExecute(List<TalkBean> talks) {
                // The task can end after the fragment has left its activity; in that case the
                // adapter is left untouched.
                if (getActivity() == null) {
                    return;
                }
                // Clearing and then adding replaces the list wholly, so talks that are no longer
                // stored also disappear.
                adapter.clear();
                adapter.addAll(talks);
                showUnread();
            }
        }.execute();
    }

    /**
     * A message pushed from another user; it is being kept on the device, which reloads the list
     * once done.
     */
    public void addMessage(MessageBean message) {
        refresh();
    }

    /**
     * The talk was read in its chat: its unread count goes.
     */
    public void markTalkRead(TalkBean talk) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getItemId() == talk.getItemId()) {
                // Zeroes the per-talk value that showUnread sums, matching by item id, so every
                // row with that id then counts for none.
                adapter.getItem(i).setListPosition(0);
            }
        }
        adapter.notifyDataSetChanged();
        // Recounts right away so the home badge drops without waiting for a reload.
        showUnread();
    }

    @Override
    public void onDataChanged() {
        Activity activity = getActivity();
        if (activity != null) {
            // Change notices may come from another thread, while refresh starts an AsyncTask and
            // touches the adapter, so the refresh is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private void showUnread() {
        int unread = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Adds each talk's getListPosition value; for example, talks holding 2, 0 and 3 give a
            // badge of 5.
            unread += adapter.getItem(i).getListPosition();
        }
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setUnreadCount(unread);
        }
    }
}
