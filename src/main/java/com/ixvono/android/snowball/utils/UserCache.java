/*
 * Resolves display data (name, avatar) for chat users and groups, trying cheap sources before the
 * server. For a one-to-one conversation it reads the last received message's attributes, then its
 * JSON text body. Groups, and users still incomplete, go to loadUserById, which answers from
 * memory when complete, or answers at once with a placeholder and starts a fetch. Fetches for the
 * same id are merged in pendingCallbacks until UserInfoListener or GroupDetailListener calls
 * notifyUserLoaded or notifyUserFailed. init must run first.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.bean.MsgUser;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.db.MsgUserStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * local user cache
 *
 */
public class UserCache {

	private Map<String, MsgUser> userMap = new HashMap<String, MsgUser>();
    private MsgUserStore store;
    private UserService userService;
    Context context;
    /**
     * Ids with a server request in flight, each mapped to every callback waiting on it; an id is
     * present only between fetchUser and the listener's reply.
     */
    Map<String, List<UserLoadCallback>> pendingCallbacks = new ConcurrentHashMap<String, List<UserLoadCallback>>();
    private static UserCache instance = new UserCache();
	
	private UserCache() { 
	    
    }
	
	public static synchronized UserCache getInstance(){
		return instance;
	}
	
	public void init(Context context){
		this.context = context;
		userService = new UserServiceImpl(context);
		store = new MsgUserStore(context);
		//init data
		ThreadPoolManager.getInstance().execute(new UserLoadTask());
	}

	private EMMessage findLastReceivedMessage(EMConversation conversation) {
		List<EMMessage> msgList = conversation.getAllMessages();
		EMMessage msg = null;
		// Walks backwards from the newest message, resetting msg to null for each sent one, so the
		// result is the latest received message or null.
		for (ListIterator<EMMessage> li = msgList.listIterator(msgList.size()); li.hasPrevious(); ) {
			msg = li.previous();
			if (msg.direct == EMMessage.Direct.RECEIVE) {
				break;
			} else {
				msg = null;
			}
		}
		return msg;
	}

	public void bindUserView(EMConversation conversation, TextView userNameTextView, SimpleDraweeView userAvatarView) {
		String userId = conversation.getUserName();
		if (userNameTextView != null) {
			// Tagging each view with the id lets UserViewBinder ignore a result once a recycled
			// view has been rebound to another user.
			userNameTextView.setTag(userId);
		}
		if (userAvatarView != null) {
			userAvatarView.setTag(userId);
		}
		loadUserFromConversation(conversation, new UserViewBinder(this, userNameTextView, userId, userAvatarView));
	}

    public void loadUserFromConversation(EMConversation conversation, UserLoadCallback callback) {
		String userId = conversation.getUserName();
		boolean isGroup = conversation.isGroup();
		if (isGroup) {
			loadUserById(userId, isGroup, callback);
			return;
		}
		EMMessage msg = findLastReceivedMessage(conversation);
		MsgUser user = new MsgUser(userId);
		if (msg != null) {
			user.setUsername(msg.getStringAttribute("username", ""));
			user.setAvatar(msg.getStringAttribute("avatar", ""));
			user.setSmallAvatar(msg.getStringAttribute("small_avatar", ""));
			if (isUserComplete(user, false)) {
				LogUtils.debug("load user from msg attributes: " + userId);
				callback.onUserLoaded(user);
				return;
			}
			if (msg.getBody() instanceof TextMessageBody) {
				String extras = ((TextMessageBody)msg.getBody()).getMessage();
				// The text body may hold a JSON payload; fillFromExtras leaves the user unchanged
				// when it is not JSON or has no action key.
				fillFromExtras(extras, user);
				if (isUserComplete(user, false)) {
					LogUtils.debug("load user from msg content: " + userId);
					callback.onUserLoaded(user);
					return;
				}
			}
		}
		loadUserById(userId, isGroup, callback);
	}

	public void cacheUser(MsgUser user) {
		userMap.put(user.getUid(), user);
	}
	
	public void loadUserById(String userId, boolean isGroup, UserLoadCallback callback) {
	    MsgUser user = new MsgUser(userId);
	    if (containsUser(userId)) {
	        user = userMap.get(userId);
	        if (isUserComplete(user, true)) {
	            LogUtils.debug("load user from memory: " + userId);
	            callback.onUserLoaded(user);
	            return;
	        }
	    }
	    // When the cached entry lacked a name, user is that cached instance, so its fields are
	    // blanked in place.
	    user.setUsername("");
	    user.setAvatar("");
	    user.setSmallAvatar("");
	    if (isGroup) {
	    	EMGroup group = EMGroupManager.getInstance().getGroup(userId);
	    	user.setUsername(group == null ? "" : group.getGroupName());
	    }
		// A fetched id gets two callbacks: this placeholder (the group name or empty strings),
		// then onUserLoaded or onUserFailed when the request ends.
		callback.onUserLoaded(user);
		fetchUser(userId, isGroup, callback);
	}

	public boolean containsUser(String userId){
	    if(userMap.containsKey(userId)){
	        return true;
    	}
    	return false;
    }
	
	private boolean isUserComplete(MsgUser user, boolean isFromMemory) {
		// A name is always required. From memory that is enough; from a message an avatar or small
		// avatar is also needed, so a name with empty avatars passes only when isFromMemory is
		// true.
		return !TextUtils.isEmpty(user.getUsername()) && (isFromMemory ||
				!TextUtils.isEmpty(user.getAvatar()) || !TextUtils.isEmpty(user.getSmallAvatar()));
	}

	private void fetchUser(final String userId, boolean isGroup, final UserLoadCallback callback) {
		// A later request for an id already in flight only joins the waiting list, so one server
		// call answers all of them.
		if (pendingCallbacks.containsKey(userId)) {
			pendingCallbacks.get(userId).add(callback);
			return;
		}
		List<UserLoadCallback> callbacks = new ArrayList<UserLoadCallback>();
		callbacks.add(callback);
		pendingCallbacks.put(userId, callbacks);
		if (isGroup) {
			UserSettings userSettings = UserSettings.getInstance();
			float lat = userSettings.getLatitude();
			float lng = userSettings.getLongitude();
			userService.getGroupDetail(userId, "easemob", lat, lng, new GroupDetailListener(this, userId));
		} else {
			userService.getUserBeanInformation(userId, new UserInfoListener(this, userId));
		}
	}

	private void fillFromExtras(String extras, MsgUser user) {
		JSONObject customMsg = null;
		try {
			customMsg = new JSONObject(extras);
		} catch (JSONException e) {
			return;
		}
		if (customMsg.has("action")) {
			user.setUsername(customMsg.optString("userName", ""));
			user.setAvatar(customMsg.optString("avatar", ""));
			user.setSmallAvatar(customMsg.optString("small_avatar", ""));
		}
	}

	public MsgUser buildUserFromMessage(EMMessage message) {
		// Uid starts as "0" and is replaced by the sender; a null message returns this placeholder
		// unchanged.
		MsgUser user = new MsgUser("0");
		if(message != null) {
			user.setUid(message.getFrom());
			user.setUsername(message.getStringAttribute("username", ""));
			user.setAvatar(message.getStringAttribute("avatar", ""));
			user.setSmallAvatar(message.getStringAttribute("small_avatar", ""));
			// Never goes to the server; the body is parsed only when the attributes leave the user
			// incomplete.
			if (!isUserComplete(user, false) && message.getBody() instanceof TextMessageBody) {
				String extras = ((TextMessageBody)message.getBody()).getMessage();
				fillFromExtras(extras, user);
			}
		}
		return user;
	}

	public static interface UserLoadCallback {
		public void onUserLoaded(MsgUser user);
		public void onUserFailed(String userId);
	}

	private class UserPutTask implements Runnable {

	    private MsgUser user;

	    public UserPutTask(MsgUser user){
		    this.user = user;
	    }

	    @Override
	    public void run() {
		    store.save(user);
	    }

    }
	
	private class UserLoadTask implements Runnable {

		@Override
		public void run() {
			userMap = store.loadAll();
		}
		
	}

	void notifyUserLoaded(String userId, MsgUser user, List<UserLoadCallback> callbacks) {
		// Memory is updated before the callbacks run, and the store is written afterwards on a
		// pool thread.
		userMap.put(userId, user);
		for (UserLoadCallback callback : callbacks) {
			callback.onUserLoaded(user);
		}
		ThreadPoolManager.getInstance().execute(new UserPutTask(user));
	}

	void notifyUserFailed(String userId, List<UserLoadCallback> callbacks) {
		for (UserLoadCallback callback : callbacks) {
			callback.onUserFailed(userId);
		}
	}
}
