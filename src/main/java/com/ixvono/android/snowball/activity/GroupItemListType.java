/*
 * Gson type token yielding ArrayList<GroupItemInfo>, so the group-search result listener can
 * deserialize the response's data field into a typed list.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GroupItemListType extends TypeToken<ArrayList<GroupItemInfo>> {
    final SearchGroupsResultListener owner;

    GroupItemListType(SearchGroupsResultListener searchgroupsresultlistener) {
        super();
        this.owner = searchgroupsresultlistener;
    }
}
