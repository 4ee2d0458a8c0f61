/*
 * Holds the fields shared by live-room descriptions: room and chat ids, title, view count, income,
 * owner and entry time. Gson fills the annotated fields from the JSON keys named in each
 * annotation. shareUrl has no annotation, so Gson matches it to a key of the same name. Subclasses
 * extend the parcel format by calling writeToParcel and the Parcel constructor first and then
 * adding their own fields, so the order of the base fields must stay fixed.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class LiveInfo implements Parcelable
{
    @SerializedName(value = "time")
    protected long mEnterTime;

    @SerializedName(value = "roomId")
    protected String mRoomId;

    @SerializedName(value = "title")
    protected String mTitle;

    @SerializedName(value = "viewNumber")
    protected String mCount;

    @SerializedName(value = "income")
    protected String mIncome;

    @SerializedName(value = "chatRoomId")
    protected String mChatRoomId;

    @SerializedName(value = "ownerInfo")
    protected LiveUser mOwner;

    private String shareUrl;

    public String getShareUrl()
    {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    public long getEnterTime()
    {
        return mEnterTime;
    }

    public String getRoomId()
    {
        return mRoomId;
    }

    public void setRoomId(String roomId)
    {
        mRoomId = roomId;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void setTitle(String title)
    {
        mTitle = title;
    }

    public String getCount()
    {
        return mCount;
    }

    public void setCount(String count)
    {
        mCount = count;
    }

    public String getIncome()
    {
        return mIncome;
    }

    public void setIncome(String income)
    {
        mIncome = income;
    }

    public String getChatRoomId()
    {
        return mChatRoomId;
    }

    public LiveUser getOwner()
    {
        return mOwner;
    }

    public void setOwner(LiveUser owner)
    {
        mOwner = owner;
    }

    /**
     * Subclass constructors chain to this empty constructor, and fields stay null or zero until
     * Gson or the setters fill them.
     */
    public LiveInfo()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The Parcel constructor reads these back one to one in this order. Adding, removing or
        // reordering a field here needs the same change there, or the subclass fields written
        // after these will be read from the wrong positions.
        dest.writeString(this.mRoomId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mCount);
        dest.writeString(this.mIncome);
        dest.writeString(this.mChatRoomId);
        dest.writeParcelable(this.mOwner, flags);
        dest.writeLong(this.mEnterTime);
        dest.writeString(this.shareUrl);
    }

    protected LiveInfo(Parcel in)
    {
        this.mRoomId = in.readString();
        this.mTitle = in.readString();
        this.mCount = in.readString();
        this.mIncome = in.readString();
        this.mChatRoomId = in.readString();
        // The owner is read with LiveUser's class loader so that its CREATOR can be found, and a
        // null owner written by writeParcelable comes back as null.
        this.mOwner = in.readParcelable(LiveUser.class.getClassLoader());
        this.mEnterTime = in.readLong();
        this.shareUrl = in.readString();
    }
}
