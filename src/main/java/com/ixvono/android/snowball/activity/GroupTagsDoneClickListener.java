/*
 * Calls the tag activity's addTag when the done button is tapped; all the work happens there.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class GroupTagsDoneClickListener implements View.OnClickListener {

    final GroupTagsCreateActivity activity;

    GroupTagsDoneClickListener(GroupTagsCreateActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	activity.addTag();
    }

}
