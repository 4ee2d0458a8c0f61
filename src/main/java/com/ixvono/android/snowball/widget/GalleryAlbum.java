/*
 * Immutable pair of an album id and its display name, both fixed at construction.
 */
package com.ixvono.android.snowball.widget;

/**
 * One album (a media folder) of the device's pictures; a null id stands for all pictures.
 */
public class GalleryAlbum {
    private final String id;
    private final String name;

    public GalleryAlbum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
