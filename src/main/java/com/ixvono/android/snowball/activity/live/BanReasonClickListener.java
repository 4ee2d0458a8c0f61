/*
 * Dialog button handler on LiveStartActivity that opens AdActivity on the ban page. It passes the
 * ban code held since construction as a code query parameter in the "url" extra.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvono.android.snowball.activity.AdActivity;

/**
 * Opens the page that explains why the account may not go live.
 */
class BanReasonClickListener implements DialogInterface.OnClickListener {
    /**
     * Base page address; onClick appends ?code= followed by the code as given.
     */
    static final String BAN_URL = "http://pic.example/html/live/ban.html";

    private final LiveStartActivity activity;
    private final String code;

    BanReasonClickListener(LiveStartActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, AdActivity.class);
        intent.putExtra("url", BAN_URL + "?code=" + code);
        activity.startActivity(intent);
    }
}
