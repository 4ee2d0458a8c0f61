/*
 * Turns share outcome codes from SettingsShareListener into toasts on the settings screen: 1 for
 * success, 2 for failure, 3 for cancel. Other codes are ignored.
 */
package com.ixvono.android.snowball.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

class SettingsShareHandler extends Handler {
    final SettingsActivity owner;

    SettingsShareHandler(SettingsActivity aty) {
        super();
        this.owner = aty;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the screen has begun finishing are dropped, so no toast is
        // shown over a closing activity.
        if (!owner.isFinishing()) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(owner, R.string.share_success, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2:
                    Toast.makeText(owner, R.string.share_failed, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 3:
                    Toast.makeText(owner, R.string.share_cancel, Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    }
}
