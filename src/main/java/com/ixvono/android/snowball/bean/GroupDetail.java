/*
 * Serializable description of a chat group: name, description, tags, member count and cap, pending
 * count, the caller's role, numeric ids, a thumbnail, the owner as an EaseUser and a list of
 * member avatars. Fields annotated with @SerializedName are read from fixed JSON keys, so renaming
 * them in Java keeps parsing intact. Renaming any unannotated field changes the key it reads.
 */
package com.ixvono.android.snowball.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupDetail implements Serializable {

    private String desc;
    @SerializedName("groupname")
    private String groupName;
    /**
     * emGroupId comes from group_id and is a String, while id and uid below are longs. These are
     * three separate values; none is derived from another.
     */
    @SerializedName("group_id")
    private String emGroupId;
    /**
     * count and maxUsers are independent ints; nothing in this class keeps count within maxUsers.
     */
    private int count;
    @SerializedName("memberinfo")
    private List<MemberInfo> memberInfos;
    private String tags;
    @SerializedName("maxusers")
    private int maxUsers;
    private int pendingCount;
    /**
     * Plain int with no named values defined here.
     */
    private int role;
    private long uid;
    private long id;
    @SerializedName("small_pic")
    private String smallPic;
    /**
     * Stays null unless the data or a setter supplies an owner.
     */
    private EaseUser owner;

    public String getDesc() {
        return desc;
    }

    public String getEmGroupId() {
        return emGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    public String getTags() {
        return tags;
    }

    public int getCount() {
        return count;
    }


    /**
     * May be null when the data carries no memberinfo array.
     */
    public List<MemberInfo> getMemberInfos() {
        return memberInfos;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public long getUid() {
        return uid;
    }


    public String getSmallPic() {
        return smallPic;
    }

    public EaseUser getOwner() {
        return owner;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmGroupId(String emGroupId) {
        this.emGroupId = emGroupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    public void setMemberInfos(List<MemberInfo> memberInfos) {
        this.memberInfos = memberInfos;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }


    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setOwner(EaseUser owner) {
        this.owner = owner;
    }

    /**
     * Static nested and Serializable, so member entries can be serialized along with the enclosing
     * GroupDetail.
     */
    public static class MemberInfo implements Serializable {
        /**
         * The explicit key pins the JSON name to avatar even if the field is renamed.
         */
        @SerializedName("avatar")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }


}
