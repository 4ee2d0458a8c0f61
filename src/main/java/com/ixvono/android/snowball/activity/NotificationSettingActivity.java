package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.UserSettings;

/**
 * Turns the sound and the vibration of new-message notices on or off; each tap is saved at once.
 */
public class NotificationSettingActivity extends BaseActivity {

    private CheckBox soundBox;
    private CheckBox vibrateBox;
    private UserSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        setTitleText(R.string.notify_setting);
        settings = UserSettings.getInstance();
        soundBox = (CheckBox) findViewById(R.id.notify_sound);
        vibrateBox = (CheckBox) findViewById(R.id.notify_vibrate);
        soundBox.setChecked(settings.isKeyMsgSound());
        vibrateBox.setChecked(settings.isKeyMsgVibrate());
        soundBox.setOnClickListener(new NotificationFirstClickListener(this));
        vibrateBox.setOnClickListener(new NotificationSecondClickListener(this));
    }

    final void onFirstOptionClick() {
        settings.setKeyMsgSound(soundBox.isChecked());
    }

    final void onSecondOptionClick() {
        settings.setKeyMsgVibrate(vibrateBox.isChecked());
    }
}
