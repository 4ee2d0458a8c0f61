/*
 * Base goods item that Gson fills from JSON and that MyRainbow and RainbowDetail.Rainbow extend.
 * Most getters return the raw strings; getPrice and isRecommend turn them into a default and a
 * flag. All eight fields cross a Parcel in one fixed order, and the subclasses write their own
 * fields after calling super.writeToParcel, so this order is shared by the whole hierarchy.
 */
package com.ixvono.android.snowball.bean.rainbow;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 商品本体.
 */
public class Rainbow implements Parcelable {

    @SerializedName(value = "rainbowId")
    String mRainbowId;

    @SerializedName(value = "title")
    String mTitle;

    @SerializedName(value = "price")
    String mPrice;

    /**
     * Kept as the raw string; isRecommend turns it into a boolean.
     */
    @SerializedName(value = "is_recommend")
    String mRecommend;

    @SerializedName(value = "cover_url")
    String mCoverUrl;

    @SerializedName(value = "city")
    String mCity;

    @SerializedName(value = "showtime")
    String mShowTime;

    @SerializedName(value = "timestamp")
    String mTimeStamp;

    public String getRainbowId() {
        return mRainbowId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        // Null and "" both give "0", so callers get "0" rather than an empty value; "12.5" comes
        // back unchanged.
        return TextUtils.isEmpty(mPrice)?"0":mPrice;
    }

    public boolean isRecommend() {
        // Only the exact string "1" counts; "0", "true" and null all give false.
        return TextUtils.equals("1", mRecommend);
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getCity() {
        return mCity;
    }

    public String getShowTime() {
        return mShowTime;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public Rainbow() {
    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public Rainbow(String rainbowId) {
        mRainbowId = rainbowId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the start of every subclass parcel too, so changing it here also breaks
     * reading MyRainbow and RainbowDetail.Rainbow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRainbowId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mPrice);
        dest.writeString(this.mRecommend);
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mCity);
        dest.writeString(this.mShowTime);
        dest.writeString(this.mTimeStamp);
    }

    protected Rainbow(Parcel in) {
        this.mRainbowId = in.readString();
        this.mTitle = in.readString();
        this.mPrice = in.readString();
        this.mRecommend = in.readString();
        this.mCoverUrl = in.readString();
        this.mCity = in.readString();
        this.mShowTime = in.readString();
        this.mTimeStamp = in.readString();
    }

    public static final Creator<Rainbow> CREATOR = new Creator<Rainbow>() {
        public Rainbow createFromParcel(Parcel source) {
            return new Rainbow(source);
        }

        public Rainbow[] newArray(int size) {
            return new Rainbow[size];
        }
    };
}
