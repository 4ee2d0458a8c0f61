/*
 * Room details for the broadcasting side. On top of LiveInfo it holds the RTMP publish URL and a
 * raw stream JSON string. The publish URL comes from the "publishRtmpUrl" key, while mStreamJSON
 * is set through setStreamJSON. Both are parceled after the base fields.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class LiveStreamInfo extends LiveInfo
{
    @SerializedName(value = "publishRtmpUrl")
    private String mRtmpPublishUrl;

    /**
     * Has no annotation, so Gson would only match it to a key named mStreamJSON. Otherwise it
     * stays null until setStreamJSON is called.
     */
    private String mStreamJSON;

    public String getRtmpPublishUrl()
    {
        return mRtmpPublishUrl;
    }

    public String getStreamJSON()
    {
        return mStreamJSON;
    }

    public void setStreamJSON(String JSON)
    {
        mStreamJSON = JSON;
    }

    public LiveStreamInfo()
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
        // The base fields are written first, so the Parcel constructor must call super(in) before
        // it reads these two strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mRtmpPublishUrl);
        dest.writeString(this.mStreamJSON);
    }

    protected LiveStreamInfo(Parcel in)
    {
        super(in);
        this.mRtmpPublishUrl = in.readString();
        this.mStreamJSON = in.readString();
    }

    public static final Creator<LiveStreamInfo> CREATOR = new Creator<LiveStreamInfo>()
    {
        public LiveStreamInfo createFromParcel(Parcel source)
        {
            return new LiveStreamInfo(source);
        }

        public LiveStreamInfo[] newArray(int size)
        {
            return new LiveStreamInfo[size];
        }
    };

    public class LiveStreamInfoTypeAdapter implements JsonDeserializer<LiveStreamInfo>
    {
        @Override
        public LiveStreamInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
        {
            return null;
        }
    }
}
