/*
 * Serializable model of a date entry: its identifier, type, title, place, time, counters, status
 * flags and posting UserBean, each reachable through a plain getter and setter. The public
 * constants give names to status codes and type labels, but no method here checks a field against
 * them, so any value is stored as given. Unlike NewData, the counters invite_num and accept_num
 * are ints here, and this class adds apply_num, follownum, date_join_status and is_zanned.
 * Serializing an instance also serializes user, which must itself be serializable.
 */
package com.ixvono.android.snowball.biz.dataobject;

import com.ixvono.android.snowball.bean.UserBean;

import java.io.Serializable;


public class DateBean implements Serializable {


    /**
     * Status codes 0 to 4; the int fields below are plain storage, so a value outside this range
     * is still accepted and stored.
     */
    public static final int DATE_STATUS_UNJOIN = 0;
    public static final int DATE_STATUS_JOINED_WAITING = 1;
    public static final int DATE_STATUS_JOINED_ACCEPTED = 2;
    public static final int DATE_STATUS_JOINED_UNACCEPTED = 3;
    public static final int DATE_STATUS_FINISHED = 4;

    /**
     * A second set of codes that reuses 0 to 2 and so overlaps the values of the DATE_STATUS_ set;
     * an int alone does not show which set it belongs to.
     */
    public static final int DATE_SELF_STATUS_ING = 0;
    public static final int DATE_SELF_STATUS_FINISHED = 1;
    public static final int DATE_SELF_STATUS_OUT = 2;

    /**
     * Text labels for date kinds. Because date_type is stored as an int, these Strings cannot be
     * compared with that field directly.
     */
    public static final String DATE_TYPE_DINNER = "吃饭";
    public static final String DATE_TYPE_COFFEE = "咖啡";
    public static final String DATE_TYPE_BAR = "酒吧";
    public static final String DATE_TYPE_MOVIE = "电影";
    public static final String DATE_TYPE_SING = "唱歌";
    public static final String DATE_TYPE_SPORTS = "运动";
    public static final String DATE_TYPE_ACTIVITY = "沙龙";
    public static final String DATE_TYPE_SHOW = "演出";
    public static final String DATE_TYPE_OTHER = "其他";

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
     * Stored as given; no method here relates apply_num to invite_num or accept_num.
     */
    private int  apply_num;
    /**
     * Unlike NewData, which keeps invite_num and accept_num as Strings, this class keeps them as
     * ints, so moving values between the two types needs a number conversion.
     */
    private int invite_num;
    private int accept_num;
    /**
     * Set to 0 in the declaration, so a new instance, and any deserializer that runs the
     * constructor, starts at 0 until a value is set.
     */
    private int follownum = 0;
    private int zan_num;

    private int date_status;
    /**
     * Starts at 0, equal to DATE_STATUS_UNJOIN, so a new instance reads as not joined until a
     * status is set.
     */
    private int date_join_status = 0;
    /**
     * Treated as a number flag: 0 here, with no boolean conversion done in this class.
     */
    private int is_zanned = 0;
    private int is_recommend;
    private String date_distance;
    private UserBean user;

    public int getApply_num() {
        return apply_num;
    }

    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public String getDate_distance() {
        return date_distance;
    }

    public void setDate_distance(String date_distance) {
        this.date_distance = date_distance;
    }

    public long getDid() {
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

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getFollownum() {
        return follownum;
    }

    public void setFollownum(int follownum) {
        this.follownum = follownum;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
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

    public int getDate_join_status() {
        return date_join_status;
    }

    public void setDate_join_status(int date_join_status) {
        this.date_join_status = date_join_status;
    }

    public int getDate_status() {
        return date_status;
    }

    public void setDate_status(int date_status) {
        this.date_status = date_status;
    }

    public int getIs_zanned() {
        return is_zanned;
    }

    public void setIs_zanned(int is_zanned) {
        this.is_zanned = is_zanned;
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
        // Debug text that lists each field except apply_num and date_distance. Strings are quoted,
        // a null prints as null, and user is shown through its own toString.
        return "DateBean{" +
                "did=" + did +
                ", date_type=" + date_type +
                ", date_title='" + date_title + '\'' +
                ", date_address='" + date_address + '\'' +
                ", zan_num=" + zan_num +
                ", follownum=" + follownum +
                ", accept_num=" + accept_num +
                ", invite_num=" + invite_num +
                ", date_time=" + date_time +
                ", date_province='" + date_province + '\'' +
                ", date_city='" + date_city + '\'' +
                ", date_desc='" + date_desc + '\'' +
                ", dateline=" + dateline +
                ", date_join_status=" + date_join_status +
                ", date_status=" + date_status +
                ", is_zanned=" + is_zanned +
                ", is_recommend=" + is_recommend +
                ", user=" + user +
                '}';
    }
}
