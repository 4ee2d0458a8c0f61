/*
 * Lists EMChatManager's conversations, keeping only the newest group conversation. refreshList
 * hands RefreshListTask to the shared thread pool. The task builds and sorts the list off the UI
 * thread, then posts it back through handler as an UpdateListRunnable. The bulk delete and clear
 * tasks follow the same pattern and post their own completion runnables. refreshList does nothing
 * until initData has created the adapter, and it relies on initViews having set unreadBadge.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.MainActivity;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.adapter.ConversationAdapter;
import com.ixvono.android.snowball.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The "messages" tab: the IM conversations, newest first, with all group conversations folded into
 * one "group messages" row. A tap opens the chat, a long press offers to delete the conversation,
 * and the menu clears or deletes them all. The list is built on a pool thread.
 */
public class ConversationListFragment extends BaseFragment {

    ConversationListAdapter adapter;
    View loadingView;
    TextView loadingText;
    View emptyView;
    /**
     * The main screen, whose tab shows the unread count.
     */
    MainActivity unreadBadge;

    private ListView listView;
    /**
     * The handler is bound to the looper of the thread that constructs the fragment. The pool
     * tasks post their results through it, so views are touched on that thread and not on the pool
     * thread.
     */
    private final Handler handler = new Handler();

    /**
     * Reads the conversation's item as a conversation, and takes a new list as its data.
     */
    static class ConversationListAdapter extends ConversationAdapter {

        ConversationListAdapter(Context context) {
            super(context);
        }

        /**
         * getItem is narrowed to EMConversation, so item listeners can use the item without a
         * cast. It reads from the base adapter's conversation list.
         */
        @Override
        public EMConversation getItem(int position) {
            return getConversation(position);
        }

        void setData(List<EMConversation> list) {
            setConversations(list);
        }
    }

    /**
     * Builds the list off the UI thread and hands it to UpdateListRunnable.
     */
    class RefreshListTask implements Runnable {
        final ConversationListFragment listFragment = ConversationListFragment.this;

        @Override
        public void run() {
            List<EMConversation> list = new ArrayList<EMConversation>();
            EMConversation lastGroup = null;
            // The loop works on a copy of the values, so changes to the manager's map during the
            // loop don't affect it.
            for (EMConversation conversation : new ArrayList<EMConversation>(
                    EMChatManager.getInstance().getAllConversations().values())) {
                // Conversations without a last message are skipped. This also keeps the sort below
                // from ever dereferencing a null last message.
                if (conversation.getLastMessage() == null) {
                    continue;
                }
                if (!conversation.isGroup()) {
                    list.add(conversation);
                } else if (lastGroup == null
                        || conversation.getLastMessage().getMsgTime() > lastGroup.getLastMessage().getMsgTime()) {
                    lastGroup = conversation;
                }
            }
            if (lastGroup != null) {
                list.add(lastGroup);
            }
            Collections.sort(list, new Comparator<EMConversation>() {
                @Override
                public int compare(EMConversation c1, EMConversation c2) {
                    long t1 = c1.getLastMessage().getMsgTime();
                    long t2 = c2.getLastMessage().getMsgTime();
                    // The sort is descending by last-message time. With t1 = 100 and t2 = 250 it
                    // returns 1, so c2 comes first. Comparing explicitly avoids the overflow a
                    // long subtraction cast to int could cause.
                    return t1 == t2 ? 0 : (t2 > t1 ? 1 : -1);
                }
            });
            // The finished list goes back through handler, so the adapter is updated on the
            // handler's thread rather than on the pool thread.
            handler.post(new UpdateListRunnable(this, list));
        }
    }

    /**
     * Deletes every conversation, then reloads the list.
     */
    class DeleteConversationsTask implements Runnable {
        final ConversationListFragment listFragment = ConversationListFragment.this;

        @Override
        public void run() {
            EMChatManager chatManager = EMChatManager.getInstance();
            // Deletion iterates a copy of the keys, so removals from the manager's map can't
            // disturb the loop.
            for (String userName : new ArrayList<String>(chatManager.getAllConversations().keySet())) {
                chatManager.deleteConversation(userName);
            }
            handler.post(new RefreshAfterDeleteRunnable(this));
        }
    }

    /**
     * Clears the messages of every conversation but keeps the conversations.
     */
    class ClearMessagesTask implements Runnable {
        final ConversationListFragment listFragment = ConversationListFragment.this;

        @Override
        public void run() {
            EMChatManager chatManager = EMChatManager.getInstance();
            for (String userName : new ArrayList<String>(chatManager.getAllConversations().keySet())) {
                // Unlike DeleteConversationsTask, this keeps the conversation entries and removes
                // only their messages.
                chatManager.clearConversation(userName);
            }
            handler.post(new ClearMessagesDoneRunnable(this));
        }
    }

    public void refreshList() {
        // Does nothing before initData creates the adapter. The unread badge refreshes right away,
        // while the list itself is rebuilt asynchronously.
        if (adapter != null) {
            ThreadPoolManager.getInstance().execute(new RefreshListTask());
            unreadBadge.refresh(false);
        }
    }

    /**
     * The dialog is handed to both button listeners so that either one can close it.
     */
    final void showDeleteConversationDialog(EMConversation conversation) {
        BeautyDialog dialog = new BeautyDialog(getActivity(), BeautyDialog.DIALOG_STYLE_HOLO);
        dialog.setMessage(getString(R.string.ok_to_delete_message));
        dialog.setPositiveButton(getString(R.string.ok), new DeleteConversationListener(this, conversation, dialog));
        dialog.setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Shared by the clear-all and delete-all menu actions. Only the message and the positive
     * listener differ, and the negative button just dismisses.
     */
    private void showConfirmDialog(int messageId, BeautyDialog.BeautyDialogPositiveButtonListener listener) {
        BeautyDialog dialog = new BeautyDialog(getActivity(), BeautyDialog.DIALOG_STYLE_HOLO);
        dialog.setMessage(getString(messageId));
        dialog.setPositiveButton(getString(R.string.ok), listener);
        dialog.setNegativeButton(getString(R.string.cancel), new DismissNegativeListener(this, dialog));
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (ListView) findView(R.id.message_list);
        emptyView = findView(R.id.fragment_nodata);
        loadingView = findView(R.id.loading);
        loadingText = (TextView) findView(R.id.loading_text);
        // The host must be MainActivity, or this cast throws ClassCastException.
        unreadBadge = (MainActivity) getActivity();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView.setOnItemClickListener(new ConversationClickListener(this));
        listView.setOnItemLongClickListener(new ConversationLongClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new ConversationListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.message_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear_all_message:
                showConfirmDialog(R.string.ok_to_clear_history, new ClearMessagesConfirmListener(this));
                return true;
            case R.id.delete_all_message:
                showConfirmDialog(R.string.ok_to_delete_conversation, new DeletingConfirmListener(this));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the refresh happens here. onResume
        // covers returning to the activity and skips the refresh while the fragment is hidden.
        if (!hidden) {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshList();
        }
    }
}
