/*
 * LiveBillboardOutgo is a leaderboard row whose amount comes from the JSON key "offerMoney".
 */
package com.ixvono.android.snowball.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveBillboardOutgo extends LiveBillboard {

    @SerializedName(value = "offerMoney")
    private String mAmount;

    @Override
    public String getAmount() {
        return mAmount;
    }
}
