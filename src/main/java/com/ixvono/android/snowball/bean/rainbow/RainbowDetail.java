/*
 * Gson result for one Rainbow detail page: the item and its provider, with nested types for each
 * part. The nested Rainbow adds stock, sale status, prices, images, contact, location, description
 * blocks and like state to the base Rainbow, and implements Likable by storing the liked flag as
 * "1" or "0". Provider and Location are Parcelable on their own, and the nested Rainbow writes its
 * Location inside its own parcel. Notice, info blocks and like data are not parcelled, so a detail
 * rebuilt from a Parcel has them null or zero.
 */
package com.ixvono.android.snowball.bean.rainbow;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixvono.android.snowball.bean.Likable;
import com.ixvono.android.snowball.bean.Like;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RainbowDetail {

    @SerializedName(value = "rainbow")
    Rainbow mRainbow;

    @SerializedName(value = "provider")
    Provider mProvider;

    public Rainbow getRainbow() {
        return mRainbow;
    }

    public Provider getProvider() {
        return mProvider;
    }

    /**
     * Base provider shared with ProviderDetail.Provider, which appends desc and tel after these
     * four fields in the Parcel.
     */
    public static class Provider implements Parcelable {
        @SerializedName(value = "name")
        String mName;

        @SerializedName(value = "address")
        String mAddress;

        @SerializedName(value = "cover_url")
        String mCover;

        @SerializedName(value = "providerId")
        String mProviderId;

        public String getProviderId() {
            return mProviderId;
        }

        public String getName() {
            return mName;
        }

        public String getAddress() {
            return mAddress;
        }

        public String getCover() {
            return mCover;
        }

        public Provider() {}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id goes first although it is declared last; the Parcel constructor reads in this
            // same order, and the subclass's fields start right after the cover.
            dest.writeString(this.mProviderId);
            dest.writeString(this.mName);
            dest.writeString(this.mAddress);
            dest.writeString(this.mCover);
        }

        protected Provider(Parcel in) {
            this.mProviderId = in.readString();
            this.mName = in.readString();
            this.mAddress = in.readString();
            this.mCover = in.readString();
        }

        public static final Parcelable.Creator<Provider> CREATOR = new Parcelable.Creator<Provider>() {
            public Provider createFromParcel(Parcel source) {
                return new Provider(source);
            }

            public Provider[] newArray(int size) {
                return new Provider[size];
            }
        };
    }

    /**
     * Has the same simple name as the base class, so the base is named in full in the extends
     * clause; inside this file Rainbow means this nested class.
     */
    public static class Rainbow extends com.ixvono.android.snowball.bean.rainbow.Rainbow implements Likable{

        @SerializedName(value = "notice")
        String mNotice;                 // 本红包须知

        @SerializedName(value = "surplus")
        String mSurplus;                // 剩余库存

        @SerializedName(value = "status")
        String mStatus;                 // 红包开售状态

        @SerializedName(value = "discount_price")
        String mDiscountPrice;          // 折扣价

        /**
         * Detail images come from the JSON key "image", apart from the base cover_url.
         */
        @SerializedName(value = "image")
        String[] mCovers;

        @SerializedName(value = "closetime")
        String mCloseTime;

        @SerializedName(value = "tel")
        private String mTel;

        @SerializedName(value = "address")
        String mAddress;

        @SerializedName(value = "loc")
        Location mLocation;

        @SerializedName(value = "info")
        RainbowDesc[] mInfo;

        /**
         * Kept as a string to match the JSON; isLiked and setIsLiked convert to and from a
         * boolean.
         */
        @SerializedName(value = "isLiked")
        private String mIsLiked;

        @SerializedName(value = "like")
        private List<Like> mLike;

        @SerializedName(value = "likeNumber")
        int mLikeNumber;

        @SerializedName(value = "shareUrl")
        String mShareUrl;

        @SerializedName(value = "shareImgUrl")
        String mShareImgUrl;

        @SerializedName(value = "user_limit_count")
        int mUserLimitCount;

        @Override
        public List<Like> getLike() {
            return mLike;
        }

        @Override
        public void setLike(List<Like> mLike) {
            // Replaces the list reference only; the like count is a separate field and is not
            // recounted here.
            this.mLike = mLike;
        }

        @Override
        public int getLikeNumber() {
            return mLikeNumber;
        }

        @Override
        public void setLikeNumber(int likeNumber) {
            mLikeNumber = likeNumber;
        }

        @Override
        public boolean isLiked() {
            // Only "1" means liked; null or any other string does not.
            return TextUtils.equals("1", mIsLiked);
        }

        @Override
        public void setIsLiked(boolean isLiked) {
            // Writes "1" or "0", so isLiked reads back the same boolean.
            mIsLiked = isLiked ? "1" : "0";
        }

        public String getAddress() {
            return mAddress;
        }

        public String getSurplus() {
            return mSurplus;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        public String getDiscountPrice() {
            // As with getPrice in the base, null or empty becomes "0".
            return TextUtils.isEmpty(mDiscountPrice)?"0":mDiscountPrice;
        }

        public String[] getCovers() {
            return mCovers;
        }

        public String getCloseTime() {
            return mCloseTime;
        }

        public String getNotice() {
            return mNotice;
        }

        public RainbowDesc[] getInfo() {
            return mInfo;
        }

        public Location getLocation() {
            return mLocation;
        }

        public int getUserLimitCount() {
            return mUserLimitCount;
        }

        public String getShareUrl() {
            return mShareUrl;
        }

        public String getShareImgUrl() {
            return mShareImgUrl;
        }

        public String getTel() {
            return mTel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base fields first, then these in the order the Parcel constructor reads them;
            // notice, info, like list, liked flag and like count are never written.
            super.writeToParcel(dest, flags);
            dest.writeString(this.mSurplus);
            dest.writeString(this.mStatus);
            dest.writeString(this.mDiscountPrice);
            dest.writeStringArray(this.mCovers);
            dest.writeString(this.mCloseTime);
            // writeParcelable writes a null marker for a null location, so a missing location
            // comes back as null.
            dest.writeParcelable(this.mLocation, 0);
            dest.writeInt(this.mUserLimitCount);
            dest.writeString(this.mTel);
            dest.writeString(this.mAddress);
            dest.writeString(this.mShareUrl);
            dest.writeString(this.mShareImgUrl);
        }

        public Rainbow() {}

        /**
         * Reads in writeToParcel's order after super(in) has used up the base fields.
         */
        protected Rainbow(Parcel in) {
            super(in);
            this.mSurplus = in.readString();
            this.mStatus = in.readString();
            this.mDiscountPrice = in.readString();
            this.mCovers = in.createStringArray();
            this.mCloseTime = in.readString();
            // These two are never in the parcel; the assignments read no data, so they do not
            // shift the reads that follow.
            this.mNotice = null;
            this.mInfo = null;
            // Location's class loader lets the Parcel find Location.CREATOR when it rebuilds the
            // object.
            this.mLocation = in.readParcelable(Location.class.getClassLoader());
            this.mUserLimitCount = in.readInt();
            this.mTel = in.readString();
            this.mAddress = in.readString();
            this.mShareUrl = in.readString();
            this.mShareImgUrl = in.readString();
        }

        public static final Parcelable.Creator<Rainbow> CREATOR = new Parcelable.Creator<Rainbow>() {
            public Rainbow createFromParcel(Parcel source) {
                return new Rainbow(source);
            }

            public Rainbow[] newArray(int size) {
                return new Rainbow[size];
            }
        };

    }

    /**
     * One description block: a title, text, and image URLs, with a ratios array kept as strings
     * beside them; nothing here checks that the two arrays have the same length.
     */
    public static class RainbowDesc {
        @SerializedName(value = "title")
        String mTitle;

        @SerializedName(value = "content")
        String mContent;

        @SerializedName(value = "image")
        String[] mImages;

        @SerializedName(value = "ratio")
        String[] mRatios;

        public String getContent() {
            return mContent;
        }

        public String getTitle() {
            return mTitle;
        }

        public String[] getImages() {
            return mImages;
        }

        public String[] getRatios() {
            return mRatios;
        }
    }

    /**
     * Coordinates stay the strings the JSON sends; nothing here parses them into numbers.
     */
    public static class Location implements Parcelable {
        @SerializedName(value = "lng")
        String mLng;

        @SerializedName(value = "lat")
        String mLat;

        public String getLng() {
            return mLng;
        }

        public String getLat() {
            return mLat;
        }

        public boolean isValid() {
            // Both must be non-empty: a location with only one coordinate, or "" for either, is
            // invalid.
            return !TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Longitude then latitude, the order the Parcel constructor reads them back in.
            dest.writeString(this.mLng);
            dest.writeString(this.mLat);
        }

        public Location() {
        }

        protected Location(Parcel in) {
            this.mLng = in.readString();
            this.mLat = in.readString();
        }

        public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
            public Location createFromParcel(Parcel source) {
                return new Location(source);
            }

            public Location[] newArray(int size) {
                return new Location[size];
            }
        };
    }
}
