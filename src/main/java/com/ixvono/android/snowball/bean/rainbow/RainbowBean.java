/*
 * Gson result for a list response holding "rainbow" items and "ad" entries. mType has no
 * @SerializedName and is set through setType.
 */
package com.ixvono.android.snowball.bean.rainbow;

import com.ixvono.android.snowball.bean.circle.CircleAdBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RainbowBean {
    @SerializedName(value = "rainbow")
    List<Rainbow> rainbows;
    @SerializedName(value = "ad")
    List<CircleAdBean> special;

    private int mType;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public List<CircleAdBean> getSpecial() {
        return special;
    }

    public void setSpecial(List<CircleAdBean> special) {
        this.special = special;
    }

    public List<Rainbow> getRainbows() {
        return rainbows;
    }

    public void setRainbows(List<Rainbow> rainbows) {
        this.rainbows = rainbows;
    }
}
