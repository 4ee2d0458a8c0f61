/*
 * Balance holds an income String, an int lock flag and a percent String, and can be sent through a
 * Parcel. The lock flag is stored as an int, and getLocked turns it into a boolean.
 */
package com.ixvono.android.snowball.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class Balance implements Parcelable {
    private String income;
    /**
     * Stored as an int so it can go straight into a Parcel with writeInt.
     */
    private int locked;
    private String percent;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    /**
     * Only the value 1 counts as locked; 0, 2 or any other value returns false.
     */
    public boolean getLocked() {
        return locked == 1;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is income, locked, percent; the Parcel constructor must read in the same order.
        dest.writeString(this.income);
        dest.writeInt(this.locked);
        dest.writeString(this.percent);
    }

    public Balance() {
    }

    protected Balance(Parcel in) {
        this.income = in.readString();
        this.locked = in.readInt();
        this.percent = in.readString();
    }

    public static final Parcelable.Creator<Balance> CREATOR = new Parcelable.Creator<Balance>() {
        @Override
        public Balance createFromParcel(Parcel source) {
            return new Balance(source);
        }

        @Override
        public Balance[] newArray(int size) {
            return new Balance[size];
        }
    };

    @Override
    public String toString() {
        // Prints the raw int lock flag, not the boolean from getLocked.
        return "Balance{" +
                "income='" + income + '\'' +
                ", locked=" + locked +
                ", percent='" + percent + '\'' +
                '}';
    }
}
