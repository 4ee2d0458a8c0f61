// Stand-in for the Easemob 2.x IM SDK (com.easemob.chat.EMGroupManager), not served; written from the app's callers.
package com.easemob.chat;

import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

/**
 * The groups of the account logged in on this device, as {@link ImServer} keeps them.
 */
public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to load: the groups are read from the server when asked for. */
    public void loadAllGroups() {
    }

    public void asyncGetGroupsFromServer(final EMValueCallBack<List<EMGroup>> callback) {
        final String user = ImServer.get().getCurrentUser();
        ImServer.get().worker.execute(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onError(EMChatManager.ERROR_NOT_CONNECTED, "not logged in");
                } else {
                    callback.onSuccess(ImServer.get().groupsOf(user));
                }
            }
        });
    }

    public List<EMGroup> getAllGroups() {
        return ImServer.get().groupsOf(ImServer.get().getCurrentUser());
    }

    public EMGroup getGroup(String groupId) {
        return ImServer.get().getGroup(groupId);
    }

    public void blockGroupMessage(String groupId) throws EaseMobException {
        ImServer.get().setGroupBlocked(member(groupId), groupId, true);
    }

    public void unblockGroupMessage(String groupId) throws EaseMobException {
        ImServer.get().setGroupBlocked(member(groupId), groupId, false);
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        ImServer.get().leaveGroup(groupId, member(groupId));
    }

    /** The logged-in account, if it is a member of the group. */
    private String member(String groupId) throws EaseMobException {
        ImServer server = ImServer.get();
        synchronized (server) {
            String user = server.getCurrentUser();
            EMGroup group = server.getGroup(groupId);
            if (user == null || group == null || !group.members.contains(user)) {
                throw new EaseMobException("not a member of group " + groupId);
            }
            return user;
        }
    }
}
