/*
 * A read-only blocked-user entry whose identity is the pair of ids alone. Names and places are
 * ignored by equality, so two entries for the same block compare equal and collapse in hash sets.
 */
package com.ixvono.android.snowball.biz.dataobject;

/**
 * A blocked user of the older data layer; selfId is the user who blocked. Two entries are equal
 * when both ids match.
 */
public class BlockUserBean {

    private long selfId;
    private long userId;
    private String userName;
    private String userProvince;
    private String userCity;
    private String userAvatar;

    public long getSelfId() {
        return selfId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public String getUserCity() {
        return userCity;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BlockUserBean that = (BlockUserBean) o;
        return selfId == that.selfId && userId == that.userId;
    }

    @Override
    public int hashCode() {
        // Folds each long's high 32 bits into its low 32 bits and mixes the two results with 31,
        // which keeps it consistent with equals. For example, selfId 1 and userId 2 give 31 + 2 =
        // 33, and selfId 4294967296 folds to 1.
        return 31 * (int) (selfId ^ (selfId >>> 32)) + (int) (userId ^ (userId >>> 32));
    }
}
