/*
 * Removes a chosen tag when its label is tapped. The label's text is unselected in the adapter and
 * removed from the activity's tags, and the chosen tags are redrawn.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.TextView;

class GroupTagRemoveClickListener implements View.OnClickListener {

    final GroupTagsCreateActivity activity;

    GroupTagRemoveClickListener(GroupTagsCreateActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	// The view must be a TextView whose text equals the tag name, because that text is the lookup
	// key.
	TextView tv = (TextView) v;
	String tagSelected = tv.getText().toString();
	activity.tagAdapter.setTagSelected(tagSelected, 0);
	activity.tags.remove(tagSelected);
	activity.showTags();
    }

}
