/*
 * HomeGoods holds the category list and a cart-empty flag read from JSON by Gson.
 */
package com.ixvono.android.snowball.bean.goods;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeGoods {
    /**
     * 分类
     */
    @SerializedName(value = "classify")
    List<Classify> mClassifies;

    /**
     * Raw integer from the JSON key "isCartEmpty"; getCartEmpty turns it into a boolean.
     */
    @SerializedName(value = "isCartEmpty")
    int mCartEmpty;

    public List<Classify> getClassifies() {
        return mClassifies;
    }

    /**
     * 购物车是否为空
     * @return true 为空，反之
     */
    public boolean getCartEmpty() {
        // Only 0 gives true; 1 or any other value gives false.
        return mCartEmpty == 0;
    }
}
