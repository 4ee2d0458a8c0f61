/*
 * LiveDiscoverBean is one entry in a discover list. It holds one DiscoverBean, a list of
 * DiscoverBean items for a header, an int type and a LiveTitle, all set through setters. It can be
 * sent through a Parcel: the two single objects go in as nested Parcelables, with the list and the
 * type written between them.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveDiscoverBean implements Parcelable {
    private DiscoverBean discoverBean;
    private List<DiscoverBean> headerDisBean;
    private int type;
    private LiveTitle liveTitle;

    public List<DiscoverBean> getHeaderDisBean() {
        return headerDisBean;
    }

    public void setHeaderDisBean(List<DiscoverBean> headerDisBean) {
        this.headerDisBean = headerDisBean;
    }

    public LiveTitle getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(LiveTitle liveTitle) {
        this.liveTitle = liveTitle;
    }

    public DiscoverBean getDiscoverBean() {
        return discoverBean;
    }

    public void setDiscoverBean(DiscoverBean discoverBean) {
        this.discoverBean = discoverBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LiveDiscoverBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags passed to writeToParcel are handed on to the nested DiscoverBean and
        // LiveTitle.
        dest.writeParcelable(this.discoverBean, flags);
        dest.writeTypedList(this.headerDisBean);
        // The type sits between the header list and the LiveTitle, and the Parcel constructor
        // reads it at the same point.
        dest.writeInt(this.type);
        dest.writeParcelable(this.liveTitle, flags);
    }

    protected LiveDiscoverBean(Parcel in) {
        // Each class loader lets readParcelable find the nested class; a null written here comes
        // back as null.
        this.discoverBean = in.readParcelable(DiscoverBean.class.getClassLoader());
        // DiscoverBean.CREATOR rebuilds the header items; a null list comes back as null.
        this.headerDisBean = in.createTypedArrayList(DiscoverBean.CREATOR);
        this.type = in.readInt();
        this.liveTitle = in.readParcelable(LiveTitle.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveDiscoverBean> CREATOR = new Parcelable.Creator<LiveDiscoverBean>() {
        @Override
        public LiveDiscoverBean createFromParcel(Parcel source) {
            return new LiveDiscoverBean(source);
        }

        @Override
        public LiveDiscoverBean[] newArray(int size) {
            return new LiveDiscoverBean[size];
        }
    };
}
