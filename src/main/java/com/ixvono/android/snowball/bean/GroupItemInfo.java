/*
 * Holds one chat group for lists and search. Most fields are read-only once parsed. id, group_id,
 * emGroupId, count and the name can be changed by callers.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

/**
 * One chat group in lists and search results, filled by Gson. id is the group id; emGroupId the IM
 * group id.
 */
public class GroupItemInfo implements Serializable {

    /**
     * id and group_id are separate fields with separate setters, and nothing here keeps them
     * equal.
     */
    private String id;
    private String group_id;
    private String groupname;
    private String emGroupId;
    private String pic;
    private String smallPic;
    private String tags;
    private int count;
    private String distance;
    private String desc;
    private int hot;
    /**
     * The spelling munberSize is part of the name, so it must stay as it is for its setter to
     * match.
     */
    private int munberSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * getGroupname and getGroupName read the same field, and setGroupName writes it.
     */
    public String getGroupname() {
        return groupname;
    }

    public String getEmGroupId() {
        return emGroupId;
    }

    public void setEmGroupId(String emGroupId) {
        this.emGroupId = emGroupId;
    }

    public String getPic() {
        return pic;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getTags() {
        return tags;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDistance() {
        return distance;
    }

    public String getDesc() {
        return desc;
    }

    public int getHot() {
        return hot;
    }

    public void setMunberSize(int munberSize) {
        this.munberSize = munberSize;
    }

    public String getGroupName() {
        return groupname;
    }

    public void setGroupName(String groupName) {
        this.groupname = groupName;
    }
}
