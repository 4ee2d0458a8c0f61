/*
 * A process-wide read-only view over two stores: NotificationSetting for whether and what to show,
 * UserSettings for sound and vibration. Each getter asks its store on every call, so a change made
 * there shows at once; nothing is cached here.
 */
package com.ixvono.android.snowball;

import android.content.Context;

import com.ixvono.android.snowball.utils.UserSettings;

/**
 * What push notifications may show, read from the user's NotificationSetting; sound and vibration
 * from the switches of NotificationSettingActivity (UserSettings).
 */
public class NotificationSettings {

    private static NotificationSettings instance;

    private final NotificationSetting setting;

    private NotificationSettings(NotificationSetting setting) {
        this.setting = setting;
    }

    /**
     * Made lazily under the class lock; only the first caller's context is used, and later
     * contexts do not replace it.
     */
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
        return UserSettings.getInstance().isKeyMsgSound();
    }

    public boolean isVibrateEnabled() {
        return UserSettings.getInstance().isKeyMsgVibrate();
    }
}
