/*
 * Binds a list of circle posts (CircleSubjectBean) to list rows, each showing an info line built
 * from poster name, show time and comment count, an optional cover image, a row of small user
 * icons and the title. The adapter holds the list by reference. deleteCircleSubject,
 * setCircleSubjectBeans and addCircleSubjectBeans change that list without calling
 * notifyDataSetChanged, so the caller must call it for the list to redraw. getView reuses row
 * views through a tagged holder. A click on a row is forwarded to whichever OnClickContentListener
 * is registered when the click happens.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Iterator;
import java.util.List;

public class CircleDetailAdapter extends BaseAdapter {
  
  /**
   * Shared with whoever passed it in; it may be null, which getCount, getItem and getLastTimestamp
   * treat as empty.
   */
  private List<CircleSubjectBean> circleSubjects;
  private Context context;
  /**
   * Options for the small user icons: the default user drawable while loading, for an empty URI
   * and on failure, memory and disk caching, a 200 ms fade-in and RGB_565 bitmaps.
   */
  private DisplayImageOptions imageOptions;
  /**
   * Pixel sizes read from dimension resources once in the constructor; iconSize is each icon's
   * width and height, iconPadding its right padding.
   */
  private int iconSize;
  private int iconPadding;
  /**
   * Read at bind time in getView and again at click time; set it through
   * setOnClickContentListener.
   */
  OnClickContentListener clickContentListener;

  public CircleDetailAdapter(List<CircleSubjectBean> circleSubjects, Context context) {
    this.circleSubjects = circleSubjects;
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
  
  /**
   * Removes only the first post whose id matches, then stops; if none matches the list is
   * unchanged. The list must be non-null and mutable.
   */
  public void deleteCircleSubject(long postId){
    Iterator<CircleSubjectBean> it = circleSubjects.iterator();
    while(it.hasNext()){
      CircleSubjectBean bean = it.next();
      if(bean.getPostId() == postId){
        it.remove();
        break;
      }
    }
  }
  
  public void setCircleSubjectBeans(List<CircleSubjectBean> circleSubjectBeans){
    this.circleSubjects = circleSubjectBeans;
  }
  
  /**
   * Appends in order to the current list, which must be non-null and support addAll.
   */
  public void addCircleSubjectBeans(List<CircleSubjectBean> circleSubjectBeans){
    this.circleSubjects.addAll(circleSubjectBeans);
  }

  @Override
  public int getCount() {
    return circleSubjects != null? circleSubjects.size(): 0;
  }

  @Override
  public CircleSubjectBean getItem(int position) {
    // Positions at or past the end yield null rather than throwing, and getView then leaves the
    // row's previous content in place.
    return circleSubjects != null && position < circleSubjects.size()? circleSubjects.get(position): null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }
  
  /**
   * Timestamp of the last post in list order, or 0 when the list is null or empty.
   */
  public long getLastTimestamp() {
    return circleSubjects != null && circleSubjects.size() > 0? circleSubjects.get(circleSubjects.size() - 1).getTimestamp(): 0;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final SubjectViewHolder h;
    // A recycled row already carries its holder as its tag, so the child lookups run only when a
    // row is first inflated.
    if (convertView != null) {
      h = (SubjectViewHolder) convertView.getTag();
    } else {
      h = new SubjectViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_subject, parent, false);
      h.infoText = (TextView) convertView.findViewById(R.id.tv_circle_subject_info);
      h.titleView = (TextView) convertView.findViewById(R.id.tv_circle_subject_title);
      h.coverView = (ImageView) convertView.findViewById(R.id.iv_subject_cover);
      h.iconLayout = (LinearLayout) convertView.findViewById(R.id.layout_user_icon);
      convertView.setTag(h);
    }
    final CircleSubjectBean bean = getItem(position);
    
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
      // The icon row is rebuilt on every bind; removeAllViews also clears icons left over from the
      // post a recycled row showed before.
      if(bean.getIcon() != null && bean.getIcon().length>0){
        h.iconLayout.removeAllViews();
        for(String iconUrl: bean.getIcon()){
          // The reserved width grows by iconSize per icon; iconPadding lies inside each icon's
          // box, so it is not added. With three icons and iconSize 24 px, padding ends at 72.
          padding += iconSize;
          ImageView iconView = new ImageView(context);
          iconView.setId((int)(Math.random()*100));
          RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
          iconView.setLayoutParams(layoutParams);
          iconView.setPadding(0, 0, iconPadding, 0);
          ImageLoader.getInstance().displayImage(iconUrl, iconView, imageOptions);
          h.iconLayout.addView(iconView);
        }
        // An invisible span on the first character reserves room for the icons in front of the title
        title = "-"+title;
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // Zero height and a width of padding: the drawable takes horizontal room but draws
        // nothing, so the title text starts after the icons.
        colorDrawable.setBounds(0, 0, padding, 0);
        ImageSpan imageSpan = new ImageSpan(colorDrawable, ImageSpan.ALIGN_BASELINE);
        SpannableString spanText = new SpannableString(title);
        spanText.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable span = SmileUtils.getSmiledText(context, spanText);
        h.titleView.setText(span, TextView.BufferType.SPANNABLE);
      }else{
        h.iconLayout.removeAllViews();
        Spannable span = SmileUtils.getSmiledText(context, title);
        h.titleView.setText(span, TextView.BufferType.SPANNABLE);
      }
    }
    
    // Rows bound while no listener is set get no click handler until they are bound again.
    if(clickContentListener != null){
      convertView.setOnClickListener(new SubjectClickListener(bean));
    }
    
    return convertView;
  }
  
  public void setOnClickContentListener(OnClickContentListener clickContentlistener){
    this.clickContentListener = clickContentlistener;
  }
  
  public interface OnClickContentListener {

    public void onClick(CircleSubjectBean subject);
    
  }
  
  /**
   * Captures the bean the row showed when bound, which may be null, and reads the adapter's
   * current listener only at click time.
   */
  private class SubjectClickListener implements View.OnClickListener {
    
    private CircleSubjectBean bean;
    
    public SubjectClickListener(CircleSubjectBean bean) {
      this.bean = bean;
    }

    @Override
    public void onClick(View v) {
      if (clickContentListener != null) {
        clickContentListener.onClick(bean);
      }
    }
  }
  
  /**
   * Cached child views of one row, stored as the row's plain tag.
   */
  private static class SubjectViewHolder {
    TextView infoText;
    TextView titleView;
    ImageView coverView;
    LinearLayout iconLayout;
  }

}
