/*
 * A read-only top-up choice parsed from a reply. money stays a string, so it is shown or sent as
 * given.
 */
package com.ixvono.android.snowball.bean.live;

/**
 * One amount choice of the wallet top-up: its id, the money paid and its label.
 */
public class Amount {

    private String id;
    private String money;
    private String desc;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getDesc() {
        return desc;
    }
}
