/*
 * Runnable that saves one Session through SessionDao.saveContact when run, so the save can happen
 * off the calling thread.
 */
package com.ixvono.android.snowball.conversationtheard;

import com.ixvono.android.snowball.bean.Session;
import com.ixvono.android.snowball.db.SessionDao;

public class ConversationTheard implements Runnable {

	Session session;

	public ConversationTheard(Session session) {
		this.session = session;
	}

	@Override
	public void run() {
		SessionDao.saveContact(session);
	}
}
