/*
 * Forwards a click's key and value to the MessageAdapter's userClickListener. Clicks are dropped
 * when the key is empty or DateUtils2.isIgnored reports it.
 */
package com.ixvono.android.snowball.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixvono.android.snowball.utils.DateUtils2;

class ValidatedClickListener implements View.OnClickListener {

    final MessageAdapter holder;
    final String key;
    final String value;

    ValidatedClickListener(MessageAdapter holder, String key, String value) {
        this.holder = holder;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // An empty or null key ends the click without calling the listener.
        if (!TextUtils.isEmpty(key)) {

            if (DateUtils2.isIgnored(key)) {
                return;
            }
            holder.userClickListener.onClick(key, value);
        }
    }

}
