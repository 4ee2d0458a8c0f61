/*
 * Two parallel lists: the group titles, and at the same index that group's tags.
 */
package com.ixvono.android.snowball.biz.datasource;

import java.util.List;

/**
 * The personal tags a user may pick from, in named groups.
 */
public interface TagDataSource {

    List<String> getTitles();

    /**
     * The tags of each group, in the order of the titles.
     */
    List<List<String>> getTagGroups();
}
