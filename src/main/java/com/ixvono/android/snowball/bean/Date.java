/*
 * Holds one date card. The class name clashes with java.util.Date, so a file that needs both must
 * write one of them fully qualified. Ids are mixed: unitId is a long and uid a string.
 */
package com.ixvono.android.snowball.bean;

/**
 * A date card of the match and date lists: the user who posted it and whether a request was sent.
 */
public class Date {

    private long unitId;
    private String uid;
    private String username;
    private String avatar;
    private int vip;
    private int age;
    private int height;
    private int weight;
    /**
     * These four are free strings as delivered, not enums, and their values are not checked here.
     */
    private String sex_type;
    private String body_type;
    private String relationship_status;
    private String constellation;
    /**
     * distance and lastactive are display text from the server, not numbers to compute with.
     */
    private String distance;
    private String lastactive;
    private String province;
    private String city;
    /**
     * request is a plain boolean with no setter, so it shows the state at parse time only.
     */
    private boolean request;

    public long getUnitId() {
        return unitId;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVip() {
        return vip;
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

    public String getSex_type() {
        return sex_type;
    }

    public String getBody_type() {
        return body_type;
    }

    public String getRelationship_status() {
        return relationship_status;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getDistance() {
        return distance;
    }

    public String getLastactive() {
        return lastactive;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public boolean isRequest() {
        return request;
    }
}
