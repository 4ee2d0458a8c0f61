/*
 * HotLiveBean holds one live room's avatar, username, room id, view count, title and city, and can
 * be sent through a Parcel. Only the avatar has a setter, so the other fields come from the Parcel
 * constructor or from reflection. writeToParcel and the Parcel constructor use one fixed order:
 * five Strings with the view count int as the fourth value.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class HotLiveBean implements Parcelable {
    private String avatar;
    private String username;
    private String roomId;
    private int viewNumber;
    private String title;
    private String city;

    public String getCity() {
        return city;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The only setter, so the avatar alone can be changed after the object is built.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoomId() {
        return roomId;
    }

    public HotLiveBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int view count sits between roomId and title; moving it here without also moving it
        // in the Parcel constructor would shift every later read.
        dest.writeString(this.avatar);
        dest.writeString(this.username);
        dest.writeString(this.roomId);
        dest.writeInt(this.viewNumber);
        dest.writeString(this.title);
        dest.writeString(this.city);
    }

    /**
     * Reads the values in the order writeToParcel wrote them.
     */
    protected HotLiveBean(Parcel in) {
        this.avatar = in.readString();
        this.username = in.readString();
        this.roomId = in.readString();
        this.viewNumber = in.readInt();
        this.title = in.readString();
        this.city = in.readString();
    }

    public static final Parcelable.Creator<HotLiveBean> CREATOR = new Parcelable.Creator<HotLiveBean>() {
        @Override
        public HotLiveBean createFromParcel(Parcel source) {
            return new HotLiveBean(source);
        }

        @Override
        public HotLiveBean[] newArray(int size) {
            return new HotLiveBean[size];
        }
    };
}
