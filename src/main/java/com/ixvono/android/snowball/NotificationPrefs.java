/*
 * A plain holder of six notification fields whose constructor and reset set the same defaults, so
 * a reset instance equals a new one.
 */
package com.ixvono.android.snowball;

/**
 * The notification preferences NotificationSetting keeps in memory, with the same defaults it
 * reads when nothing is stored.
 */
class NotificationPrefs {

    boolean receiveNotification;
    boolean noNotificationDetailInfo;
    boolean sound;
    boolean vibrate;
    boolean noDisturbMode;
    String keepAfterExit;

    NotificationPrefs(NotificationSetting setting) {
        reset();
    }

    /**
     * Overwrites every field, so calling it after edits discards them all.
     */
    void reset() {
        receiveNotification = true;
        noNotificationDetailInfo = false;
        sound = true;
        vibrate = false;
        noDisturbMode = false;
        keepAfterExit = "ask";
    }
}
