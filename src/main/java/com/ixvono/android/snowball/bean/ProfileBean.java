/*
 * Holds one user's profile page as read from a reply: counters, body data, a birth date split into
 * year, month and day, and nested lists of base info fields, album photos, circles and posts. Most
 * fields have only getters, so their values come from deserialization. Setters exist for the
 * avatars, follow status, summary, tags and photos, which lets those parts be changed on a profile
 * already in hand without parsing it again. The class and its nested photo type are Serializable,
 * so a whole profile can be written with Java serialization.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile page: counters, summary, basic info fields, tags, photos, circles and posts.
 * Filled by Gson.
 */
public class ProfileBean implements Serializable {

    /**
     * Kept as a long, while UserBean holds its uid as an int, so ids from the two beans match only
     * after widening.
     */
    private long uid;
    private String username;
    private String avatar;
    private String smallAvatar;
    private String msgAvatar;
    private int vip;
    /**
     * visitNum, followNum and fanNum are strings, so they are shown as sent and are never added up
     * or compared as numbers here.
     */
    private String visitNum;
    private String followNum;
    private String fanNum;
    /**
     * The only counter-like value with a setter, so a follow or unfollow can be reflected on this
     * profile without loading it again.
     */
    private int followStatus;
    private int black;
    private int age;
    private int height;
    private int weight;
    private String sexType;
    private String bodyType;
    private String province;
    private String city;
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    private String distance;
    private String lastActive;
    private String summary;
    /**
     * The getter and setter pass the same array reference, so a caller that changes the array
     * changes this profile too.
     */
    private String[] personalTag;
    /**
     * Java serialization of the whole profile needs every element of these lists to be
     * Serializable as well; UserFiled and ProfilePhoto are.
     */
    private List<UserFiled> baseInfo;
    private List<ProfilePhoto> photos;
    private List<CircleItemBean> circle;
    private List<CircleSubjectBean> post;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public String getMsgAvatar() {
        return msgAvatar;
    }

    public int getVip() {
        return vip;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getFanNum() {
        return fanNum;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getBlack() {
        return black;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getSexType() {
        return sexType;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public String getDistance() {
        return distance;
    }

    public String getLastActive() {
        return lastActive;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String[] getPersonalTag() {
        return personalTag;
    }

    public void setPersonalTag(String[] personalTag) {
        this.personalTag = personalTag;
    }

    public List<UserFiled> getBaseInfo() {
        return baseInfo;
    }

    public List<ProfilePhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<ProfilePhoto> photos) {
        this.photos = photos;
    }

    public List<CircleItemBean> getCircle() {
        return circle;
    }

    public List<CircleSubjectBean> getPost() {
        return post;
    }

    /**
     * One photo of the profile's album strip.
     */
    public static class ProfilePhoto implements Serializable {

        /**
         * Only the small file name is kept; when the reply is parsed, any other key of a photo
         * object is dropped.
         */
        private String smallFilename;

        public String getSmallFilename() {
            return smallFilename;
        }
    }
}
