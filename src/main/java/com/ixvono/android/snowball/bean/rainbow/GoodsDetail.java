/*
 * Holds one goods item's detail, filled by Gson from the JSON keys named in @SerializedName and
 * read back through getters; only the system time can be changed after parsing. It can also travel
 * in a Parcel, but writeToParcel and the Parcel constructor carry just eight fields in one fixed
 * order: goods id, title, surplus, user limit, price, original price, freight and the attribute
 * array. After a round trip through a Parcel every other field holds its default, null for
 * references and 0 for the int and long fields.
 */
package com.ixvono.android.snowball.bean.rainbow;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.android.snowball.bean.special.SpecialTitleInfo;
import com.google.gson.annotations.SerializedName;

public class GoodsDetail implements Parcelable {

    @SerializedName(value = "type")
    int mType;                      // 商品类型

    @SerializedName(value = "h5")
    String mUrl;                    // h5外链

    @SerializedName(value = "adWords")
    String mAdWords;                 // 广告语

    @SerializedName(value = "goodsId")
    String mGoodsId;

    @SerializedName(value = "shareUrl")
    String mShareUrl;

    @SerializedName(value = "shareImgUrl")
    String mShareImgUrl;

    @SerializedName(value = "title")
    String mTitle;

    /**
     * Stock left is kept as the raw string the JSON sends; nothing here turns it into a number.
     */
    @SerializedName(value = "surplus")
    String mSurplus;

    @SerializedName(value = "limited")
    int mUserLimitCount;            // 每人购买张数不能超过的值

    @SerializedName(value = "status")
    int mStatus;                    // 开售状态

    @SerializedName(value = "sellTime")
    long mSellTime;                 // 开售时间

    @SerializedName(value = "systemTime")
    long mSystemTime;               // 系统时间

    @SerializedName(value = "price")
    String mPrice;

    @SerializedName(value = "originalPrice")
    String mOriginalPrice;

    @SerializedName(value = "freightMoney")
    String mFreightMoney;

    @SerializedName(value = "carouselUrl")
    String[] mCovers;               // 服务轮播图

    @SerializedName(value = "salesCount")
    String mSalesCount;             // 商品销售量

    @SerializedName(value = "info")
    SpecialTitleInfo[] mInfo;

    @SerializedName(value = "infoTitle")
    String mInfoTitle; 				// 商品详情描述标题

    @SerializedName(value = "att")
    String[] mAttr;

    public String[] getAttr() {
        return mAttr;
    }

    public int getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getAdWords() {
        return mAdWords;
    }

    public String getGoodsId() {
        return mGoodsId;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getShareImgUrl() {
        return mShareImgUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSurplus() {
        return mSurplus;
    }

    public int getUserLimitCount() {
        return mUserLimitCount;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getSellTime() {
        return mSellTime;
    }

    public long getSystemTime() {
        return mSystemTime;
    }

    /**
     * The only field that can change after parsing; it is not written to a Parcel, so a value set
     * here is lost when the object is parcelled and rebuilt.
     */
    public void setSystemTime(long mSystemTime) {
        this.mSystemTime = mSystemTime;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getOriginalPrice() {
        return mOriginalPrice;
    }

    public String getFreightMoney() {
        return mFreightMoney;
    }

    public String[] getCovers() {
        return mCovers;
    }

    public String getSalesCount() {
        return mSalesCount;
    }

    public SpecialTitleInfo[] getInfo() {
        return mInfo;
    }

    public String getInfoTitle() {
        return mInfoTitle;
    }

    /**
     * Gson fills the fields directly by reflection, so this constructor sets nothing.
     */
    public GoodsDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this write order must match the read order in the
        // Parcel constructor field by field; a new field has to be added at the same place in both
        // methods.
        dest.writeString(this.mGoodsId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mSurplus);
        dest.writeInt(this.mUserLimitCount);
        dest.writeString(this.mPrice);
        dest.writeString(this.mOriginalPrice);
        dest.writeString(this.mFreightMoney);
        // writeStringArray writes the length first, -1 for a null array, so createStringArray
        // gives back either null or an array of the same length.
        dest.writeStringArray(this.mAttr);
    }

    /**
     * Reads the eight fields in the order writeToParcel wrote them; type, links, ad words, times,
     * status, covers, sales count, info and info title stay at their defaults.
     */
    protected GoodsDetail(Parcel in) {
        this.mGoodsId = in.readString();
        this.mTitle = in.readString();
        this.mSurplus = in.readString();
        this.mUserLimitCount = in.readInt();
        this.mPrice = in.readString();
        this.mOriginalPrice = in.readString();
        this.mFreightMoney = in.readString();
        this.mAttr = in.createStringArray();
    }

    /**
     * Parcelable looks up this static field by name to rebuild instances; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Creator<GoodsDetail> CREATOR = new Creator<GoodsDetail>() {
        public GoodsDetail createFromParcel(Parcel source) {
            return new GoodsDetail(source);
        }

        public GoodsDetail[] newArray(int size) {
            return new GoodsDetail[size];
        }
    };
}
