/*
 * Gson result for a provider page: the provider, with its description and phone, plus the list of
 * its Rainbow items. The nested Provider adds these two fields to RainbowDetail.Provider and
 * parcels them after the parent's four.
 */
package com.ixvono.android.snowball.bean.rainbow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProviderDetail {
    @SerializedName(value = "provider")
    Provider mProvider;

    @SerializedName(value = "rainbow")
    List<Rainbow> mRainbow;

    public List<Rainbow> getRainbow() {
        return mRainbow;
    }

    public Provider getProvider() {
        return mProvider;
    }

    /**
     * Inherits the parent's name, address, cover and id keys; only desc and tel are new here.
     */
    public static class Provider extends RainbowDetail.Provider {
        @SerializedName(value = "desc")
        String mDesc;

        @SerializedName(value = "tel")
        String mTel;

        public String getTel() {
            return mTel;
        }

        public String getDesc() {
            return mDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields first, to match super(in) in the Parcel constructor; desc then tel
            // must keep this order in both methods.
            super.writeToParcel(dest, flags);
            dest.writeString(this.mDesc);
            dest.writeString(this.mTel);
        }

        public Provider() {
        }

        protected Provider(Parcel in) {
            super(in);
            this.mDesc = in.readString();
            this.mTel = in.readString();
        }

        /**
         * Declared again so that rebuilding from a Parcel yields this subclass with desc and tel
         * filled; the parent's CREATOR would build the parent type.
         */
        public static final Parcelable.Creator<Provider> CREATOR = new Parcelable.Creator<Provider>() {
            public Provider createFromParcel(Parcel source) {
                return new Provider(source);
            }

            public Provider[] newArray(int size) {
                return new Provider[size];
            }
        };
    }
}
