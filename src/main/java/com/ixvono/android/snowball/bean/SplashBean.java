/*
 * A read-only holder for one splash ad. imgVer is a separate string beside imgUrl, so the image's
 * version can be compared on its own while detail carries the rest.
 */
package com.ixvono.android.snowball.bean;

/**
 * One splash ad: image url and version, and the detail with its show window and duration.
 */
public class SplashBean {

    private String imgUrl;
    private String imgVer;
    private SplashInfo detail;

    public String getImgVer() {
        return imgVer;
    }

    public SplashInfo getDetail() {
        return detail;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
