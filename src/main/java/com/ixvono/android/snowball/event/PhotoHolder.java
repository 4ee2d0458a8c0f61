/*
 * Holds the Photo reference passed in; getPhoto returns that same object, not a copy.
 */
package com.ixvono.android.snowball.event;

import com.ixvono.android.snowball.bean.Photo;

public class PhotoHolder {
    private Photo photo;

    public PhotoHolder(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
