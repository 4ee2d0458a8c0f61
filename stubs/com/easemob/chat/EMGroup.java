// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.EMGroup), not served; written from the app's callers.
package com.easemob.chat;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A chat group kept by {@link ImServer}: its id (the IM name), name and member accounts.
 */
public class EMGroup extends EMContact {

    final String groupName;
    final Set<String> members = new LinkedHashSet<String>();

    EMGroup(String groupId, String groupName) {
        super(groupId);
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    /** Whether the account logged in on this device blocked the group's messages. */
    public boolean isMsgBlocked() {
        return ImServer.get().isGroupBlocked(ImServer.get().getCurrentUser(), username);
    }
}
