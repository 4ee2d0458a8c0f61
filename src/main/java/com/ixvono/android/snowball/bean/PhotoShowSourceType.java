package com.ixvono.android.snowball.bean;

/**
 * 照片来源，HOT (热门) 、 FOLLOW ( 我的关注) 、 NEARBY(附近)
 */
public class PhotoShowSourceType {

    /**
     * Declaration order sets the ordinals: HOT is 0, FOLLOW is 1, NEARBY is 2. Reordering the
     * constants changes any ordinal that is stored or compared.
     */
    public enum PHOTO_SOURCE_TYPE {
        HOT, FOLLOW, NEARBY
    }
}
