package com.ixvono.android.snowball.bean.goods;

import com.google.gson.a.c;

import java.util.List;

/**
 * Home goods payload: category list plus a cart flag.
 */
public class HomeGoods {
    /**
     * 分类
     */
    @c(a = "classify")
    List<Classify> mClassifies;

    @c(a = "isCartEmpty")
    int mCartEmpty;

    public List<Classify> getClassifies() {
        return mClassifies;
    }

    /**
     * 购物车是否为空
     * @return true 为空，反之
     */
    public boolean getCartEmpty() {
        // Any nonzero value, not only 1, counts as non-empty.
        return mCartEmpty == 0;
    }
}
