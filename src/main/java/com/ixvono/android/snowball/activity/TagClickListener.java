package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;

/**
 * A tap on a tag chooses it, or unchooses it if it was chosen; no more than maxSelect tags may be
 * chosen.
 */
class TagClickListener implements View.OnClickListener {
    final Tags2Activity activity;

    TagClickListener(Tags2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tag = ((TextView) v).getText().toString();
        if (activity.chosenTags.contains(tag)) {
            activity.chosenTags.remove(tag);
            v.setBackgroundResource(R.drawable.bg_tag);
        } else if (activity.chosenTags.size() < activity.maxSelect) {
            activity.chosenTags.add(tag);
            v.setBackgroundResource(R.drawable.bg_tag_selected);
        } else {
            Toast.makeText(activity, activity.getString(R.string.tag_number_exceeded, activity.maxSelect), Toast.LENGTH_SHORT).show();
        }
        activity.selectedCountText.setText(String.valueOf(activity.chosenTags.size()));
    }
}
