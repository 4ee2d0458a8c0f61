/*
 * A lazily created singleton keeps two collections under its own lock. User ids go in a HashSet,
 * so registering an id twice leaves one entry. Listeners go in a list that skips duplicates and
 * keeps registration order. isMessageRead answers from the id set, and notifyDataChanged calls the
 * listeners in that order. Each register should be paired with unregister, because nothing else
 * removes an entry.
 */
package com.ixvono.android.snowball.manager;

import com.ixvono.android.snowball.observer.OnDataChangedListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What is alive on this device: the accounts whose home screen is open (each registers its user
 * id) and the screens showing stored talks or messages, told through OnDataChangedListener when
 * those change.
 */
public class ActivityRegistry {

    private static ActivityRegistry instance;

    private final Set<Long> users = new HashSet<Long>();

    private final List<OnDataChangedListener> listeners = new ArrayList<OnDataChangedListener>();

    private ActivityRegistry() {
    }

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public synchronized void register(long userId) {
        users.add(userId);
    }

    public synchronized void unregister(long userId) {
        users.remove(userId);
    }

    public synchronized void register(OnDataChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(OnDataChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * A message pushed by an account registered here was sent from this device: it is already
     * read.
     */
    public synchronized boolean isMessageRead(long senderId) {
        return users.contains(senderId);
    }

    /**
     * Tells every registered screen, on the calling thread, that the stored talks or messages
     * changed.
     */
    public void notifyDataChanged() {
        List<OnDataChangedListener> current;
        synchronized (this) {
            // Copying under the lock and calling outside it lets a listener register or unregister
            // during its callback without a ConcurrentModificationException, and keeps other
            // threads from waiting on slow listeners.
            current = new ArrayList<OnDataChangedListener>(listeners);
        }
        for (OnDataChangedListener listener : current) {
            listener.onDataChanged();
        }
    }
}
