/*
 * Read-only holder for a blocked user. uid is a string here, unlike the long uid in AccountDO, so
 * ids from the two must be converted before they are compared.
 */
package com.ixvono.android.snowball.bean;

/**
 * A user on the current user's block list.
 */
public class BlockUserBean {

    private String uid;
    private String username;
    private String avatar;
    private String province;
    private String city;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
