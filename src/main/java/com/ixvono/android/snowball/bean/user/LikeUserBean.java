/*
 * Adds two read-only values to the shared user fields; with no setters, this class never changes
 * them itself.
 */
package com.ixvono.android.snowball.bean.user;

/**
 * A user who liked an item; unitId and timestamp page the list.
 */
public class LikeUserBean extends BaseUserBean {

    private String unitId;
    private long timestamp;

    public String getUnitId() {
        return unitId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
