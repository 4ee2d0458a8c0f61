/*
 * Holds one banner ad and can be passed in a Parcel. writeToParcel and the Parcel constructor move
 * the five fields in one fixed order.
 */
package com.ixvono.android.snowball.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad of a banner pager; rate is the height-to-width ratio as a string.
 */
public class CircleAdBean implements Parcelable {

    private String content;
    private String pic;
    /**
     * Stays a string, so the view that uses it must parse it. For example, "0.5" means a banner
     * half as tall as it is wide.
     */
    private String rate;
    /**
     * Has only a getter, so it is set only by parsing or by the Parcel constructor.
     */
    private int type;
    private String url;

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CircleAdBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (content, pic, rate, type, url) must match the reads in the Parcel
        // constructor exactly. A field added on one side and not the other shifts every later
        // read.
        dest.writeString(this.content);
        dest.writeString(this.pic);
        dest.writeString(this.rate);
        dest.writeInt(this.type);
        dest.writeString(this.url);
    }

    /**
     * Used by CREATOR; it reads the fields back in the same order writeToParcel wrote them.
     */
    protected CircleAdBean(Parcel in) {
        this.content = in.readString();
        this.pic = in.readString();
        this.rate = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
    }

    /**
     * The static field Android looks up by name to rebuild a CircleAdBean from a Parcel; newArray
     * sizes the typed arrays.
     */
    public static final Parcelable.Creator<CircleAdBean> CREATOR = new Parcelable.Creator<CircleAdBean>() {
        @Override
        public CircleAdBean createFromParcel(Parcel source) {
            return new CircleAdBean(source);
        }

        @Override
        public CircleAdBean[] newArray(int size) {
            return new CircleAdBean[size];
        }
    };
}
