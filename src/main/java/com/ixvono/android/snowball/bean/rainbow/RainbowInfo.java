/*
 * Holds a Rainbow, a list of ads and an int type, all set and read through setters and getters; no
 * field has a @SerializedName.
 */
package com.ixvono.android.snowball.bean.rainbow;

import com.ixvono.android.snowball.bean.circle.CircleAdBean;

import java.util.List;

public class RainbowInfo {
    Rainbow mRainbow;
    List<CircleAdBean>circleAdBean;

    private int mType;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public List<CircleAdBean> getCircleAdBean() {
        return circleAdBean;
    }

    public void setCircleAdBean(List<CircleAdBean> circleAdBean) {
        this.circleAdBean = circleAdBean;
    }

    public Rainbow getRainbow() {
        return mRainbow;
    }

    public void setRainbow(Rainbow rainbow) {
        mRainbow = rainbow;
    }
}
