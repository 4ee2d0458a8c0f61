/*
 * Profile of a live-room participant, built in three ways: by Gson from JSON, from the "dict"
 * attribute of a Hyphenate chat message, and from a Parcel. toAttribute produces the JSON object
 * that createUser reads back, so the two must agree on key names. The message and parcel formats
 * carry username, avatar, uid and the verified flag but not mFollow, which only Gson fills.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveUser implements Parcelable
{
    @SerializedName(value = "username")
    private String mUsername;

    @SerializedName(value = "avatar")
    private String mAvatar;

    @SerializedName(value = "uid")
    private String mUid;

    /**
     * Kept as an int, and isVerified returns this raw value rather than a boolean.
     */
    @SerializedName(value = "isVerified")
    private int mVerified;

    @SerializedName(value = "isFollow")
    private int mFollow;

    public int getFollow()
    {
        return mFollow;
    }

    public String getUsername()
    {
        return mUsername;
    }

    public void setUsername(String username)
    {
        mUsername = username;
    }

    public String getAvatar()
    {
        return mAvatar;
    }

    public void setAvatar(String avatar)
    {
        mAvatar = avatar;
    }

    public String getUid()
    {
        return mUid;
    }

    public void setUid(String uid)
    {
        mUid = uid;
    }

    public int isVerified()
    {
        return mVerified;
    }

    public void setVerified(int verified)
    {
        mVerified = verified;
    }

    /**
     * Missing keys in the dict fall back to "" and 0. For example, a dict with only a uid gives
     * username "", avatar "" and isVerified 0. If the attribute cannot be read, the
     * HyphenateException is caught and null is returned instead of a user.
     */
    public static LiveUser createUser(EMMessage msg)
    {
        JSONObject jsonObject;
        LiveUser liveUser = null;
        try
        {
            jsonObject = msg.getJSONObjectAttribute("dict");

            liveUser = new LiveUser();
            liveUser.setUsername(jsonObject.optString("username", ""));
            liveUser.setAvatar(jsonObject.optString("avatar", ""));
            liveUser.setUid(jsonObject.optString("uid", ""));
            liveUser.setVerified(jsonObject.optInt("isVerified", 0));
        }
        catch (HyphenateException e)
        {
            liveUser = null;
        }

        return liveUser;
    }

    /**
     * Writes the four keys that createUser reads. Passing a null field to JSONObject.put removes
     * that key, so a null avatar comes back from createUser as "".
     */
    public JSONObject toAttribute()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("avatar", mAvatar);
            json.put("uid", mUid);
            json.put("isVerified", mVerified);
            json.put("username", mUsername);
        }
        catch (JSONException e)
        {}
        return json;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The Parcel constructor reads these four fields in this exact order. mFollow is not
        // written, so it is 0 after a round trip through a parcel.
        dest.writeString(this.mUsername);
        dest.writeString(this.mAvatar);
        dest.writeString(this.mUid);
        dest.writeInt(this.mVerified);
    }

    public LiveUser()
    {
    }

    protected LiveUser(Parcel in)
    {
        this.mUsername = in.readString();
        this.mAvatar = in.readString();
        this.mUid = in.readString();
        this.mVerified = in.readInt();
    }

    public static final Parcelable.Creator<LiveUser> CREATOR = new Parcelable.Creator<LiveUser>()
    {
        public LiveUser createFromParcel(Parcel source)
        {
            return new LiveUser(source);
        }

        public LiveUser[] newArray(int size)
        {
            return new LiveUser[size];
        }
    };
}
