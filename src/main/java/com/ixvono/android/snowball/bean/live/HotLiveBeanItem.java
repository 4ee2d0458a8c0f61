/*
 * HotLiveBeanItem groups three lists read from one JSON object: live rooms under "live", followed
 * rooms under "follow", and CircleAdBean ads under "ad". Both room lists hold HotLiveBean. The
 * object can be sent through a Parcel, with the three lists written and read in the same order.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.android.snowball.bean.circle.CircleAdBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotLiveBeanItem implements Parcelable {

    /**
     * The JSON key "live" fills this field even though the field is named bean.
     */
    @SerializedName(value = "live")
    private List<HotLiveBean> bean;

    @SerializedName(value = "follow")
    private List<HotLiveBean> follow;

    @SerializedName(value = "ad")
    private List<CircleAdBean> ad;

    public List<HotLiveBean> getFollow() {
        return follow;
    }

    public List<HotLiveBean> getBean() {
        return bean;
    }

    public List<CircleAdBean> getAd() {
        return ad;
    }

    /**
     * Only the follow list has a setter; the live and ad lists come from JSON or from a Parcel.
     */
    public void setFollow(List<HotLiveBean> follow) {
        this.follow = follow;
    }

    public HotLiveBeanItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as a count and then its items, so a null list still takes its place
        // in the order.
        dest.writeTypedList(this.bean);
        dest.writeTypedList(this.follow);
        dest.writeTypedList(this.ad);
    }

    protected HotLiveBeanItem(Parcel in) {
        // The first two lists use HotLiveBean.CREATOR and the ads use CircleAdBean.CREATOR; each
        // list written as null comes back as null.
        this.bean = in.createTypedArrayList(HotLiveBean.CREATOR);
        this.follow = in.createTypedArrayList(HotLiveBean.CREATOR);
        this.ad = in.createTypedArrayList(CircleAdBean.CREATOR);
    }

    public static final Parcelable.Creator<HotLiveBeanItem> CREATOR = new Parcelable.Creator<HotLiveBeanItem>() {
        @Override
        public HotLiveBeanItem createFromParcel(Parcel source) {
            return new HotLiveBeanItem(source);
        }

        @Override
        public HotLiveBeanItem[] newArray(int size) {
            return new HotLiveBeanItem[size];
        }
    };
}
