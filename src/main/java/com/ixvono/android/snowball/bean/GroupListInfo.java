/*
 * Serializable wrapper pairing one GroupDataInfo with a list of GroupItemInfo entries. Both fields
 * are null until set.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;
import java.util.List;

public class GroupListInfo implements Serializable {

    private GroupDataInfo     data;
    private List<GroupItemInfo>  list;

    public GroupDataInfo getData() {
        return data;
    }

    public List<GroupItemInfo> getList() {
        return list;
    }

    public void setData(GroupDataInfo data) {
        this.data = data;
    }

    public void setList(List<GroupItemInfo> list) {
        this.list = list;
    }

    /**
     * Delegates to the toString of data and of the list. Either one prints as null when unset.
     */
    @Override
    public String toString() {
        return "GroupListInfo{" +
                "data=" + data +
                ", list=" + list +
                '}';
    }
}
