package com.ixvono.android.snowball.bean.circle;

import com.google.gson.a.c;

/**
 * Read-only once parsed: it has no setters, so Gson fills the fields through reflection.
 */
public class RecommendCircleBean {
  @c(a = "circleId")
  String mCircleId;
  @c(a = "circleName")
  String mCircleName;
  @c(a = "icon")
  String[] mIcon;
  /**
   * Held as a String here, while CirclePostBean keeps its timestamp as a long.
   */
  @c(a = "timestamp")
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
