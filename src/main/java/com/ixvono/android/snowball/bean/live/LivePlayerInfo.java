/*
 * Room details seen by a viewer. On top of LiveInfo it adds the stream state, the RTMP playback
 * URL, audience ids and a mute flag, all filled by Gson. The parcel format adds these four fields
 * after the base fields, and CREATOR rebuilds them in the same order.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class LivePlayerInfo extends LiveInfo
{
    @SerializedName(value = "state")
    private int mStatus;

    @SerializedName(value = "rtmpLiveUrl")
    private String mRtmpLiveUrl;



    @SerializedName(value = "audienceIds")
    private String[] mAudience;

    /**
     * Stored as an int from the "isGag" key. Only 1 means blocked, so 0, 2 or an absent key all
     * read as not blocked.
     */
    @SerializedName(value = "isGag")
    private int mBlockVoice;

    /**
     * Values of mStatus as read by isLiving.
     */
    public static final int STATUS_LIVING = 1;
    public static final int STATUS_END = 2;
    public static final int STATUS_TERMINATE = 3;

    public String[] getAudience()
    {
        return mAudience;
    }


    public String getRtmpLiveUrl()
    {
        return mRtmpLiveUrl;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public boolean isLiving()
    {
        // Any status other than 2 or 3 counts as live. For example, 1, or 0 when "state" is absent
        // from the JSON, gives true, while 2 gives false.
        return mStatus != STATUS_END && mStatus != STATUS_TERMINATE;
    }

    public boolean isBlockVoice()
    {
        return mBlockVoice == 1;
    }

    public void setBlockVoice(boolean blockVoice)
    {
        mBlockVoice = blockVoice ? 1 : 0;
    }

    public LivePlayerInfo()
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
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mStatus);
        dest.writeString(this.mRtmpLiveUrl);
        // writeStringArray accepts a null array, and createStringArray reads it back as null.
        dest.writeStringArray(this.mAudience);
        dest.writeInt(this.mBlockVoice);
    }

    protected LivePlayerInfo(Parcel in)
    {
        super(in);
        this.mStatus = in.readInt();
        this.mRtmpLiveUrl = in.readString();
        this.mAudience = in.createStringArray();
        this.mBlockVoice = in.readInt();
    }

    public static final Creator<LivePlayerInfo> CREATOR = new Creator<LivePlayerInfo>()
    {
        public LivePlayerInfo createFromParcel(Parcel source)
        {
            return new LivePlayerInfo(source);
        }

        public LivePlayerInfo[] newArray(int size)
        {
            return new LivePlayerInfo[size];
        }
    };
}
