/*
 * Shows a list of circles under a single recommend header row: position 0 is the header, and
 * position n shows circles[n-1]. getViewTypeCount and getItemViewType tell the list to recycle
 * header rows and circle rows separately. Each kind also keeps its holder under its own tag key,
 * so getView can tell which kind a recycled view is.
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

public class CircleSearchDefaultAdapter extends BaseAdapter {

  private Context context;
  private List<CircleItemBean> circles;
  /**
   * Values returned by getItemViewType; they must stay in the range 0 to getViewTypeCount() - 1.
   */
  private final int TYPE_HEADER = 0;
  private final int TYPE_ITEM = 1;
  
  public CircleSearchDefaultAdapter(List<CircleItemBean> circles, Context context) {
    this.circles = circles;
    this.context = context;
  }
  
  /**
   * Replaces the list reference without notifying the adapter.
   */
  public void setCircleSimpleAdapter(List<CircleItemBean> circleSimpleBeans){
    this.circles = circleSimpleBeans;
  }
  
  @Override
  public int getViewTypeCount() {
    return 2;
  }
  
  @Override
  public int getItemViewType(int position) {
    return position == 0 ? TYPE_HEADER : TYPE_ITEM;
  }

  @Override
  public int getCount() {
    // Counts the header too, so an empty list still shows the header alone, while a null list
    // shows nothing at all.
    return circles != null? circles.size() + 1 : 0;
  }

  @Override
  public CircleItemBean getItem(int position) {
    // Shifts by one for the header. Position 0 would ask for index -1 and throw, so only item rows
    // call this.
    return circles != null? circles.get(position - 1): null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    switch (getItemViewType(position)) {
    case TYPE_HEADER:
      final HeaderViewHolder h;
      // A view lacking this tag was built for the other row type, so a fresh one is inflated
      // instead of being reused.
      if (convertView == null || convertView.getTag(R.id.tag_header) == null) {
        h = new HeaderViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_header, parent, false);
        h.headerText = (TextView) convertView.findViewById(R.id.tv_header_title);
        convertView.setTag(R.id.tag_header, h);
      } else {
        h = (HeaderViewHolder) convertView.getTag(R.id.tag_header);
      }
      h.headerText.setText(R.string.header_recommend);
      break;
      
    case TYPE_ITEM:
      final CircleItemViewHolder ch;
      // Same check for circle rows: a recycled header view has no tag_circle holder and is not
      // reused here.
      if (convertView == null || convertView.getTag(R.id.tag_circle) == null) {
        ch = new CircleItemViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_circle, parent, false);
        ch.coverView = (ImageView) convertView.findViewById(R.id.iv_cover);
        ch.nameView = (TextView) convertView.findViewById(R.id.tv_circle_name);
        ch.descriptView = (TextView) convertView.findViewById(R.id.tv_circle_descript);
        convertView.setTag(R.id.tag_circle,ch);
      } else {
        ch = (CircleItemViewHolder) convertView.getTag(R.id.tag_circle);
      }
      CircleItemBean sb = (CircleItemBean) getItem(position);
      if (sb != null) {
        ch.descriptView.setText(sb.getDescript());
        ch.nameView.setText(sb.getCircleName());
        ImageLoader.getInstance().displayImage(sb.getCoverUrl(), ch.coverView, SnowballApplication.getImageRoundOptionsInstance());
      }
      break;

    default:
      break;
    }
    
    return convertView;
  }

  private class HeaderViewHolder {
    TextView headerText;
  }

  private class CircleItemViewHolder {
    ImageView coverView;
    TextView nameView;
    TextView descriptView;
  }

}
