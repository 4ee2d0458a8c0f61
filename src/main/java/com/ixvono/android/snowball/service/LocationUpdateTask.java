/*
 * A TimerTask that, at each firing, reads the stored latitude and longitude from UserSettings and
 * sends them through updateUserStatus, with the service as context. No result is awaited.
 */
package com.ixvono.android.snowball.service;

import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.TimerTask;

/**
 * Reports the user's last known position to the server, which marks the user online there.
 */
class LocationUpdateTask extends TimerTask {
    final UpdateUserLocationService service;

    LocationUpdateTask(UpdateUserLocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        UserSettings settings = UserSettings.getInstance();
        new UserServiceImpl(service).updateUserStatus(settings.getLatitude(), settings.getLongitude());
    }
}
