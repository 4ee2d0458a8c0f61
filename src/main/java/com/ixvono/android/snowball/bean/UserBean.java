/*
 * Holds one user, filled in two ways. Gson maps JSON keys onto the fields, with @SerializedName
 * giving the snake_case keys. updateFields copies values from a loose key-value map and matches
 * the same snake_case names, such as lastactive and sex_type. Both paths must agree on keys, or
 * one of them will silently miss a value. The class is Serializable, so a user can be written with
 * Java serialization.
 */
package com.ixvono.android.snowball.bean;

import java.util.Map;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A user in nearby lists, search results and as the owner of a date. Filled by Gson or by the
 * parsers in ServiceHelper.
 */
public class UserBean implements Serializable {

    /**
     * An int here, while ProfileBean keeps a long; updateFields narrows parsed doubles into it.
     */
    private int uid;
    private String username;
    private String avatar;
    /**
     * Needs no annotation because the field name already equals its key. getSmall_avatar and
     * getSmallAvatar both read this one field.
     */
    private String small_avatar;
    private int online;
    /**
     * A string here, unlike ProfileBean's int vip, so checks on it must compare text.
     */
    private String vip;
    /**
     * Gson reads the has_date key into hasDate. updateFields has no branch for has_date, so a map
     * update leaves this field unchanged.
     */
    @SerializedName("has_date")
    private int hasDate;
    private String distance;
    private String desc;
    /**
     * Has a setter but no getter in this class, and updateFields never touches it.
     */
    private String tags;
    private int age;
    private int height;
    private int weight;
    @SerializedName("lastactive")
    private String lastActive;
    @SerializedName("sex_type")
    private String sexType;
    @SerializedName("body_type")
    private String bodyType;
    private String feature;
    @SerializedName("relationship_status")
    private String relationshipStatus;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSmall_avatar() {
        return small_avatar;
    }

    public void setSmall_avatar(String small_avatar) {
        this.small_avatar = small_avatar;
    }

    public String getSmallAvatar() {
        return small_avatar;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getHasDate() {
        return hasDate;
    }

    public void setHasDate(int hasDate) {
        this.hasDate = hasDate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getLastActive() {
        return lastActive;
    }

    public void setLastActive(String lastActive) {
        this.lastActive = lastActive;
    }

    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    /**
     * Copies the values of the known keys of a profile map onto this user; other keys are ignored.
     */
    public void updateFields(Map<String, ?> map) {
        // Visits every entry once. A key that matches no branch, such as tags, feature or
        // has_date, is skipped without error, and an empty map changes nothing.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            // A null value is skipped, so it never clears a field that already holds data.
            if (value == null) {
                continue;
            }
            String key = entry.getKey();
            // Every value is turned into text first, so strings, numbers and booleans all go
            // through the one parsing path below.
            String text = String.valueOf(value);
            if ("uid".equals(key)) {
                // Numbers in such a map may be doubles, whose text looks like "25.0", and
                // Integer.parseInt would reject that. So the text is parsed as a double and then
                // cast: 25.0 becomes "25.0", then 25.0, then 25. The cast cuts toward zero, so
                // 170.9 gives 170, and values beyond int range are pinned to the int limits. Text
                // that is not a number throws NumberFormatException, and any keys the loop handled
                // before it stay applied.
                uid = (int) Double.parseDouble(text);
            } else if ("username".equals(key)) {
                username = text;
            } else if ("avatar".equals(key)) {
                avatar = text;
            } else if ("small_avatar".equals(key)) {
                small_avatar = text;
            } else if ("online".equals(key)) {
                // Takes the same double-then-cast path as uid, so 1.0 becomes 1.
                online = (int) Double.parseDouble(text);
            } else if ("vip".equals(key)) {
                // Stays text; if the map holds the number 1 as a double, the stored value is "1.0"
                // and not "1".
                vip = text;
            } else if ("distance".equals(key)) {
                distance = text;
            } else if ("desc".equals(key)) {
                desc = text;
            } else if ("age".equals(key)) {
                // age, height and weight all take the double-then-cast path, so "172.0" becomes
                // 172.
                age = (int) Double.parseDouble(text);
            } else if ("height".equals(key)) {
                height = (int) Double.parseDouble(text);
            } else if ("weight".equals(key)) {
                weight = (int) Double.parseDouble(text);
            } else if ("lastactive".equals(key)) {
                lastActive = text;
            } else if ("sex_type".equals(key)) {
                sexType = text;
            } else if ("body_type".equals(key)) {
                bodyType = text;
            } else if ("relationship_status".equals(key)) {
                relationshipStatus = text;
            }
        }
    }
}
