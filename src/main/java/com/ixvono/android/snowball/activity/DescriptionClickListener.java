/*
 * Opens FormTextAreaActivity to edit the new date's description, with a title and a textCount of
 * 500 passed as extras; the result comes back to NewDateActivity under request code 6.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.form.FormTextAreaActivity;

class DescriptionClickListener implements View.OnClickListener {
    final NewDateActivity activity;

    DescriptionClickListener(NewDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FormTextAreaActivity.class);
        // A null or empty description is sent as an empty string, so the form always receives a
        // non-null text extra.
        if (TextUtils.isEmpty(activity.date.getDate_desc())) {
            intent.putExtra("text", "");
        }
        else {
            intent.putExtra("text", activity.date.getDate_desc());
        }
        intent.putExtra("title", activity.getString(R.string.activity_desc));
        intent.putExtra("textCount", 500);
        activity.startActivityForResult(intent, 6);
    }
}
