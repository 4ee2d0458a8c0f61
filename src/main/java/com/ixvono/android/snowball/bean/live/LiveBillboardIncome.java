/*
 * LiveBillboardIncome is a leaderboard row whose amount comes from the JSON key "income".
 */
package com.ixvono.android.snowball.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveBillboardIncome extends LiveBillboard {
    @SerializedName(value = "income")
    private String mAmount;

    @Override
    public String getAmount() {
        return mAmount;
    }
}
