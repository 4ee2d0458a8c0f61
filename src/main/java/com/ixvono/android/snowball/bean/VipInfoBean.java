/*
 * Serializable holder of a user's VIP profile: identity fields, VIP level, score and flag, an
 * expiry string, several display strings, and a list of ShowVip rows. Fields are declared between
 * their accessors rather than grouped, and each getter and setter simply reads or writes one
 * field. Because ShowVip is an inner class, every row in list is tied to an enclosing VipInfoBean
 * instance. toString prints uid through list but leaves out growing_value, vip_level_desc and
 * zank_agreement.
 */
package com.ixvono.android.snowball.bean;

import java.io.Serializable;
import java.util.List;

public class VipInfoBean implements Serializable {

    /**
     * Kept as a String, unlike vip_score and vip_level, so the value is stored as text with no
     * numeric handling.
     */
    private String growing_value;

    private String vip_level_desc;

    public String getGrowing_value() {
        return growing_value;
    }

    public void setGrowing_value(String growing_value) {
        this.growing_value = growing_value;
    }

    public String getZank_agreement() {
        return zank_agreement;
    }

    public void setZank_agreement(String zank_agreement) {
        this.zank_agreement = zank_agreement;
    }

    private String zank_agreement ;

    public String getVip_level_desc() {
        return vip_level_desc;
    }

    public void setVip_level_desc(String vip_level_desc) {
        this.vip_level_desc = vip_level_desc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Plain int with no range check; it reads 0 until set.
     */
    public int getWorkerAnt() {
        return workerAnt;
    }

    public void setWorkerAnt(int workerAnt) {
        this.workerAnt = workerAnt;
    }


    private String uid;


    private int workerAnt;

    /**
     * Plain int that reads 0 until set; nothing here derives it from vipDateline.
     */
    public int getOverday() {
        return overday;
    }

    public void setOverday(int overday) {
        this.overday = overday;
    }

    private int overday;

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

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    /**
     * The expiry is kept as an unparsed String; any date arithmetic is up to callers.
     */
    public String getVipDateline() {
        return vipDateline;
    }

    public void setVipDateline(String vipDateline) {
        this.vipDateline = vipDateline;
    }

    private String username;
    private String avatar;
    private String license;
    private String vipDateline;

    /**
     * Returns vip_level as stored; no check ties it to vip_score or vip.
     */
    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    private int vip_level;


    public int getVip_score() {
        return vip_score;
    }

    public void setVip_score(int vip_score) {
        this.vip_score = vip_score;
    }

    /**
     * An int flag here, while ShowVip.vip is a String, so the two are not interchangeable.
     */
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    private int vip_score;
    private int vip;

    /**
     * Returns the stored list reference itself, so changes made by the caller alter this bean's
     * list.
     */
    public List<ShowVip> getList() {
        return list;
    }

    public void setList(List<ShowVip> list) {
        this.list = list;
    }

    /**
     * Holds ShowVip rows; it is null until setList is called or a parse fills it.
     */
    private List<ShowVip> list;

    /**
     * A non-static inner class, so every ShowVip holds a hidden reference to an outer VipInfoBean;
     * Java serialization therefore also needs ShowVip to be Serializable, which it
     * declares.
     */
    class ShowVip implements Serializable {
        /**
         * Returns the show text of this row as stored.
         */
        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        String show;


        String normal;

        String vip;

        /**
         * Prints the row's three strings; a null value prints as null.
         */
        @Override
        public String toString() {
            return "ShowVip{" +
                    "show='" + show + '\'' +
                    ", normal='" + normal + '\'' +
                    ", vip='" + vip + '\'' +
                    '}';
        }
    }

    /**
     * Builds a single-line dump for logging. list is printed through its own toString, which in
     * turn calls each ShowVip's toString.
     */
    @Override
    public String toString() {
        return "VipInfoBean{" +
                "uid='" + uid + '\'' +
                ", workerAnt=" + workerAnt +
                ", overday=" + overday +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", license='" + license + '\'' +
                ", vipDateline='" + vipDateline + '\'' +
                ", vip_level=" + vip_level +
                ", vip_score=" + vip_score +
                ", vip=" + vip +
                ", list=" + list +
                '}';
    }
}
