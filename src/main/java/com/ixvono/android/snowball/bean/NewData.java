/*
 * Serializable data holder for one date entry and the UserBean that posted it, read and written
 * only through getters and setters with no validation. The fields mirror those of DateBean, but
 * here invite_num and accept_num are Strings rather than ints, so code moving values between the
 * two types must convert them. getId and getDid both return did, so callers can use either name
 * for the same identifier. Serializing an instance also serializes user, which must itself be
 * serializable.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;


public class NewData implements Serializable {
    private long did;
    private int date_type;
    private String date_title;
    private String date_address;
    private long date_time;
    private String date_province;
    private String date_city;
    private String date_desc;
    private long dateline;
    /**
     * Held as text, so a count such as "3" is neither parsed nor checked here and may be any
     * string or null.
     */
    private String invite_num;
    private String accept_num;
    private int zan_num;
    private int date_status;
    private String date_distance;
    /**
     * Only stored and returned; this class gives the int no meaning of its own.
     */
    private int is_recommend;


    private UserBean user;

    public long getDid() {
        return did;
    }

    /**
     * Alias of getDid: returns the same did value, so setDid changes what both return.
     */
    public long getId() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public int getDate_type() {
        return date_type;
    }

    public void setDate_type(int date_type) {
        this.date_type = date_type;
    }

    public String getDate_title() {
        return date_title;
    }

    public void setDate_title(String date_title) {
        this.date_title = date_title;
    }

    public String getDate_address() {
        return date_address;
    }

    public void setDate_address(String date_address) {
        this.date_address = date_address;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    public String getDate_province() {
        return date_province;
    }

    public void setDate_province(String date_province) {
        this.date_province = date_province;
    }

    public String getDate_city() {
        return date_city;
    }

    public void setDate_city(String date_city) {
        this.date_city = date_city;
    }

    public String getDate_desc() {
        return date_desc;
    }

    public void setDate_desc(String date_desc) {
        this.date_desc = date_desc;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(String accept_num) {
        this.accept_num = accept_num;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getDate_status() {
        return date_status;
    }

    public void setDate_status(int date_status) {
        this.date_status = date_status;
    }

    public String getDate_distance() {
        return date_distance;
    }

    public void setDate_distance(String date_distance) {
        this.date_distance = date_distance;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Builds a one-line debug text. String fields and did are wrapped in single quotes, a null
        // String prints as null, and user is shown through its own toString or as null when unset.
        return "NewData{" +
                "did='" + did + '\'' +
                ", date_type=" + date_type +
                ", date_title='" + date_title + '\'' +
                ", date_address='" + date_address + '\'' +
                ", date_time=" + date_time +
                ", date_province='" + date_province + '\'' +
                ", date_city='" + date_city + '\'' +
                ", date_desc='" + date_desc + '\'' +
                ", dateline=" + dateline +
                ", invite_num='" + invite_num + '\'' +
                ", accept_num='" + accept_num + '\'' +
                ", zan_num=" + zan_num +
                ", date_status=" + date_status +
                ", date_distance='" + date_distance + '\'' +
                ", is_recommend=" + is_recommend +
                ", user=" + user +
                '}';
    }
}
