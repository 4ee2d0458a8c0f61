/*
 * LiveAudience holds one viewer's uid, username, avatar and verified flag, and can be sent through
 * a Parcel. There are no setters, so the values come only from the Parcel constructor or from
 * reflection.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveAudience implements Parcelable {
    private String mUid;
    private String mUsername;
    private String mAvatar;
    /**
     * Stored as an int; isVerified turns it into a boolean.
     */
    private int isVerified;

    public String getUid() {
        return mUid;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getUsername() {
        return mUsername;
    }

    public boolean isVerified() {
        // Any nonzero value counts as verified, so 1 and 2 both give true and only 0 gives false.
        return isVerified != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is uid, username, avatar, verified flag; the Parcel constructor must read in the
        // same order.
        dest.writeString(this.mUid);
        dest.writeString(this.mUsername);
        dest.writeString(this.mAvatar);
        dest.writeInt(this.isVerified);
    }

    public LiveAudience() {
    }

    protected LiveAudience(Parcel in) {
        this.mUid = in.readString();
        this.mUsername = in.readString();
        this.mAvatar = in.readString();
        this.isVerified = in.readInt();
    }

    public static final Parcelable.Creator<LiveAudience> CREATOR = new Parcelable.Creator<LiveAudience>() {
        @Override
        public LiveAudience createFromParcel(Parcel source) {
            return new LiveAudience(source);
        }

        @Override
        public LiveAudience[] newArray(int size) {
            return new LiveAudience[size];
        }
    };
}
