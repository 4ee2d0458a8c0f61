/*
 * Snapshot of a room's changing figures: view count, income, state and audience ids. It reads
 * these from the same JSON keys that LiveInfo and LivePlayerInfo use. It stands alone rather than
 * extending LiveInfo and parcels its four fields in the order they are declared.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveRoomInfo implements Parcelable
{
    /**
     * Count and income arrive as strings, so any numeric handling is left to callers.
     */
    @SerializedName(value = "viewNumber")
    protected String mCount;

    @SerializedName(value = "income")
    protected String mIncome;

    /**
     * Uses the same "state" key as LivePlayerInfo, whose STATUS_ constants give 1, 2 and 3 their
     * meaning. setStatus accepts any int.
     */
    @SerializedName(value = "state")
    private int mStatus;

    @SerializedName(value = "audienceIds")
    private String[] mAudience;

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

    public int getStatus()
    {
        return mStatus;
    }

    public void setStatus(int status)
    {
        mStatus = status;
    }

    public String[] getAudience()
    {
        return mAudience;
    }

    public LiveRoomInfo()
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
        // This order must match the Parcel constructor below field for field, with the int read
        // between the strings and the array.
        dest.writeString(this.mCount);
        dest.writeString(this.mIncome);
        dest.writeInt(this.mStatus);
        dest.writeStringArray(this.mAudience);
    }

    protected LiveRoomInfo(Parcel in)
    {
        this.mCount = in.readString();
        this.mIncome = in.readString();
        this.mStatus = in.readInt();
        this.mAudience = in.createStringArray();
    }

    public static final Creator<LiveRoomInfo> CREATOR = new Creator<LiveRoomInfo>()
    {
        public LiveRoomInfo createFromParcel(Parcel source)
        {
            return new LiveRoomInfo(source);
        }

        public LiveRoomInfo[] newArray(int size)
        {
            return new LiveRoomInfo[size];
        }
    };
}
