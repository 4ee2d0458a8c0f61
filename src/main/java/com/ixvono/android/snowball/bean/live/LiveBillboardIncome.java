package com.ixvono.android.snowball.bean.live;

import com.google.gson.a.c;

/**
 * Ranking entry whose amount comes from the "income" key.
 */
public class LiveBillboardIncome extends LiveBillboard {
    @c(a = "income")
    private String mAmount;

    @Override
    public String getAmount() {
        return mAmount;
    }
}
