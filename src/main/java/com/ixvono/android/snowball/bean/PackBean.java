/*
 * Plain record for one pack: id, name, description, download URL and a vipOnly flag. The string
 * fields start null and the flag starts at 0.
 */
package com.ixvono.android.snowball.bean;

public class PackBean {

    private String desc;
    private String packId;
    private String name;
    /**
     * An int rather than a boolean; nothing in this class gives meaning to particular values.
     */
    private int vipOnly;
    /**
     * The pack's URL, kept apart from the id; nothing here builds one from the other.
     */
    private String packUrl;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getPackId() {
        return packId;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public int getVipOnly() {
        return vipOnly;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public void setVipOnly(int vipOnly) {
        this.vipOnly = vipOnly;
    }

    /**
     * Prints every field for logging. packId appears without quotes, unlike the other strings, and
     * null fields print as null.
     */
    @Override
    public String toString() {
        return "PackBean{" +
                "desc='" + desc + '\'' +
                ", packId=" + packId +
                ", name='" + name + '\'' +
                ", vipOnly=" + vipOnly +
                ", packUrl='" + packUrl + '\'' +
                '}';
    }
}
