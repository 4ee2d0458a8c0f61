/*
 * Bundles a list of circle items, a single post, a list of ads and an int type in one object, with
 * package-private fields and plain accessors. Nothing here ties type to which of the other fields
 * is set, so callers must keep them consistent.
 */
package com.ixvono.android.snowball.bean.circle;

import com.ixvono.android.snowball.bean.CircleItemBean;

import java.util.List;

public class PostCircleBeanItem {
  List<CircleItemBean> mCircleItem;
  CirclePostBean mCirclePostBean;
  List<CircleAdBean> circleAdBean;
  /**
   * Reads 0 until setType is called.
   */
  int type;

  public List<CircleItemBean> getCircleItem() {
    return mCircleItem;
  }

  public void setCircleItem(List<CircleItemBean> circleItem) {
    mCircleItem = circleItem;
  }

  public List<CircleAdBean> getCircleAdBean() {
    return circleAdBean;
  }

  public void setCircleAdBean(List<CircleAdBean> circleAdBean) {
    this.circleAdBean = circleAdBean;
  }

  public CirclePostBean getCirclePostBean() {
    return mCirclePostBean;
  }

  public void setCirclePostBean(CirclePostBean circlePostBean) {
    mCirclePostBean = circlePostBean;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
