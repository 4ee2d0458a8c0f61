package com.ixvono.android.snowball.bean.live;

import com.google.gson.a.c;

/**
 * Ranking entry whose amount comes from the "offerMoney" key.
 */
public class LiveBillboardOutgo extends LiveBillboard {

    @c(a = "offerMoney")
    private String mAmount;

    @Override
    public String getAmount() {
        return mAmount;
    }
}
