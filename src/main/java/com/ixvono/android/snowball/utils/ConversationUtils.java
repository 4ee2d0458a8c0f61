/*
 * Both helpers act on the given activity. One starts ChatActivity with the conversation's identity
 * in extras; the other hides the keyboard of the focused view.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.easemob.chat.EMConversation;
import com.ixvono.android.snowball.activity.ChatActivity;

/**
 * Opening a conversation from a list, and the keyboard around it.
 */
public class ConversationUtils {

    /**
     * Opens the chat of the conversation (a group chat when the conversation is a group's); view
     * is the tapped row.
     */
    public static void openChatRoom(FragmentActivity activity, EMConversation conversation, View view) {
        Intent intent = new Intent(activity, ChatActivity.class);
        // chatUid and id carry the same user name under two keys, next to the isGroup flag.
        intent.putExtra("chatUid", conversation.getUserName());
        intent.putExtra("isGroup", conversation.isGroup());
        intent.putExtra("id", conversation.getUserName());
        activity.startActivity(intent);
    }

    public static void hideSoftInput(FragmentActivity activity) {
        View focus = activity.getCurrentFocus();
        // The keyboard is hidden through the focused view's window token, so with no focused view
        // nothing is done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
