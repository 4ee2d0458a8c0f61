package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.TagBean;

/**
 * Toggles a tag on a tag page when tapped, keeping the activity's selected tag codes, selected
 * names and count display in step and capping the selection at maxSelect.
 */
class TagSelectionListener implements AdapterView.OnItemClickListener {
	final TagsActivity.TagPageFragment host;

	TagSelectionListener(TagsActivity.TagPageFragment tagPageFragment) {
		host = tagPageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TagBean tag = (TagBean) host.tagAdapter.getItem(position);
		// Set on every tap, even one refused by the cap, which makes back navigation ask for
		// confirmation.
		host.tagsActivity.submitted = true;
		if (tag.getSelected() == 0) {
			// Example: with maxSelect 3 and three tags chosen, a fourth tap only shows the
			// select_tag_max toast.
			if (host.tagsActivity.selectedTags.size() < host.tagsActivity.maxSelect) {
				tag.setSelected(1);
				// The code is read from pageCodes at the same position, so pageCodes must line up
				// with the adapter's items.
				host.tagsActivity.selectedTagCodes.add(host.pageCodes.get(position));
				host.tagsActivity.selectedTags.add(tag.getName());
				host.tagsActivity.selectedCountView.setText("" + host.tagsActivity.selectedTags.size());
				host.tagAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(host.tagsActivity, host.getString(R.string.select_tag_max),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			tag.setSelected(0);
			host.tagsActivity.selectedTagCodes.remove(host.pageCodes.get(position));
			host.tagsActivity.selectedTags.remove(tag.getName());
			host.tagsActivity.selectedCountView.setText("" + host.tagsActivity.selectedTags.size());
			host.tagAdapter.notifyDataSetChanged();
		}
	}
}
