/*
 * Shows the results of one search, held in a single CircleSearchBean, as either its circle list or
 * its post list, chosen by viewType. getCount, getItem and getView all switch on that same field,
 * and getView hands circle rows to buildEntityView and post rows to buildSubjectView. Each builder
 * stores its holder in the row's tag under its own key, so a row recycled from the other mode is
 * inflated again rather than reused. The add and set methods change the shared bean in place and
 * never notify. Only setViewType refreshes the list, so callers must call notifyDataSetChanged
 * after loading data.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSearchBean;
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.SmileUtils;

import java.util.List;

/**
 * circle and post search adapter
 */
public class CircleSearchAdapter extends BaseAdapter{

    private Context context;

    /**
     * Pixel sizes read once in the constructor: padding is the right gap after each subject icon,
     * and iconSize is both the icon size and its width in the title's placeholder span.
     */
    private int padding,iconSize;

    // 12 shows the circle list, 13 shows the post list
    private int viewType;

    /**
     * Holds both result lists; getCount, getItem and the timestamp and add methods all read or
     * change this one object.
     */
    private CircleSearchBean search;

    public CircleSearchAdapter(CircleSearchBean search, Context context){
        this.search = search;
        this.context = context;

        padding = context.getResources().getDimensionPixelOffset(R.dimen.s5);
        iconSize = context.getResources().getDimensionPixelOffset(R.dimen.subject_icon_size);
    }

    /**
     * Builds a post row from post_item, showing the hint line, an optional cover image, a row of
     * icons and the title with emoji handling.
     */
    private View buildSubjectView(int position, View convertView, ViewGroup parent){
        SubjectHolder holder;
        CircleSubjectBean item = (CircleSubjectBean) getItem(position);

        // The subject key is set only by this method, so a row built by buildEntityView has no
        // holder here and is inflated fresh.
        if(convertView==null || convertView.getTag(R.id.circle_list_type_subject)==null){
            holder = new SubjectHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.post_item,parent,false);
            holder.hintView = (TextView) convertView.findViewById(R.id.tv_subject_hint);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_subject_title);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.drawee_view);
            holder.iconsLayout = (LinearLayout) convertView.findViewById(R.id.ll_icons);
            convertView.setTag(R.id.circle_list_type_subject,holder);
        }else{
            holder = (SubjectHolder) convertView.getTag(R.id.circle_list_type_subject);
        }

        if(item!=null){
            // The format arguments go in a fixed order (username, show time, comment count), which
            // must match the placeholders in recommend_subject_hint.
            String hint = String.format(context.getString(R.string.recommend_subject_hint),item.getUsername(),item.getShowtime(),item.getCommentCount());
            holder.hintView.setText(hint);

            // Visibility is set on both branches because a recycled row may still be hidden from
            // an earlier item that had no cover.
            if(TextUtils.isEmpty(item.getCoverUrl())){
                holder.avatarView.setVisibility(View.GONE);
            }else{
                holder.avatarView.setVisibility(View.VISIBLE);
                FrescoBuilder.getInstance().loadImage(context,item.getCoverUrl(),holder.avatarView);
            }

            // total adds iconSize once per icon; with 3 icons and iconSize 40 px it ends at 120,
            // the width given to the placeholder span.
            int total=0;
            if(item.getIcon() != null && item.getIcon().length>0) {

                // Clears the icons left from the row's previous item before adding this item's
                // icons.
                holder.iconsLayout.removeAllViews();
                for(String icon : item.getIcon()){

                    total +=iconSize;

                    SimpleDraweeView draweeView = FrescoBuilder.getInstance().createImageView(context, icon, iconSize);
                    draweeView.setId((int) (Math.random() * 100));
                    draweeView.setPadding(0, 0, padding, 0);
                    holder.iconsLayout.addView(draweeView);
                }
                // The leading "-" is only a placeholder character; the span set on offset 0 to 1
                // draws over it, so the title text starts after the icon row.
                String title = "-"+item.getTitle();
                Drawable mDrawable = new ColorDrawable(android.R.color.transparent);
                mDrawable.setBounds(0, 0, total, 0);//设置图片宽高
                ImageSpan span = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
                SpannableString spanString = new SpannableString(title);
                spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Spannable span1 = SmileUtils.getSmiledText(context,spanString);
                holder.titleView.setText(span1, TextView.BufferType.SPANNABLE);
            }else{
                // Clears any icons left from a recycled row, then shows the plain title with no
                // placeholder.
                holder.iconsLayout.removeAllViews();
                Spannable span = SmileUtils.getSmiledText(context, item.getTitle());
                holder.titleView.setText(span, TextView.BufferType.SPANNABLE);

            }

        }
        return convertView;
    }

    /**
     * Builds a circle row from fragment_circle_item, with the circle name as the title, its
     * description as the hint and the cover image.
     */
    private View buildEntityView(int position, View convertView, ViewGroup parent){
        EntityHolder holder;

        // Uses the entity key, so a row built by buildSubjectView is not reused here.
        if(convertView==null || convertView.getTag(R.id.circle_list_type_entity)==null){

            holder = new EntityHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_circle_item,parent,false);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.drawee_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_circle_title);
            holder.hintView = (TextView) convertView.findViewById(R.id.tv_circle_hint);
            holder.subjectCountView = (TextView) convertView.findViewById(R.id.tv_subject_count);
            convertView.setTag(R.id.circle_list_type_entity,holder);
        }else{
            holder = (EntityHolder) convertView.getTag(R.id.circle_list_type_entity);
        }

        CircleItemBean item = (CircleItemBean) getItem(position);
        if(item!=null){

            Spannable span = SmileUtils.getSmiledText(context, item.getDescript());
            holder.hintView.setText(span, TextView.BufferType.SPANNABLE);

            Spannable span1 = SmileUtils.getSmiledText(context, item.getCircleName());
            holder.titleView.setText(span1, TextView.BufferType.SPANNABLE);
            // The avatar is loaded every time with no visibility toggle, unlike the post row.
            FrescoBuilder.getInstance().loadImage(context,item.getCoverUrl(),holder.avatarView);
        }
        return convertView;
    }

    /**
     * Returns null when the post list is null; a position outside the list throws from List.get.
     */
    private CircleSubjectBean getPostItem(int position){
        return search.getPost()!=null?search.getPost().get(position):null;
    }

    private Object getCircleItem(int position){
        return search.getCircle()!=null ? search.getCircle().get(position):null;
    }

    /**
     * Returns the timestamp of the last circle, or 0 when search is null or the list is empty.
     */
    public long getLastCircleTimestamp(){
        return search!=null && search.getCircle().size()>0 ? search.getCircle().get(search.getCircle().size()-1).getTimestamp():0;
    }

    /**
     * notifyDataSetChanged makes the list ask for the count again and rebuild its rows for the new
     * mode.
     */
    public void setViewType(int viewType){
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    /**
     * Replaces the bean without notifying, so the list shows stale rows until the caller refreshes
     * it.
     */
    public void setSearch(CircleSearchBean search){
        this.search = search;
    }

    /**
     * Appends in place to the bean's circle list, which must be non-null, and does not notify.
     */
    public void addCircles(List<CircleItemBean> list){
        for(CircleItemBean item : list){
            search.getCircle().add(item);
        }
    }

    /**
     * Same as getLastCircleTimestamp for the post list, with 0 when search is null or there are no
     * posts.
     */
    public long getLastPostTimestamp(){
        return search!=null && search.getPost().size()>0 ? search.getPost().get(search.getPost().size()-1).getTimestamp():0;
    }

    public void addPosts(List<CircleSubjectBean> list){
        for(CircleSubjectBean item : list){
            search.getPost().add(item);
        }
    }

    public int getViewType(){
        return viewType;
    }

    @Override
    public int getCount() {
        // A viewType other than the two handled values gives zero rows. For circles, an empty list
        // also gives 0, the same as its size.
        switch (viewType){
            case 12: {
                return search != null && search.getCircle() != null && search.getCircle().size() > 0 ? search.getCircle().size() : 0;
            }
            case 13:{
                return search != null && search.getPost() != null ? search.getPost().size() : 0;
            }
            default:
                return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        switch (viewType){
            case 12: {
                obj = getCircleItem(position);
                break;
            }
            case 13:{
                obj = getPostItem(position);
                break;
            }
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // An unhandled viewType returns convertView unchanged, but getCount is 0 then, so no rows
        // are asked for.
        switch (viewType){
            case 12: {
                convertView = buildEntityView(position, convertView, parent);
                break;
            }
            case 13:{
                convertView = buildSubjectView(position, convertView, parent);
                break;
            }
        }
        return convertView;

    }

    /**
     * Caches the views of one post_item row, stored under the subject tag key.
     */
    private class SubjectHolder{

        private SimpleDraweeView avatarView;

        private TextView hintView;

        private TextView titleView;

        private LinearLayout iconsLayout;
    }

    /**
     * Caches the views of one fragment_circle_item row, stored under the entity tag key.
     */
    private class EntityHolder{

        SimpleDraweeView avatarView;

        TextView hintView;

        TextView titleView;

        TextView subjectCountView;
    }
}
