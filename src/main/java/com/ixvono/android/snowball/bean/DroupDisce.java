/*
 * Plain data holder for a group record: every field is set and read only through its own accessor,
 * with no checks or conversion. It implements Serializable, so an instance and its owner and users
 * can be written with Java serialization, which requires the EaseUser held in owner to be
 * serializable as well. Distance, longitude and latitude are kept as text and nothing here parses
 * them.
 */
package com.ixvono.android.snowball.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


public class DroupDisce  implements Serializable{
    private long id;
    private String group_id;
    private String groupname;
    private int count;
    private String desc;
    private EaseUser owner;
    private String distance;
    private String[] users;
    private int maxusers;
    private String pic;
    private String tags;
    /**
     * Separate from isPublic below: with Gson's default naming this field maps to a JSON key
     * "public_", while isPublic takes the key "public", so the two never collide.
     */
    private int public_;
    private long uid;
    private String longitude;
    private String latitude;
    /**
     * "public" is a Java keyword and cannot be a field name, so this annotation tells Gson to read
     * and write the JSON key "public" into isPublic, keeping the value as text.
     */
    @SerializedName("public")
    private String isPublic;
    private int role;
    private int pendingCount;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxusers(int maxusers) {
        this.maxusers = maxusers;
    }

    public void setOwner(EaseUser owner) {
        this.owner = owner;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPublic_(int public_) {
        this.public_ = public_;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Stores the caller's array reference as is, and getUsers returns that same array, so changes
     * made through either side are seen by both.
     */
    public void setUsers(String[] users) {
        this.users = users;
    }

    public int getMaxusers() {
        return maxusers;
    }

    public String[] getUsers() {
        return users;
    }

    public EaseUser getOwner() {
        return owner;
    }

    public int getPublic_() {
        return public_;
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getDesc() {
        return desc;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPic() {
        return pic;
    }

    public String getTags() {
        return tags;
    }

    @Override
    public String toString() {
        // Defers to Object, so the result is the class name, '@' and the hex hash code; no field
        // values appear.
        return super.toString();

    }
}
