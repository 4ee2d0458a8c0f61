/*
 * Holds the criteria for filtering users: age, height and weight ranges, an online-only switch and
 * a master switch, and lists of accepted sex types, body types and relationship statuses. It is
 * Parcelable so it can pass between components. An instance built with a Context has zero ranges
 * and null lists until resetUserFilterDTO fills every criterion from the UserSettings singleton,
 * turning its boolean switches into 1 or 0. The Parcel methods copy the same eleven values in one
 * fixed order, but the Context is not parcelled.
 */
package com.ixvono.android.snowball.biz.dto;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixvono.android.snowball.utils.UserSettings;

import java.util.List;

public class UserFilterDTO implements Parcelable {
    /**
     * Both switches hold 1 for on and 0 for off, the values resetUserFilterDTO writes.
     */
    private int filterOn;
    private int onlineFilter;

    private int maxAge;
    private int minAge;

    private int maxHeight;
    private int minHeight;

    private int maxWeight;
    private int minWeight;

    /**
     * No setters exist for these lists, so they are filled only by resetUserFilterDTO or by
     * unparcelling.
     */
    private List<String> relationshipStatus;
    private List<String> sexType;
    private List<String> bodyType;

    /**
     * Kept from the constructor or from the last reset. It is not written to the Parcel, so it is
     * null on an instance rebuilt from one.
     */
    private Context mContext;

    public UserFilterDTO(Context context) {
        mContext = context;
    }

    private UserFilterDTO(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<UserFilterDTO> CREATOR = new Parcelable
            .Creator<UserFilterDTO>() {
        @Override
        public UserFilterDTO createFromParcel(Parcel in) {
            return new UserFilterDTO(in);
        }

        @Override
        public UserFilterDTO[] newArray(int size) {
            return new UserFilterDTO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the exact order that writeToParcel writes: the six range bounds with max before min
     * in each pair, then onlineFilter, filterOn, and the three lists.
     */
    private void readFromParcel(Parcel in) {
        maxAge = in.readInt();
        minAge = in.readInt();
        maxHeight = in.readInt();
        minHeight = in.readInt();
        maxWeight = in.readInt();
        minWeight = in.readInt();
        onlineFilter = in.readInt();
        filterOn = in.readInt();
        // A list written as null comes back as null.
        relationshipStatus = in.createStringArrayList();
        sexType = in.createStringArrayList();
        bodyType = in.createStringArrayList();
    }

    public List<String> getBodyType() {
        return bodyType;
    }

    public int getFilterOn() {
        return filterOn;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWeight() {
        return maxWeight;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWeight() {
        return minWeight;
    }

    public int getOnlineFilter() {
        return onlineFilter;
    }

    public List<String> getRelationshipStatus() {
        return relationshipStatus;
    }

    public List<String> getSexType() {
        return sexType;
    }

    /**
     * An empty list means this criterion is off. The list must be non-null, so on an instance
     * built with the Context constructor, call resetUserFilterDTO first.
     */
    public boolean isBodyTypeOn() {
        return (bodyType.size() != 0);
    }

    public boolean isRelationshipStatusOn() {
        return (relationshipStatus.size() != 0);
    }

    public boolean isSexTypeOn() {
        return (sexType.size() != 0);
    }

    public void resetUserFilterDTO(Context mContext) {
        this.mContext = mContext;
        UserSettings settings = UserSettings.getInstance();

        this.maxAge = settings.getFilterMaxAge();
        this.minAge = settings.getFilterMinAge();
        this.maxHeight = settings.getFilterMaxHeight();
        this.minHeight = settings.getFilterMinHeight();
        this.maxWeight = settings.getFilterMaxWeight();
        this.minWeight = settings.getFilterMinWeight();
        this.sexType = settings.getSelectedSexTypes();
        this.bodyType = settings.getSelectedBodyTypes();
        this.relationshipStatus = settings.getSelectedRelationshipStatuses();
        // For example, settings with online filtering on and the master filter off give
        // onlineFilter 1 and filterOn 0.
        if (settings.isFilterOnline()) this.onlineFilter = 1;
        else this.onlineFilter = 0;
        if (settings.isFilterOn()) this.filterOn = 1;
        else this.filterOn = 0;
    }

    public void setFilterOn(int filterOn) {
        this.filterOn = filterOn;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWeight(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWeight(int minWeight) {
        this.minWeight = minWeight;
    }

    public void setOnlineFilter(int onlineFilter) {
        this.onlineFilter = onlineFilter;
    }

    @Override
    public String toString() {
        return UserFilterDTO.class.getCanonicalName() + '}';
    }

    /**
     * Writes every field except mContext. Keep this order in step with readFromParcel, or the
     * values shift into the wrong fields when the instance is rebuilt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxAge);
        dest.writeInt(minAge);
        dest.writeInt(maxHeight);
        dest.writeInt(minHeight);
        dest.writeInt(maxWeight);
        dest.writeInt(minWeight);
        dest.writeInt(onlineFilter);
        dest.writeInt(filterOn);
        dest.writeStringList(relationshipStatus);
        dest.writeStringList(sexType);
        dest.writeStringList(bodyType);
    }
}
