/*
 * Orders group conversations newest first, by the time of their last message compared in whole
 * seconds.
 */
package com.ixvono.android.snowball.activity;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {
    final GroupMessageActivity activity;

    ConversationTimeComparator(GroupMessageActivity activity) {
        this.activity = activity;
    }

    public int compareConversations(EMConversation o1, EMConversation o2) {
        // Times are divided by 1000 before subtracting. For o1 at 5000 ms and o2 at 2000 ms the
        // result is 2 - 5 = -3, so o1 sorts first. Two messages within the same second compare as
        // equal.
        return (int) ((o2.getLastMessage().getMsgTime() / 1000) - (o1.getLastMessage().getMsgTime() / 1000));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareConversations((EMConversation) lhs, (EMConversation) rhs);
    }
}
