/*
 * Holds a live user's profile as parsed by Gson from the keys named in the SerializedName
 * annotations. It covers identity, avatar, location, follow and fan counts, the follow and gag
 * flags, live spending and income, body details and a list of UserFiled entries. The class has
 * only getters, so its values come from Gson or from a Parcel. writeToParcel and the Parcel
 * constructor walk the sixteen fields in one fixed order. A new field must be added at the same
 * position in both.
 */
package com.ixvono.android.snowball.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.android.snowball.bean.UserFiled;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LiveUserDetail implements Parcelable {

    @SerializedName(value = "uid")
    private String mUid;
    @SerializedName(value = "small_avatar")
    private String mAvatar; // 用户头像
    @SerializedName(value = "province")
    private String mProvince; // 省份
    @SerializedName(value = "city")
    private String mCity; // 城市
    @SerializedName(value = "username")
    private String mUsername;
    @SerializedName(value = "follownum")
    private int mFollowNum;
    @SerializedName(value = "fansnum")
    private int mFansNum;
    @SerializedName(value = "followStatus")
    private int mFollowStatus; // 0:没有关注 1:已关注
    @SerializedName(value = "isGag")
    private int isBanVoice; // 主播是否被禁语禁止 1:被禁止 0 未被禁止

    @SerializedName(value = "liveOutlay")
    private double mLiveOutlay;
    @SerializedName(value = "liveIncome")
    private double mLiveIncome;

    @SerializedName(value = "age")
    private String mAge;
    @SerializedName(value = "weight")
    private String mWeight;
    @SerializedName(value = "height")
    private String mHeight;
    @SerializedName(value = "sex_type")
    private String mSexType;

    @SerializedName(value = "base_info")
    private List<UserFiled> baseInfo;

    public String getSexType() {
        return mSexType;
    }

    public double getLiveIncome() {
        return mLiveIncome;
    }

    public String getAge() {
        return mAge;
    }

    public String getWeight() {
        return mWeight;
    }

    public String getHeight() {
        return mHeight;
    }

    public double getLiveOutlay() {
        return mLiveOutlay;
    }

    public List<UserFiled> getBaseInfo() {
        return baseInfo;
    }

    /**
     * Any nonzero status counts as followed, so a value such as 2 also returns true. Only 0 reads
     * as not followed.
     */
    public boolean isFollow() {
        return mFollowStatus != 0;
    }

    public String getUid() {
        return mUid;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getUsername() {
        return mUsername;
    }

    public int getFollowNum() {
        return mFollowNum;
    }

    public int getFansNum() {
        return mFansNum;
    }

    /**
     * Returns the raw isGag integer, not a boolean, so any check on it has to compare the number
     * itself.
     */
    public int getIsBanVoice() {
        return isBanVoice;
    }

    public LiveUserDetail() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUid);
        dest.writeString(this.mAvatar);
        dest.writeString(this.mProvince);
        dest.writeString(this.mCity);
        dest.writeString(this.mUsername);
        dest.writeInt(this.mFollowNum);
        dest.writeInt(this.mFansNum);
        dest.writeInt(this.mFollowStatus);
        dest.writeInt(this.isBanVoice);
        // The two doubles come right after the four ints. The constructor reads them with
        // readDouble at the same spot; if it did not, every later string would be read from the
        // wrong bytes.
        dest.writeDouble(this.mLiveOutlay);
        dest.writeDouble(this.mLiveIncome);
        dest.writeString(this.mAge);
        dest.writeString(this.mWeight);
        dest.writeString(this.mHeight);
        dest.writeString(this.mSexType);
        // writeList stores each element along with its type. That is why the constructor passes
        // the UserFiled class loader to readList.
        dest.writeList(this.baseInfo);
    }

    protected LiveUserDetail(Parcel in) {
        this.mUid = in.readString();
        this.mAvatar = in.readString();
        this.mProvince = in.readString();
        this.mCity = in.readString();
        this.mUsername = in.readString();
        this.mFollowNum = in.readInt();
        this.mFansNum = in.readInt();
        this.mFollowStatus = in.readInt();
        this.isBanVoice = in.readInt();
        this.mLiveOutlay = in.readDouble();
        this.mLiveIncome = in.readDouble();
        this.mAge = in.readString();
        this.mWeight = in.readString();
        this.mHeight = in.readString();
        this.mSexType = in.readString();
        // A new list is created before readList fills it. After unparcelling, getBaseInfo
        // therefore returns a list object even when the JSON had no base_info key.
        this.baseInfo = new ArrayList<UserFiled>();
        in.readList(this.baseInfo, UserFiled.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveUserDetail> CREATOR = new Parcelable.Creator<LiveUserDetail>() {
        @Override
        public LiveUserDetail createFromParcel(Parcel source) {
            return new LiveUserDetail(source);
        }

        @Override
        public LiveUserDetail[] newArray(int size) {
            return new LiveUserDetail[size];
        }
    };
}
