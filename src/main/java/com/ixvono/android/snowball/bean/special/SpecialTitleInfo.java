/*
 * A parcelable paragraph of three strings, written to a parcel and read back in one fixed order.
 * It has no setters, so the parcel constructor is the only shown code that fills its fields.
 */
package com.ixvono.android.snowball.bean.special;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One paragraph of a special (topic) or goods detail: a title, its text and a picture, any of them
 * may be empty.
 */
public class SpecialTitleInfo implements Parcelable {

    private String title;
    private String content;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public SpecialTitleInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the parcel constructor (title, content, image), or every later
        // string is read into the wrong field; null strings come back as null.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.image);
    }

    protected SpecialTitleInfo(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.image = in.readString();
    }

    /**
     * Used by Android, by the name CREATOR, to rebuild paragraphs and typed arrays of them from a
     * parcel.
     */
    public static final Parcelable.Creator<SpecialTitleInfo> CREATOR = new Parcelable.Creator<SpecialTitleInfo>() {
        @Override
        public SpecialTitleInfo createFromParcel(Parcel source) {
            return new SpecialTitleInfo(source);
        }

        @Override
        public SpecialTitleInfo[] newArray(int size) {
            return new SpecialTitleInfo[size];
        }
    };
}
