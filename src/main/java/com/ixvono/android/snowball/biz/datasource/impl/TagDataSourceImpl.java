/*
 * Reads the personal tag titles and tag groups from array resources through the stored context.
 * Nothing is cached, so each call reads the resources again and returns new lists.
 */
package com.ixvono.android.snowball.biz.datasource.impl;

import android.content.Context;
import android.content.res.TypedArray;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.datasource.TagDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The personal tags kept in the app's resources: the group titles and one string array per group.
 */
public class TagDataSourceImpl implements TagDataSource {

    private final Context context;

    public TagDataSourceImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<String> getTitles() {
        // Arrays.asList returns a fixed-size list backed by the array, so a caller that adds or
        // removes titles gets UnsupportedOperationException.
        return Arrays.asList(context.getResources().getStringArray(R.array.personal_tag_titles));
    }

    @Override
    public List<List<String>> getTagGroups() {
        List<List<String>> groups = new ArrayList<List<String>>();
        TypedArray pages = context.getResources().obtainTypedArray(R.array.personal_tag_pages);
        for (int i = 0; i < pages.length(); i++) {
            // Each entry of the pages array must reference a string array. An entry that is not a
            // reference yields the default 0, and getStringArray(0) throws
            // Resources.NotFoundException.
            groups.add(Arrays.asList(context.getResources().getStringArray(pages.getResourceId(i, 0))));
        }
        // Recycled only after the loop's last read, and the TypedArray is not used afterwards.
        pages.recycle();
        return groups;
    }
}
