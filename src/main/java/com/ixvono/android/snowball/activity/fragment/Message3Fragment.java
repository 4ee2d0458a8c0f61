/*
 * Shows the chat conversations from EMChatManager in three groups: pending invites first, then
 * system conversations, then all others with the newest last message first. refresh runs only
 * while the fragment is resumed and visible and the adapter exists. It then has loadConversations
 * sort the conversations on a ThreadPoolManager worker and post the result to handler. handler
 * swaps the result into the conversations list shared with the adapter and calls getUserInfoByIds.
 * getUserInfoByIds fetches names and avatars and stores them as Session entries in the
 * application's conversation map. Menu items clear or delete the conversation of every user in
 * that map, and a long press deletes one conversation after a confirmation.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ixvono.android.snowball.Constant;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.MainActivity;
import com.ixvono.android.snowball.activity.base.TPBaseFragment;
import com.ixvono.android.snowball.adapter.NewChatHistoryAdapter;
import com.ixvono.android.snowball.bean.Session;
import com.ixvono.android.snowball.bean.user.BaseUserBean;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.utils.ConversationUtils;
import com.ixvono.android.snowball.utils.SystemUtils;
import com.ixvono.android.snowball.utils.ThreadPoolManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Message3Fragment extends TPBaseFragment {
    RelativeLayout overlayLayout;
    /**
     * Kept up to date by onHiddenChanged, so onResume can skip the reload while the fragment is
     * hidden.
     */
    private boolean hidden;
    private ListView listView;
    public RelativeLayout content_con_layou;
    public TextView network;
    NewChatHistoryAdapter adapter;
    RelativeLayout headerLayout;
    MainActivity mainActivity;
    AlertDialog alertDialog;
    InputMethodManager inputMethodManager;

    /**
     * This list is shared with the adapter. It is built on the worker thread and cleared and
     * refilled on the UI thread.
     */
    final List<EMConversation> conversations = new ArrayList<>();

    public void refresh() {
        // Calls from init, onResume, onHiddenChanged and the dialogs all pass through here.
        // Nothing loads before init has built the adapter, or while the fragment is paused or
        // hidden.
        if (isResumed() && !isHidden()) {
            if (adapter != null) {
                loadConversations();
            }
        }
    }

    private void loadConversations() {
        Log.d("System.currentTimeMillis()1", System.currentTimeMillis() + "");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override public void run() {
                List<EMConversation> tempConversations = new ArrayList<EMConversation>();
                List<EMConversation> acceptConversations = new ArrayList<EMConversation>();
                List<EMConversation> systemConversations = new ArrayList<EMConversation>();
                List<EMConversation> recentConversations = new ArrayList<EMConversation>();
                // The map's values are copied into a new list, so the loop walks a separate list
                // rather than the manager's map.
                tempConversations.addAll(EMChatManager.getInstance().getAllConversations().values());
                for (EMConversation emConversation : tempConversations) {
                    // Only the other and system types are kept. A conversation of any further type
                    // is left out of the list.
                    int conType = SystemUtils.getConversationType(emConversation.getUserName());
                    if (conType == Constant.CONVERSATION_TYPE_OTHER) {
                        Collection<EMMessage> allMessages = emConversation.getAllMessages();
                        int count = allMessages.size();
                        // A conversation with exactly one message is grouped by that message. One
                        // the user sent is recent. A received invite request goes to the accept
                        // group, unless its user name matches SYS_INVITE_BOT in any case, in which
                        // case it is left out. Any other received message is recent, and so is one
                        // that throws while being read.
                        if (count == 1) {
                            EMMessage emMessage = emConversation.getMessage(0);
                            try {
                                if (emMessage.direct != EMMessage.Direct.RECEIVE) {
                                    recentConversations.add(emConversation);
                                } else {
                                    String request = SystemUtils.getInviteRequest(emMessage);
                                    if (request != null) {
                                        if (!emConversation.getUserName().equalsIgnoreCase(Constant.SYS_INVITE_BOT)) {
                                            acceptConversations.add(emConversation);
                                        }
                                    } else {
                                        recentConversations.add(emConversation);
                                    }
                                }
                            } catch (Exception e) {
                                recentConversations.add(emConversation);
                            }
                        } else if (count > 1) {
                            recentConversations.add(emConversation);
                        }
                    } else if (conType == Constant.CONVERSATION_TYPE_SYSTEM) {
                        systemConversations.add(emConversation);
                    }
                }
                final List<EMConversation> loaded = new ArrayList<>();
                List<EMConversation> deleteIds = new ArrayList<>();
                // Recent conversations that have no messages by now are removed before sorting.
                for (EMConversation recentConversation : recentConversations) {
                    if (recentConversation.getAllMessages().size() == 0) {
                        deleteIds.add(recentConversation);
                    }
                }
                recentConversations.removeAll(deleteIds);
                deleteIds.clear();
                sortConversations(recentConversations);
                Log.d("System.currentTimeMillis()2", System.currentTimeMillis() + "");

                // The order of these three calls is the order on screen: invites, then system,
                // then recent.
                loaded.addAll(acceptConversations);
                loaded.addAll(systemConversations);
                loaded.addAll(recentConversations);

                // The finished list goes to the handler with what 1. The worker never writes to
                // the shared conversations list.
                handler.obtainMessage(1, loaded).sendToTarget();
            }
        });
    }

    /**
     * Created without a looper argument, so it handles messages on the thread that constructed the
     * fragment. That is where the shared list is swapped.
     */
    Handler handler = new Handler() {
        @Override public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                conversations.clear();
                conversations.addAll((List<EMConversation>) msg.obj);
                // The network text view is shown while the application reports it has messages,
                // and hidden otherwise.
                if (SnowballApplication.getInstance().hasMessages()) {
                    network.setVisibility(View.VISIBLE);
                } else {
                    network.setVisibility(View.GONE);
                }
                // User ids are taken from the new list, so names and avatars are fetched for
                // exactly the conversations now shown.
                getUserInfoByIds(SystemUtils.getUserIds(conversations));
                SystemUtils.removeSysConversation();
            }
        }
    };

    /**
     * Shows the rebuilt list, then loads the names and avatars of the users with the given ids
     * (comma separated) into the sessions of the conversation list and shows them.
     */
    final void getUserInfoByIds(String uids) {
        // The first notify shows the rebuilt list at once. The second, after the user data
        // arrives, redraws it with names and avatars.
        adapter.notifyDataSetChanged();
        new UserServiceImpl(getActivity()).getUserBeanInformation(uids, new AbstractServiceImpl.ResultListener() {
            @SuppressWarnings("unchecked")
            @Override public void onSuccess(ResultSupport result) {
                List<BaseUserBean> users = (List<BaseUserBean>) result.getModel("list");
                for (BaseUserBean user : users) {
                    Session session = new Session();
                    session.setUsername(user.getUid());
                    session.setNick(user.getUsername());
                    session.setHeader(user.getAvatar());
                    session.setType(1);
                    // Each user becomes a Session of type 1, keyed by uid in the application's
                    // conversation map.
                    SnowballApplication.getInstance().getConversationMap().put(user.getUid(), session);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Orders by last message time, newest first. Times of 100 and 200 return 1, so the
     * conversation at 200 sorts ahead. When either conversation has no last message, the pair
     * counts as equal.
     */
    final void sortConversations(List<EMConversation> conversations) {
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override public int compare(final EMConversation con1, final EMConversation con2) {

                if (con1.getLastMessage() == null || con2.getLastMessage() == null) {
                    return 0;
                }
                if (con1.getLastMessage().getMsgTime() == con2.getLastMessage().getMsgTime()) {
                    return 0;
                } else if (con2.getLastMessage().getMsgTime() > con1.getLastMessage().getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    @Override public int setView() {
        return R.layout.fragment_content;
    }

    @SuppressLint("WrongViewCast") @Override public void findViews() {
        super.findViews();
        // The cast needs MainActivity as host. The item and touch listeners below read its
        // notificationLayout.
        mainActivity = (MainActivity) getActivity();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        listView = (ListView) findViewById(R.id.conversation_list);
        content_con_layou = (RelativeLayout) findViewById(R.id.content_con_layou);
        network = (TextView) findViewById(R.id.network_con);
        headerLayout = (RelativeLayout) findViewById(R.id.message_header_layout);
        overlayLayout = (RelativeLayout) findViewById(R.id.anchor_layout);
        overlayLayout.setVisibility(View.VISIBLE);
        // Image loading pauses while the list scrolls or flings, as the two application flags
        // decide.
        listView.setOnScrollListener(
                new PauseOnScrollListener(ImageLoader.getInstance(), SnowballApplication.pauseOnScroll, SnowballApplication.pauseOnFling));
        setHasOptionsMenu(true);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.message_menu, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.clear_all_message:
                showClearHistoryDialog();
                break;
            case R.id.delete_all_message:
                showDeleteAllDialog();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override public void init() {
        super.init();
        // The adapter is handed the shared conversations list itself, so the handler's clear and
        // addAll change what it shows.
        adapter = new NewChatHistoryAdapter(getActivity(), conversations);
        listView.setAdapter(adapter);
        refresh();
    }

    @Override public void initEvent() {
        super.initEvent();
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // An open notification layout takes the first tap: it is hidden and no chat opens.
                if (null != mainActivity.notificationLayout && mainActivity.notificationLayout.isShown()) {
                    mainActivity.notificationLayout.setVisibility(View.GONE);
                } else if (SnowballApplication.getInstance().isLoadMessage()) {
                    // Position 0 never opens a chat, because list position 1 maps to adapter item
                    // 0.
                    if (position >= 1) {
                        final EMConversation conversation = (EMConversation) adapter.getItem(position - 1);
                        ConversationUtils.openChatRoom(getActivity(), conversation, view);
                        adapter.notifyDataSetChanged();
                        // The opened conversation's user name is recorded as the current chat.
                        SnowballApplication.getInstance().setCurrentChatUserId(conversation.getUserName());
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.messages_is_loading), Toast.LENGTH_LONG).show();
                }
            }
        });
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (null != mainActivity.notificationLayout && mainActivity.notificationLayout.isShown()) {
                    mainActivity.notificationLayout.setVisibility(View.GONE);
                    return true;
                }
                // Uses the same one-row shift as the click. Returning true consumes the long
                // press, so no click follows it.
                int pos = position - 1;
                if (pos >= 0) {
                    EMConversation emConversation = (EMConversation) adapter.getItem(pos);
                    createDialog(emConversation);
                }
                return true;
            }
        });

        // 点击其他地方可关闭输入法
        listView.setOnTouchListener(new OnTouchListener() {
            // Returning false leaves scrolling and clicks to the list.
            @Override public boolean onTouch(View arg0, MotionEvent arg1) {
                if (null != mainActivity.notificationLayout && mainActivity.notificationLayout.isShown()) {
                    mainActivity.notificationLayout.setVisibility(View.GONE);
                } else {
                    ConversationUtils.hideSoftInput(getActivity());
                }
                return false;
            }
        });
    }

    public void createDialog(final EMConversation emConversation) {
        try {
            // The dialog appears only for a conversation whose user already has a Session in the
            // conversation map. Any other long press does nothing, and exceptions are printed and
            // swallowed.
            Session session = (Session) SnowballApplication.getInstance().getConversationMap().get(emConversation.getUserName());
            if (session != null) {
                BeautyDialog dialog = new BeautyDialog(getActivity(), 2);
                Resources res = getResources();
                dialog.setMessage(getString(R.string.ok_to_delete_message));
                dialog.setNegativeButton(res.getString(R.string.cancel), new BeautyDialog.BeautyDialogNegativeButtonListener() {
                    @Override public void onNegativeButtonDown(BeautyDialog dialog) {

                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(res.getString(R.string.ok), new BeautyDialog.BeautyDialogPositiveButtonListener() {
                    @Override public void onPositiveButtonDown(BeautyDialog dialog) {
                        // The conversation is deleted and removed from the adapter at once.
                        // refresh then rebuilds the whole list.
                        SystemUtils.deleteConversation(emConversation);
                        adapter.remove(emConversation);
                        refresh();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void loadData() {
        super.loadData();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void showDeleteAllDialog() {
        BeautyDialog dialog = new BeautyDialog(getActivity(), 2);
        Resources res = getResources();
        dialog.setMessage(res.getString(R.string.ok_to_delete_conversation));
        dialog.setNegativeButton(res.getString(R.string.cancel), new BeautyDialog.BeautyDialogNegativeButtonListener() {
            @Override public void onNegativeButtonDown(BeautyDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(res.getString(R.string.ok), new BeautyDialog.BeautyDialogPositiveButtonListener() {
            @Override public void onPositiveButtonDown(BeautyDialog dialog) {
                dialog.dismiss();
                // Only conversations of users held in the conversation map are deleted, each
                // looked up by the Session's user id.
                for (Session user : SnowballApplication.getInstance().getConversationMap().values()) {
                    SystemUtils.deleteConversation(EMChatManager.getInstance().getConversation(user.getUserId()));
                }
                refresh();
            }
        });
        dialog.show();
    }

    private void showClearHistoryDialog() {
        BeautyDialog dialog = new BeautyDialog(getActivity(), 2);
        Resources res = getResources();
        dialog.setMessage(res.getString(R.string.ok_to_clear_history));
        dialog.setPositiveButton(res.getString(R.string.ok), new BeautyDialog.BeautyDialogPositiveButtonListener() {
            @Override public void onPositiveButtonDown(BeautyDialog dialog) {
                dialog.dismiss();
                // Only conversations of users held in the conversation map are cleared, each
                // looked up by the Session's user id.
                for (Session user : SnowballApplication.getInstance().getConversationMap().values()) {
                    SystemUtils.clearConversation(EMChatManager.getInstance().getConversation(user.getUserId()));
                }
                refresh();
            }
        });
        dialog.setNegativeButton(res.getString(R.string.cancel), new BeautyDialog.BeautyDialogNegativeButtonListener() {
            @Override public void onNegativeButtonDown(BeautyDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored before refresh runs, so onResume sees the current value.
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The reload is skipped while the fragment is hidden, or before the application reports
        // its messages loaded.
        if (!hidden && SnowballApplication.getInstance().isLoadMessage()) {
            refresh();
        }
    }
}
