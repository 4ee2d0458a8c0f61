package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.MessageAdapter;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.bean.ZKMessage;
import com.ixvono.android.snowball.utils.UrlRouter;
import com.ixvono.android.snowball.utils.UserCache;
import com.ixvono.android.snowball.widget.PowerfulListView;

import java.util.List;

/**
 * The notices the app's own account (the "id" extra) sent to the user, newest first, read from the
 * local IM conversation and marked read. Scrolling to the end loads 20 older ones; a tap on a
 * notice opens what it is about, a tap on an avatar the sender's profile.
 */
public class AdminNotificationActivity extends BaseActivity {

    PowerfulListView messageList;
    MessageAdapter adapter;
    EMConversation conversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_notification);
        String adminId = getIntent().getStringExtra("id");
        messageList = (PowerfulListView) findViewById(R.id.notification_list);
        conversation = EMChatManager.getInstance().getConversation(adminId);
        conversation.resetUnsetMsgCount();

        adapter = new MessageAdapter(this, new MsgUser(adminId));
        adapter.setMessageClickListener(new AdminNotificationMessageClickListener(this));
        adapter.setUserClickListener(new AdminNotificationUserClickListener(this));
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            adapter.add(messages.get(i));
        }
        messageList.setAdapter(adapter);
        messageList.setNeedLoadMore(true);
        messageList.setScrollPositionListener(new AdminNotificationRefreshListener(this));
        UserCache.getInstance().loadUserById(adminId, false, new AdminUserSelectListener(this));
    }

    final void refreshNotifications() {
        new AdminNotificationLoadTask(this).execute();
    }

    /**
     * A notice of the newer format names a target by type and id, as the app's links do.
     */
    final void dispatchNotification(ZKMessage message) {
        UrlRouter.startTargetActivity(this, message.getType(), message.getId());
    }

    /**
     * An older notice tells of something a user did; it opens that user's profile.
     */
    final void dispatchLegacyNotification(ZKMessage message) {
        if (!TextUtils.isEmpty(message.getOriginId())) {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("uid", Long.valueOf(message.getOriginId()));
            intent.putExtra("username", message.getOriginName());
            startActivity(intent);
        }
    }
}
