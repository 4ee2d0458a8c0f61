/*
 * Carries only a goods id and can be passed in a Parcel, so a detail page can be opened from
 * nothing more than that id.
 */
package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods item as passed to its detail page; made from an id alone when opened by link.
 */
public class Goods implements Parcelable {

    private String id;

    public String getId() {
        return id;
    }

    /**
     * The only public way to build one. A null id is accepted and travels through the Parcel as
     * null.
     */
    public Goods(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only field, so the write side and the read side each handle exactly one
        // string.
        dest.writeString(this.id);
    }

    protected Goods(Parcel in) {
        this.id = in.readString();
    }

    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
