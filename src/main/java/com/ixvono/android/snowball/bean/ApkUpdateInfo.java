/*
 * Holds the reply of the version check. Every field has a getter and a setter, so an instance can
 * be built by hand as well as parsed.
 */
package com.ixvono.android.snowball.bean;

/**
 * The version check reply: newest version, its name, the oldest version still allowed, update
 * type, notes and APK url.
 */
public class ApkUpdateInfo {

    /**
     * version is an integer code, while the oldest allowed version exists only as the
     * minVersionName string. Any check against the minimum therefore has to work from a name, not
     * a number.
     */
    private int version;
    private String versionName;
    private String minVersionName;
    /**
     * The values updateType can take are not defined here.
     */
    private int updateType;
    private String updateInfo;
    private String url;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMinVersionName() {
        return minVersionName;
    }

    public void setMinVersionName(String minVersionName) {
        this.minVersionName = minVersionName;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
