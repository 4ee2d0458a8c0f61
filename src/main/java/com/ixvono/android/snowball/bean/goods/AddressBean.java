/*
 * Holds one delivery address and can be passed in a Parcel. The eight fields are written and read
 * back in one fixed order.
 */
package com.ixvono.android.snowball.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the current user.
 */
public class AddressBean implements Parcelable {

    private String addressId;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String info;
    /**
     * Kept as the int from the reply. Only 1 counts as default, so 0, 2 or a missing key all read
     * as not default.
     */
    private int isDefault;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Whether this is the address orders go to unless another is chosen.
     */
    public boolean isDefault() {
        // For example, 1 gives true, while 0 or any other number gives false.
        return isDefault == 1;
    }

    public AddressBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings are written and then the int flag, and the Parcel constructor must read
        // them in the same order. Reordering either side would swap values such as name and phone.
        dest.writeString(this.addressId);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.info);
        dest.writeInt(this.isDefault);
    }

    /**
     * Reads the fields back in write order, with isDefault last as an int.
     */
    protected AddressBean(Parcel in) {
        this.addressId = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.info = in.readString();
        this.isDefault = in.readInt();
    }

    /**
     * What Android calls to rebuild an AddressBean from a Parcel; newArray sizes typed arrays for
     * lists.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
