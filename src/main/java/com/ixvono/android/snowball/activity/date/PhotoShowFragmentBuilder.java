/*
 * Creates a PhotoShowFragment eagerly in its private constructor and lets the source type be set
 * before the fragment is attached. build returns that same instance on every call, so one builder
 * yields one fragment.
 */
package com.ixvono.android.snowball.activity.date;

import com.ixvono.android.snowball.bean.PhotoShowSourceType;

public class PhotoShowFragmentBuilder {

    private PhotoShowFragment fragment;


    private PhotoShowFragmentBuilder() {
        this.fragment = new PhotoShowFragment();
    }

    public static PhotoShowFragmentBuilder create() {
        return new PhotoShowFragmentBuilder();
    }

    public PhotoShowFragmentBuilder setSourceType(PhotoShowSourceType.PHOTO_SOURCE_TYPE sourceType) {
        fragment.setSourceType(sourceType);
        return this;
    }


    public PhotoShowFragment build() {
        return fragment;
    }

}
