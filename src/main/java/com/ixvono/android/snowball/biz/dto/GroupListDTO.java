/*
 * Only Gson fills this DTO, matching groupList and total by field name. Without setters, nothing
 * else writes them.
 */
package com.ixvono.android.snowball.biz.dto;

import com.ixvono.android.snowball.bean.GroupItemInfo;
import java.util.List;

/**
 * A page of groups and the total count.
 */
public class GroupListDTO extends BaseResponse {

    private List<GroupItemInfo> groupList;
    private int total;

    public List<GroupItemInfo> getGroupList() {
        return groupList;
    }

    public int getTotal() {
        return total;
    }
}
