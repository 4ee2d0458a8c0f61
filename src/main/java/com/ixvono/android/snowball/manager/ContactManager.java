/*
 * A lazily created singleton whose load points SessionDao at the application context, then passes
 * SessionDao.getContactList to the application's setConversationMap.
 */
package com.ixvono.android.snowball.manager;

import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.db.SessionDao;

/**
 * Loads the contacts saved for an account (the session table of its own database, chosen by the
 * signed-in user id) into the application's conversation map, where the conversation list finds
 * names and avatars.
 */
public class ContactManager {

    private static ContactManager instance;

    private ContactManager() {
    }

    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    public void load(long userId) {
        SnowballApplication app = SnowballApplication.getInstance();
        // Set before getContactList is called, so the list is read with the application context in
        // place.
        SessionDao.setContext(app);
        app.setConversationMap(SessionDao.getContactList());
    }
}
