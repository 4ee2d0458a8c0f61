package com.ixvono.android.snowball.activity;

import android.os.AsyncTask;

import com.ixvono.android.snowball.R;

/**
 * Loads the tag groups, keeps the preselected tags that exist, and shows one page per group with
 * the count chosen out of the most that may be chosen.
 */
class LoadTagsTask extends AsyncTask<Void, Void, Void> {
    final Tags2Activity activity;

    LoadTagsTask(Tags2Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.titles = activity.tagStore.getTitles();
        activity.tagGroups = activity.tagStore.getTagGroups();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.collectTags();
        for (int i = 0; i < activity.tagGroups.size(); i++) {
            activity.pageViews.add(activity.inflater.inflate(R.layout.tags2_page, null));
        }
        activity.selectedCountText.setText(String.valueOf(activity.chosenTags.size()));
        activity.totalCountText.setText(String.valueOf(activity.maxSelect));
        activity.pager.setAdapter(activity.pagerAdapter);
    }
}
