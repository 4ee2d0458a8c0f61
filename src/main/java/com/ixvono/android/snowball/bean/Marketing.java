/*
 * Read-only banner data. rate scales the banner's height from its width: a 720-pixel-wide view
 * with rate 0.5 gets 360 pixels. The values type can take are not defined here.
 */
package com.ixvono.android.snowball.bean;

/**
 * A marketing banner: picture, height-to-width rate and the link it opens.
 */
public class Marketing {

    private String pic;
    private float rate;
    private int type;
    private String url;

    public String getPic() {
        return pic;
    }

    public float getRate() {
        return rate;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
