/*
 * Shows a plain list of circles, each row with a cover image, name and description from one
 * CircleItemBean. The list is held by reference and changed by setCircleSimpleAdapter and
 * addCircleSimpleAdapter without notifying, so the caller calls notifyDataSetChanged afterward.
 * Rows are recycled through a holder stored under the tag_circle key.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CircleSimpleAdapter extends BaseAdapter {

  private List<CircleItemBean> circles;
  private Context context;

  public CircleSimpleAdapter(List<CircleItemBean> circles, Context context) {
    this.circles = circles;
    this.context = context;
  }
  
  /**
   * Replaces the list reference; a null list makes getCount return 0.
   */
  public void setCircleSimpleAdapter(List<CircleItemBean> circleSimpleBeans){
    this.circles = circleSimpleBeans;
  }
  
  /**
   * Appends each bean in order to the current list, which must be non-null and mutable.
   */
  public void addCircleSimpleAdapter(List<CircleItemBean> circleSimpleBeans){
    for(CircleItemBean bean:circleSimpleBeans){
      this.circles.add(bean);
    }
  }
  
  @Override
  public int getCount() {
    return circles != null? circles.size(): 0;
  }

  @Override
  public CircleItemBean getItem(int position) {
    // Returns null only for a null list; out-of-range positions throw, so callers stay below
    // getCount.
    return circles != null? circles.get(position): null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final CircleSimpleViewHolder h;
    
    // The keyed tag doubles as a type check: a view without a tag_circle holder is not reused.
    if(convertView != null && convertView.getTag(R.id.tag_circle) != null){
      h = (CircleSimpleViewHolder) convertView.getTag(R.id.tag_circle);
    }else{
      h = new CircleSimpleViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_circle, parent, false);
      h.coverView = (ImageView) convertView.findViewById(R.id.iv_cover);
      h.nameView = (TextView) convertView.findViewById(R.id.tv_circle_name);
      h.descriptView = (TextView) convertView.findViewById(R.id.tv_circle_descript);
      convertView.setTag(R.id.tag_circle, h);
    }
    
    CircleItemBean bean = getItem(position);
    if(bean != null){
      h.descriptView.setText(bean.getDescript());
      h.nameView.setText(bean.getCircleName());
      ImageLoader.getInstance().displayImage(bean.getCoverUrl(), h.coverView, SnowballApplication.getImageRoundOptionsInstance());
    }
    
    return convertView;
  }

  private class CircleSimpleViewHolder {
    ImageView coverView;
    TextView nameView;
    TextView descriptView;
  }

}
