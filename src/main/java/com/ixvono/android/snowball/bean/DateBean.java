/*
 * Serializable record of one date listing: id, type, title, place, distance, time, region,
 * description, creation time, several counters, the posting UserBean and three int status fields.
 * The two constant families share numbers: 0 is both DATE_SELF_STATUS_ING and DATE_STATUS_UNJOIN,
 * and 1 is both DATE_SELF_STATUS_FINISHED and DATE_STATUS_JOINED_WAITING. A raw status value
 * therefore only has meaning next to the family its reader expects. Every accessor is a plain read
 * or write with no validation.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;

/**
 * 约会的实体
 *
 */
public class DateBean implements Serializable{

    /**
     * 待加入的约会状态（自己创建的）
     */
    public static final int DATE_SELF_STATUS_ING = 0x00;
    /**
     * 已经结束的约会（自己创建的）
     */
    public static final int DATE_SELF_STATUS_FINISHED = 0x01;
    /**
     * 约会已过期（自己创建的）
     */
    public static final int DATE_SELF_STATUS_OUT = 0x02;


    /**
     * 未加入
     */
    public static final int DATE_STATUS_UNJOIN = 0x0;
    /**
     * 申请加入
     */
    public static final int DATE_STATUS_JOINED_WAITING = 0x01;
    /**
     * 申请通过
     */
    public static final int DATE_STATUS_JOINED_ACCEPTED = 0x2;
    /**
     * 申请被拒绝
     */
    public static final int DATE_STATUS_JOINED_UNACCEPTED = 0x3;

    /**
     * 已经结束的约会
     */
    public static final int DATE_STATUS_FINISHED = 0x4;




	/**
	 * 约会id
	 */
	private long did;


	/**
	 * 约会类型
	 */
	private int date_type;


	/**
	 * 约会title
	 */
	private String date_title;


	/**
	 * 约会地点
	 */
	private String date_address;


	/**
	 * 约会距离
	 */
	private String date_distance;


	/**
	 * zan数量
	 */
	private int zan_num;


	/**
	 * 关注数量
	 */
	private int follownum = 0;

	/**
	 * 约会接受请求的人数
	 */
	private int accept_num;


	/**
	 * 邀请数量
	 */
	private int invite_num;


	/**
	 * 约会时间
	 */
	private long date_time;


	/**
	 * 约会省份
	 */
	private String date_province;


	/**
	 * 约会城市
	 */
	private String date_city;


	/**
	 * 约会描述
	 */
	private String date_desc;


	/**
	 * 约会创建时间
	 */
	private long dateline;

    /**
     * 约会加入的状态，0：未申请加入，1：申请待处理 ，2：申请通过，3：申请未通过
     */
    private int date_join_status = DATE_STATUS_UNJOIN;

    /**
     * 约会状态
     */
    private int date_status;

    /**
     * 是否zan过
     */
    private int is_zanned = 0;

    /**
     * 是否被推荐
     */
    private int is_recommend;

    /**
     * 用户
     */
    private UserBean user;

	/**
	 * The count of accepted requests, a plain int that reads 0 until set.
	 */
	public int getAccept_num() {
		return accept_num;
	}

	/**
	 * Reads apply_num, which is declared just below; with no initializer it reads 0 until set.
	 */
	public int getApply_num() {
		return apply_num;
	}

	/**
	 * 申请加入的人数
	 */
	private int apply_num;

	public String getDate_address() {
		return date_address;
	}

	public String getDate_city() {
		return date_city;
	}

	public String getDate_desc() {
		return date_desc;
	}

	public String getDate_distance() {
		return date_distance;
	}

	/**
	 * Starts at DATE_STATUS_UNJOIN, so an instance whose join status was never supplied reads as
	 * not joined.
	 */
	public int getDate_join_status() {
		return date_join_status;
	}

	public String getDate_province() {
		return date_province;
	}

	/**
	 * No constant family is tied to this field in code, and with no initializer it reads 0. That 0
	 * coincides with DATE_SELF_STATUS_ING and DATE_STATUS_UNJOIN.
	 */
	public int getDate_status() {
		return date_status;
	}

	/**
	 * Returns the raw long; this class does no unit conversion or formatting of times.
	 */
	public long getDate_time() {
		return date_time;
	}

	public String getDate_title() {
		return date_title;
	}

	public int getDate_type() {
		return date_type;
	}

	/**
	 * Creation time as a raw long, distinct from date_time, which holds when the date itself takes
	 * place.
	 */
	public long getDateline() {
		return dateline;
	}

	/**
	 * Primitive long id, so an unset instance reports 0 rather than null.
	 */
	public long getDid() {
		return did;
	}

	/**
	 * Starts at 0 through its explicit initializer.
	 */
	public int getFollownum() { return follownum; }

	public int getInvite_num() {
		return invite_num;
	}

	/**
	 * An int flag rather than a boolean; callers compare the number themselves.
	 */
	public int getIs_recommend() {
		return is_recommend;
	}

	/**
	 * An int flag that starts at 0, not a boolean, so callers test its numeric value.
	 */
	public int getIs_zanned() {
		return is_zanned;
	}

	/**
	 * May be null when no user was attached.
	 */
	public UserBean getUser() {
		return user;
	}

	public int getZan_num() {
		return zan_num;
	}

	public void setAccept_num(int accept_num) {
		this.accept_num = accept_num;
	}

	public void setApply_num(int apply_num) {
		this.apply_num = apply_num;
	}

	public void setDate_address(String date_address) {
		this.date_address = date_address;
	}


	public void setDate_city(String date_city) {
		this.date_city = date_city;
	}


	public void setDate_desc(String date_desc) {
		this.date_desc = date_desc;
	}


	public void setDate_distance(String date_distance) {
		this.date_distance = date_distance;
	}


	/**
	 * Stores any int without a range check, including values outside the DATE_STATUS_* constants.
	 */
	public void setDate_join_status(int date_join_status) {
		this.date_join_status = date_join_status;
	}


	public void setDate_province(String date_province) {
		this.date_province = date_province;
	}


	/**
	 * Stores any int as given; nothing here limits it to either constant family.
	 */
	public void setDate_status(int date_status) {
		this.date_status = date_status;
	}


	public void setDate_time(long date_time) {
		this.date_time = date_time;
	}


	public void setDate_title(String date_title) {
		this.date_title = date_title;
	}


	public void setDate_type(int date_type) {
		this.date_type = date_type;
	}


	public void setDateline(long dateline) {
		this.dateline = dateline;
	}


	public void setDid(long did) {
		this.did = did;
	}
	/**
	 * Overwrites the count outright; nothing here increments or decrements it.
	 */
	public void setFollownum(int follownum) { this.follownum = follownum; }

	public void setInvite_num(int invite_num) {
		this.invite_num = invite_num;
	}


	public void setIs_recommend(int is_recommend) {
		this.is_recommend = is_recommend;
	}


	/**
	 * Accepts any int; nothing restricts it to 0 or 1.
	 */
	public void setIs_zanned(int is_zanned) {
		this.is_zanned = is_zanned;
	}


	public void setUser(UserBean user) {
		this.user = user;
	}


	/**
	 * Overwrites the like count outright with no bounds check.
	 */
	public void setZan_num(int zan_num) {
		this.zan_num = zan_num;
	}

	/**
	 * Joins most fields into one log string. The user is rendered through its own toString, or as
	 * null when absent.
	 */
	public String toString()
	{
		return "DateBean{did=" + did + ", date_type=" + date_type + ", date_title='" + date_title + '\'' + ", date_address='" + date_address + '\'' + ", zan_num=" + zan_num + ", follownum=" + follownum + ", accept_num=" + accept_num + ", invite_num=" + invite_num + ", date_time=" + date_time + ", date_province='" + date_province + '\'' + ", date_city='" + date_city + '\'' + ", date_desc='" + date_desc + '\'' + ", dateline=" + dateline + ", date_join_status=" + date_join_status + ", date_status=" + date_status + ", is_zanned=" + is_zanned + ", is_recommend=" + is_recommend + ", user=" + user + '}';
	}
}
