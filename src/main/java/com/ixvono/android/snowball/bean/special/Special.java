/*
 * A read-only topic entry from a reply. Gson maps the cover_url key onto coverUrl through the
 * annotation, the other fields take keys equal to their names, and readNumber and timestamp parse
 * as numbers.
 */
package com.ixvono.android.snowball.bean.special;

import com.google.gson.annotations.SerializedName;

/**
 * One special (topic) of the special list.
 */
public class Special {

    private String specialId;
    private String title;
    @SerializedName(value = "cover_url")
    private String coverUrl;
    private String label;
    private int readNumber;
    private long timestamp;

    public String getSpecialId() {
        return specialId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLabel() {
        return label;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
