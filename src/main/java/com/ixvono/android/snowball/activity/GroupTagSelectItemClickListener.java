/*
 * Toggles a tag in the pick list. An unselected tag is added to the activity's tags unless three
 * are already chosen, and a selected one is removed. Each change refreshes the adapter and the
 * shown tags.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.TagBean;

class GroupTagSelectItemClickListener implements AdapterView.OnItemClickListener {

    final GroupTagsCreateActivity activity;

    GroupTagSelectItemClickListener(GroupTagsCreateActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// The item comes from the activity's tagAdapter rather than from parent, so positions must
	// match that adapter.
	TagBean item = (TagBean) activity.tagAdapter.getItem(position);
	if (item.getSelected() == 0) {
	    // With three tags chosen, tapping a fourth shows the limit toast formatted with 3 and
	    // changes nothing. Deselecting is still allowed.
	    if (activity.tags.size() >= 3) {
		Toast.makeText(
			activity,
			activity.getString(R.string.tag_number_exceeded,
				3),
			Toast.LENGTH_SHORT).show();
	    } else {
		item.setSelected(1);
		activity.tags.add(item.getName());
		activity.tagAdapter.notifyDataSetChanged();
		activity.showTags();
	    }
	} else {
	    item.setSelected(0);
	    activity.tags.remove(item.getName());
	    activity.tagAdapter.notifyDataSetChanged();
	    activity.showTags();
	}
    }
}
