/*
 * Holds one album photo and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the five strings in the same order. CREATOR
 * is what the framework uses to rebuild instances on the receiving side.
 */
package com.ixvono.android.snowball.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of a user's album with its counters.
 */
public class AlbumPhoto implements Parcelable {

    private String pid;
    private String url;
    private String smallUrl;
    private String commentCount;
    private String likeCount;

    public String getPid() {
        return pid;
    }

    public String getUrl() {
        return url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this empty
     * one is written out to keep the no-argument form.
     */
    public AlbumPhoto() {
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order pid, url, smallUrl, commentCount, likeCount must match the reads in
        // AlbumPhoto(Parcel). Swapping two lines on one side would silently swap those values on
        // the other side. Null strings survive the round trip.
        dest.writeString(this.pid);
        dest.writeString(this.url);
        dest.writeString(this.smallUrl);
        dest.writeString(this.commentCount);
        dest.writeString(this.likeCount);
    }

    protected AlbumPhoto(Parcel in) {
        this.pid = in.readString();
        this.url = in.readString();
        this.smallUrl = in.readString();
        this.commentCount = in.readString();
        this.likeCount = in.readString();
    }

    /**
     * The framework finds this static field by the name CREATOR. newArray only allocates an array,
     * and its slots start as null.
     */
    public static final Parcelable.Creator<AlbumPhoto> CREATOR = new Parcelable.Creator<AlbumPhoto>() {
        @Override
        public AlbumPhoto createFromParcel(Parcel source) {
            return new AlbumPhoto(source);
        }

        @Override
        public AlbumPhoto[] newArray(int size) {
            return new AlbumPhoto[size];
        }
    };
}
