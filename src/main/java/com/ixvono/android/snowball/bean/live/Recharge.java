/*
 * A read-only wallet record from a reply. timestamp is a long and amount is a string, and neither
 * is converted here.
 */
package com.ixvono.android.snowball.bean.live;

/**
 * One top-up or income record of the wallet.
 */
public class Recharge {

    private long timestamp;
    private String amount;
    private String desc;

    public long getTimestamp() {
        return timestamp;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }
}
