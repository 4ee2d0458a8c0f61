/*
 * Holds a circle post for its own page. Ids are mixed: postId and uid are longs and circleId is a
 * string. Content and the viewer's rights keep their parsed values. The marks collect, isTop,
 * isEssence and isHide have setters, so a toggle can show at once.
 */
package com.ixvono.android.snowball.bean;

/**
 * A circle post as shown on its own page, with the viewer's rights on it (isAdmin: the viewer
 * manages the circle; commentRole 3: the viewer may not comment) and the viewer's marks (collect,
 * top, essence, hide).
 */
public class Post {

    private long postId;
    private String circleId;
    private String circleName;
    private long uid;
    private String username;
    private String avatar;
    private int vip;
    private String title;
    private String content;
    private String showtime;
    private int commentCount;
    /**
     * img is null when the reply has no such key.
     */
    private String[] img;
    /**
     * buttonUrl and buttonText belong together; either can be missing on its own.
     */
    private String buttonUrl;
    private String buttonText;
    /**
     * collect is a boolean, while isTop, isEssence and isHide are int flags, so compare those
     * against numbers.
     */
    private boolean collect;
    private int isTop;
    private int isEssence;
    private int isHide;
    /**
     * isAdmin and commentRole have no setters, so a change of rights shows only after the post is
     * loaded again.
     */
    private int isAdmin;
    private int commentRole;

    public long getPostId() {
        return postId;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVip() {
        return vip;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShowtime() {
        return showtime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String[] getImg() {
        return img;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsEssence() {
        return isEssence;
    }

    public void setIsEssence(int isEssence) {
        this.isEssence = isEssence;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getCommentRole() {
        return commentRole;
    }
}
