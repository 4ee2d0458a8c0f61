/*
 * Holds the parsed special detail reply; the like flag and the like count are the only values that
 * can change after loading.
 */
package com.ixvono.android.snowball.bean.special;

import java.util.List;

/**
 * The special detail reply: the special, its paragraphs, and how many like it (and whether the
 * user does).
 */
public class SpecialBean {

    private Special special;
    private List<SpecialTitleInfo> info;
    /**
     * Kept as an int: 1 means liked, and any other value, 0 included, reads as not liked.
     */
    private int isLiked;
    private int likeNumber;

    public Special getSpecial() {
        return special;
    }

    public List<SpecialTitleInfo> getInfo() {
        return info;
    }

    public boolean isLiked() {
        return isLiked == 1;
    }

    /**
     * Changes only the flag; the count is updated separately through setLikeNumber.
     */
    public void setLiked(boolean liked) {
        isLiked = liked ? 1 : 0;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }
}
