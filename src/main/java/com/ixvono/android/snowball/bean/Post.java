package com.ixvono.android.snowball.bean;

/**
 * A circle post as shown on its own page.
 */
public class Post {

    private String circleId;
    private String circleName;
    private String buttonUrl;

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }
}
