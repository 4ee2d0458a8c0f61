package com.ixvono.android.snowball;

import android.content.Context;

/**
 * What push notifications may show, read from the user's NotificationSetting.
 */
public class NotificationSettings {

    private static NotificationSettings instance;

    private final NotificationSetting setting;

    private NotificationSettings(NotificationSetting setting) {
        this.setting = setting;
    }

    public static synchronized NotificationSettings getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationSettings(NotificationSetting.getInstance(context));
        }
        return instance;
    }

    public boolean isNotificationEnabled() {
        return setting.isReceiveNotification();
    }

    /**
     * True when no-disturb mode is on, which silences notifications from 22:00 to 08:00.
     */
    public boolean isSilentAtNight() {
        return setting.isNoDisturbMode();
    }

    public boolean isHideContent() {
        return setting.isNoNotificationDetailInfo();
    }

    public boolean isSoundEnabled() {
        return setting.isExistSound();
    }

    public boolean isVibrateEnabled() {
        return setting.isExistVibrate();
    }
}
