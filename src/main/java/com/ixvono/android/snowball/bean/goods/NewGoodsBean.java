/*
 * NewGoodsBean holds a Goods, a Banner and an int type for one entry, all set through setters. It
 * is not Parcelable and has no JSON annotations.
 */
package com.ixvono.android.snowball.bean.goods;

public class NewGoodsBean {
    private Goods mGoods;
    private Banner mBanner;
    int type;

    public Goods getGoods() {
        return mGoods;
    }

    public void setGoods(Goods goods) {
        this.mGoods = goods;
    }

    public Banner getBanner() {
        return mBanner;
    }

    public void setBanner(Banner banner) {
        this.mBanner = banner;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
