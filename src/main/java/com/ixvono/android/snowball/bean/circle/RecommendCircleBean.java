/*
 * Read-only view of a recommended circle: Gson fills the four fields from the circleId,
 * circleName, icon and timestamp keys, and only getters are offered.
 */
package com.ixvono.android.snowball.bean.circle;

import com.google.gson.annotations.SerializedName;

public class RecommendCircleBean {
  @SerializedName(value = "circleId")
  String mCircleId;
  @SerializedName(value = "circleName")
  String mCircleName;
  @SerializedName(value = "icon")
  String[] mIcon;
  /**
   * Kept as a String, unlike the long timestamp in CirclePostBean.
   */
  @SerializedName(value = "timestamp")
  String mTimestamp;

  public String getCircleId() {
    return mCircleId;
  }

  public String getCircleName() {
    return mCircleName;
  }

  public String[] getIcon() {
    return mIcon;
  }

  public String getTimestamp() {
    return mTimestamp;
  }
}
