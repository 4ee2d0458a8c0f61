/*
 * Adds one read-only visit time to the shared user fields, held as text rather than as a number.
 */
package com.ixvono.android.snowball.bean.user;

/**
 * A profile visitor with the time of the visit.
 */
public class VisitorBean extends BaseUserBean {

    private String visitTime;

    public String getVisitTime() {
        return visitTime;
    }
}
