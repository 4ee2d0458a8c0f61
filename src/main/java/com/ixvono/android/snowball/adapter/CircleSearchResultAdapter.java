/*
 * Shows one search result in one of two modes, matching circles or matching posts, both taken from
 * the same CircleSearchBean. setMode picks the mode and calls notifyDataSetChanged, and getCount,
 * getItem and getView all switch on it. Until a mode is set the field is 0, which matches neither
 * constant, so the list shows no rows. Circle rows and post rows keep their holders under
 * different tag keys, so after a mode change a recycled view of the other kind is re-inflated
 * rather than misused. addCircle and addSubject append further results in place, and the two
 * last-timestamp getters read the final entry of each list.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.CircleSearchBean;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class CircleSearchResultAdapter extends BaseAdapter {

  /**
   * Shared with the caller; addCircle and addSubject append to its lists directly.
   */
  private CircleSearchBean searchResult;
  private Context context;
  /**
   * Mode values for setMode; any other value gives zero rows.
   */
  public static final int MODE_CIRCLE = 12;
  public static final int MODE_SUBJECT = 13;
  private int mode;
  /**
   * Built the same way as in CircleDetailAdapter: default user drawable for loading, empty and
   * failed loads, memory and disk caching, a 200 ms fade-in and RGB_565.
   */
  private DisplayImageOptions imageOptions;
  private int iconSize;
  private int iconPadding;

  public CircleSearchResultAdapter(CircleSearchBean searchResult, Context context) {
    this.searchResult = searchResult;
    this.context = context;
    imageOptions = new DisplayImageOptions.Builder().
        showImageOnLoading(R.drawable.user_default).
        showImageForEmptyUri(R.drawable.user_default).
        showImageOnFail(R.drawable.user_default).
        cacheInMemory(true)
        .cacheOnDisk(true)
        .displayer(new FadeInBitmapDisplayer(200))
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    iconPadding = context.getResources().getDimensionPixelOffset(R.dimen.paddingIcon);
    iconSize = context.getResources().getDimensionPixelOffset(R.dimen.sizeicon);
  }
  
  public void setCircleAdapter(CircleSearchBean searchResult){
    this.searchResult = searchResult;
  }
  
  /**
   * Timestamp of the last circle, or 0 when searchResult is null or has no circles; getCircle()
   * must be non-null here.
   */
  public long getCircleLastTimestamp(){
    return searchResult != null && searchResult.getCircle().size() > 0? ((CircleItemBean)searchResult.getCircle().get(searchResult.getCircle().size()-1)).getTimestamp(): 0;
  }
  
  /**
   * Same rule for posts: last post's timestamp, or 0, and getPost() must be non-null.
   */
  public long getSubjectLastTimestamp(){
    return searchResult != null && searchResult.getPost().size() > 0? ((CircleSubjectBean)searchResult.getPost().get(searchResult.getPost().size()-1)).getTimestamp(): 0;
  }
  
  /**
   * Appends each bean to the search result's circle list without notifying; searchResult must be
   * non-null.
   */
  public void addCircle(List<CircleItemBean> list){
    for(CircleItemBean bean: list){
      searchResult.getCircle().add(bean);
    }
  }
  
  public void addSubject(List<CircleSubjectBean> list){
    for(CircleSubjectBean bean: list){
      searchResult.getPost().add(bean);
    }
  }
  
  /**
   * notifyDataSetChanged makes the list query getCount and getView again under the new mode.
   */
  public void setMode(int mode) {
    this.mode = mode;
    notifyDataSetChanged();
  }
  
  public int getMode(){
    return mode;
  }

  @Override
  public int getCount() {
    switch (mode) {
    case MODE_CIRCLE:
      // A null or empty circle list gives 0, otherwise its size.
      return searchResult != null && searchResult.getCircle() != null && searchResult.getCircle().size() > 0? searchResult.getCircle().size():0;
      
    case MODE_SUBJECT:
      return searchResult != null && searchResult.getPost() != null? searchResult.getPost().size():0;

    default:
      break;
    }
    return 0;
  }

  @Override
  public Object getItem(int position) {
    Object o = null;
    switch (mode) {
    case MODE_CIRCLE:
      o = getCircleItem(position);
      break;
      
    case MODE_SUBJECT:
      o = getSubjectItem(position);
      break;

    default:
      break;
    }
    return o;
  }
  
  /**
   * No bounds check: callers pass positions below getCount, which matched the list size.
   */
  private CircleSubjectBean getSubjectItem(int position) {
    return searchResult.getPost() != null? (CircleSubjectBean) searchResult.getPost().get(position): null;
  }
  
  private Object getCircleItem(int position) {
    return searchResult.getCircle() != null? searchResult.getCircle().get(position): null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    
    // In any other mode convertView is returned unchanged; that mode has zero rows.
    switch (mode) {
    case MODE_CIRCLE:
      convertView = getCircleView(position, convertView, parent);
      break;
      
    case MODE_SUBJECT:
      convertView = getSubjectView(position, convertView, parent);
      break;

    default:
      break;
    }
    
    return convertView;
  }
  
  private View getSubjectView(int position, View convertView, ViewGroup parent) {
    final CircleSubjectBean bean = (CircleSubjectBean) getItem(position);
    final SearchSubjectViewHolder h;
    // Rows built in circle mode carry no tag_subject holder, so they are replaced by a newly
    // inflated post row.
    if (convertView != null && convertView.getTag(R.id.tag_subject) != null) {
      h = (SearchSubjectViewHolder) convertView.getTag(R.id.tag_subject);
    } else {
      h = new SearchSubjectViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_subject, parent, false);
      h.infoText = (TextView) convertView.findViewById(R.id.tv_circle_subject_info);
      h.titleView = (TextView) convertView.findViewById(R.id.tv_circle_subject_title);
      h.coverView = (ImageView) convertView.findViewById(R.id.iv_subject_cover);
      h.iconLayout = (LinearLayout) convertView.findViewById(R.id.layout_user_icon);
      convertView.setTag(R.id.tag_subject, h);
    }
    
    if(bean != null){
      String info = String.format(context.getString(R.string.subject_info), bean.getUsername(), bean.getShowtime(), bean.getCommentCount());
      h.infoText.setText(info);
      if(TextUtils.isEmpty(bean.getCoverUrl())){
        h.coverView.setVisibility(View.GONE);
      }else{
        h.coverView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(bean.getCoverUrl(), h.coverView, SnowballApplication.getSmallimgoptionsInstance());
      }
      String title = bean.getTitle();
      int padding = 0;
      // As in CircleDetailAdapter, icons are rebuilt on each bind and padding reaches iconSize
      // times the icon count, e.g. 2 icons at 30 px give 60 px of reserved width.
      if(bean.getIcon() != null && bean.getIcon().length>0){
        h.iconLayout.removeAllViews();
        for(String iconUrl: bean.getIcon()){
          padding += iconSize;
          ImageView iconView = new ImageView(context);
          iconView.setId((int) (Math.random() * 100));
          RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
          iconView.setLayoutParams(layoutParams);
          iconView.setPadding(0, 0, iconPadding, 0);
          ImageLoader.getInstance().displayImage(iconUrl, iconView, imageOptions);
          h.iconLayout.addView(iconView);
        }
        // An invisible span on the first character reserves room for the icons in front of the title
        title = "-" + title;
        ColorDrawable colorDrawable = new ColorDrawable(
            android.R.color.transparent);
        // The drawable is padding wide and zero tall, so the span only pushes the title text
        // right.
        colorDrawable.setBounds(0, 0, padding, 0);
        ImageSpan imageSpan = new ImageSpan(colorDrawable,
            ImageSpan.ALIGN_BASELINE);
        SpannableString spanText = new SpannableString(title);
        spanText.setSpan(imageSpan, 0, 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable span = SmileUtils.getSmiledText(context, spanText);
        h.titleView.setText(span, TextView.BufferType.SPANNABLE);
      }else{
        h.iconLayout.removeAllViews();
        Spannable span = SmileUtils.getSmiledText(context, title);
        h.titleView.setText(span, TextView.BufferType.SPANNABLE);
      }
    }
    return convertView;
  }

  private View getCircleView(int position, View convertView, ViewGroup paranet) {
    final CircleSearchViewHolder h;
    // A view left from post mode lacks the tag_circle holder and is replaced.
    if (convertView != null && convertView.getTag(R.id.tag_circle) != null) {
      h = (CircleSearchViewHolder) convertView.getTag(R.id.tag_circle);
    } else {
      h = new CircleSearchViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_circle, paranet, false);
      h.coverView = (ImageView) convertView.findViewById(R.id.iv_cover);
      h.nameView = (TextView) convertView.findViewById(R.id.tv_circle_name);
      h.descriptView = (TextView) convertView.findViewById(R.id.tv_circle_descript);
      h.countView = (TextView) convertView.findViewById(R.id.tv_circle_post_count);
      convertView.setTag(R.id.tag_circle, h);
    }
    CircleItemBean bean = (CircleItemBean) getItem(position);
    if (bean != null) {
      h.countView.setText(bean.getPostCount());
      // Name and description pass through SmileUtils.getSmiledText here, as the post title does.
      h.descriptView.setText(SmileUtils.getSmiledText(context, bean.getDescript()), TextView.BufferType.SPANNABLE);
      h.nameView.setText(SmileUtils.getSmiledText(context, bean.getCircleName()), TextView.BufferType.SPANNABLE);
      ImageLoader.getInstance().displayImage(bean.getCoverUrl(), h.coverView, SnowballApplication.getImageRoundOptionsInstance());
    }
    return convertView;
  }

  /**
   * Holder for post rows, stored under the tag_subject key.
   */
  private class SearchSubjectViewHolder {
    TextView titleView;
    TextView infoText;
    ImageView coverView;
    LinearLayout iconLayout;
  }

  /**
   * Holder for circle rows, stored under the tag_circle key; countView exists only in this mode.
   */
  private class CircleSearchViewHolder {
    ImageView coverView;
    TextView nameView;
    TextView countView;
    TextView descriptView;
  }

}
