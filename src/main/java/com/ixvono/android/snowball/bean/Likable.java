/*
 * Contract for objects holding a liked flag, a like count and a list of Like entries.
 */
package com.ixvono.android.snowball.bean;

import java.util.List;

public interface Likable {
    boolean isLiked();

    void setIsLiked(boolean isLiked);

    int getLikeNumber();

    void setLikeNumber(int likeNumber);

    List<Like> getLike();

    void setLike(List<Like> like);
}
