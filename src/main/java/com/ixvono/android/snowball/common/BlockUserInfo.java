/*
 * Keeps one process-wide list of blocked-user records behind a lock and tells registered listeners
 * when an entry is added or removed. Reads hand back a new list holding the current entries, so
 * callers can iterate without holding the lock. The load, reload and clear methods empty the list,
 * then start a new thread that runs a task given this instance. Listeners have their own lock, and
 * add and remove notify them while still holding the list lock.
 */
package com.ixvono.android.snowball.common;

import com.ixvono.android.snowball.biz.dataobject.BlockUserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlockUserInfo {
	/**
	 * blocked user list
	 */
	private List<BlockUserBean> blockUserBeans;

	/**
	 * Empty array used only as the monitor that guards blockUserBeans.
	 */
	byte[] listLock = new byte[0];

	private BlockUserInfo() {
		super();
		blockUserBeans = new ArrayList<BlockUserBean>();
	}

	public List<BlockUserBean> getBlockUserBeanList() {
		synchronized (listLock) {
			// A new list with the same elements, so later changes to the internal list do not show
			// up in what the caller holds.
			List<BlockUserBean> lstBlockUsers = new ArrayList<BlockUserBean>();
			lstBlockUsers.addAll(blockUserBeans);
			return lstBlockUsers;
		}
	}

	public void loadBlockUserInfo(long selfId) {
		synchronized (listLock) {
			blockUserBeans.clear();
			// The list is emptied at once under the lock, while the started task runs later on its
			// own thread.
			Thread thread = new Thread(new LoadBlockUserTask(this));
			thread.start();
		}
	}

	public void loadBlockUserInfo(long selfId, boolean bIsOnServer) {
		synchronized (listLock) {
			if (blockUserBeans != null) {
				blockUserBeans.clear();
			}

			Thread thread = new Thread(new ReloadBlockUserTask(this));
			thread.start();
		}
	}

	public void clearBlockUserInfo(long selfId) {
		synchronized (listLock) {
			blockUserBeans.clear();
			Thread thread = new Thread(new ClearBlockUserTask(this));
			thread.start();
		}
	}

	/**
	 * Matches on userId alone, ignoring selfId; an empty list gives false.
	 */
	public boolean isBlockUser(long userId) {
		boolean bIsBlock = false;
		synchronized (listLock) {
			int count = blockUserBeans.size();
			for (int i = 0; i < count; i++) {
				if (userId == blockUserBeans.get(i).getUserId()) {
					bIsBlock = true;
					break;
				}
			}
		}
		return bIsBlock;
	}

	public void addBlockUserInfo(BlockUserBean blockUserBean) {

		if (blockUserBean != null) {

			synchronized (listLock) {
				// Removing an equal entry before adding moves it to the end instead of storing it
				// twice; equality comes from BlockUserBean.equals.
				if (blockUserBeans.contains(blockUserBean)) {
					blockUserBeans.remove(blockUserBean);
				}
				blockUserBeans.add(blockUserBean);
				notifyBlockUserInfoChange();
			}

		}
	}

	public void removeBlockUserInfo(long selfId, long userId) {
		synchronized (listLock) {
			Iterator<BlockUserBean> iterator = blockUserBeans.iterator();
			while (iterator.hasNext()) {
				BlockUserBean blockUserBean = iterator.next();
				// Both selfId and userId must match; only the first match is removed, and
				// listeners hear nothing when no entry matches.
				if (blockUserBean.getSelfId() == selfId && blockUserBean.getUserId() == userId) {
					iterator.remove();
					notifyBlockUserInfoChange();
					break;
				}
			}
		}
	}

	private byte[] listenerLock = new byte[0];
	public List<OnBlockUserInfoChangeListener> blockUserInfoChangeListnerList = new ArrayList<OnBlockUserInfoChangeListener>();

	/**
	 * register a listener for blocked user list changes
	 * 
	 * @param blockUserInfoChangeListnerList
	 */
	public void registerBlockUserInfoChangeListener(OnBlockUserInfoChangeListener blockUserInfoChangeListnerList) {
		// Null is ignored and a listener already in the list is not added again.
		if (blockUserInfoChangeListnerList != null) {
			synchronized (listenerLock) {
				if (!this.blockUserInfoChangeListnerList.contains(blockUserInfoChangeListnerList)) {
					this.blockUserInfoChangeListnerList.add(blockUserInfoChangeListnerList);
				}
			}
		}
	}

	/**
	 * delete listener
	 */
	public void unRegisterBlockUserInfoChangeListener(OnBlockUserInfoChangeListener blockUserInfoChangeListnerList) {
		if (blockUserInfoChangeListnerList != null) {
			synchronized (listenerLock) {
				this.blockUserInfoChangeListnerList.remove(blockUserInfoChangeListnerList);
			}
		}
	}

	/**
	 * notify blocked user info list change
	 */
	private void notifyBlockUserInfoChange() {
		synchronized (listenerLock) {
			int count = blockUserInfoChangeListnerList.size();
			// Listeners are called in registration order on the thread that changed the list.
			for (int i = 0; i < count; i++) {
				// notify
				blockUserInfoChangeListnerList.get(i).onBlockUserInfoChange();
			}
		}
	}

	/**
	 * singleton instance
	 */
	private static BlockUserInfo instance;

	/**
	 * Static synchronized, so threads racing on the first call still get a single instance.
	 */
	public synchronized static BlockUserInfo getInstance() {
		if (instance == null) {
			instance = new BlockUserInfo();
		}
		return instance;
	}
}
