/*
 * Shows a flat list of posts, one post_item row each. It supports paging by appending posts,
 * removing one post by id and marking one post read in place. getView binds each recycled row
 * through a holder stored as the view's plain tag. It draws the hint, an optional cover, an
 * optional icon strip, and a title whose leading blank space matches the icons' width. When a
 * click listener is set, each bound row gets a SubjectClickListener that passes the row's post to
 * it.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.ixvono.android.snowball.utils.FrescoBuilder;

import java.util.Iterator;
import java.util.List;

public class SubjectListAdapter extends BaseAdapter {
    private Context context;
    private List<CircleSubjectBean> subjects;
    /**
     * Pixel sizes read once from resources and used for the icon strip.
     */
    private int iconPadding;
    private int iconSize;
    public interface OnSubjectClickListener {
        void onClick(CircleSubjectBean subject);
    }
    /**
     * Package-visible so that SubjectClickListener can call it when a row is clicked; it may be
     * null.
     */
    OnSubjectClickListener clickListener;

    public SubjectListAdapter(List<CircleSubjectBean> subjects, Context context) {
        this.subjects = subjects;
        this.context = context;
        this.iconPadding = context.getResources().getDimensionPixelOffset(R.dimen.s5);
        this.iconSize = context.getResources().getDimensionPixelOffset(R.dimen.subject_icon_size);
    }

    /**
     * Timestamp of the last post in the list, or 0 for a null or empty list.
     */
    public long getLastTimestamp() {
        long timestamp = 0;
        if (subjects != null && subjects.size() > 0) {
            CircleSubjectBean subjectBean = subjects.get(subjects.size() - 1);
            timestamp = subjectBean.getTimestamp();
        }
        return timestamp;
    }

    /**
     * Returns null for a null list or for a position at or past the end.
     */
    public CircleSubjectBean getSubject(int position) {
        CircleSubjectBean subject = null;
        if (subjects != null && position < subjects.size()) {
            subject = subjects.get(position);
        }
        return subject;
    }

    /**
     * Sets the post's read flag and recolors the bound title to the read gray that getView would
     * draw, without a rebind.
     */
    public void markSubjectRead(int position, View itemView) {
        CircleSubjectBean subjectBean = subjects.get(position);
        if (subjectBean != null) {
            subjectBean.setIsRead(1);
        }
        TextView titleView = (TextView) itemView.findViewById(R.id.tv_subject_title);
        titleView.setTextColor(Color.rgb(0xA8, 0xA8, 0xA8));
    }

    /**
     * Removes only the first post whose id matches, then stops; no redraw is requested, so callers
     * must notify the list.
     */
    public void removeSubjectById (long id) {
        for ( Iterator<CircleSubjectBean> iterator = subjects.iterator(); iterator.hasNext(); ) {
            CircleSubjectBean  post = iterator.next();
            if(post.getPostId() == id) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Takes effect only for rows bound after this call, because listeners are attached in getView.
     */
    public void setClickListener(OnSubjectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list without notifying.
     */
    public void setSubjects(List<CircleSubjectBean> subjects) {
        this.subjects = subjects;
    }

    /**
     * Adds to the current list, so a list must already be set; no redraw is requested.
     */
    public void appendSubjects(List<CircleSubjectBean> subjects) {
        this.subjects.addAll(subjects);
    }

    @Override
    public int getCount() {
        return subjects != null ? subjects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getSubject(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View items = null;
        SubjectItemHolder holder;

        // With a single view type, every recycled view is taken to be a post_item row that carries
        // a SubjectItemHolder tag.
        if(convertView != null) {
            holder = (SubjectItemHolder)convertView.getTag();
        } else {
            holder = new SubjectItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.post_item, parent, false);

            holder.hintView = (TextView)convertView.findViewById(R.id.tv_subject_hint);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_subject_title);
            holder.coverView = (SimpleDraweeView)convertView.findViewById(R.id.drawee_view);
            holder.iconsLayout = (LinearLayout)convertView.findViewById(R.id.ll_icons);

            convertView.setTag(holder);
        }

        items = convertView;
        CircleSubjectBean bean = getSubject(position);

        if(bean != null) {
            // An isRead of 0 means unread and gets dark text; other values get the read gray.
            if(bean.getIsRead() == 0) {
                holder.titleView.setTextColor(Color.rgb(0x44, 0x44, 0x44));
            } else {
                holder.titleView.setTextColor(Color.rgb(0xA8, 0xA8, 0xA8));
            }
            String hint = String.format(context.getString(R.string.recommend_subject_hint), bean.getUsername(),
                    bean.getShowtime(), bean.getCommentCount());
            holder.hintView.setText(hint);

            //封面图片
            if(TextUtils.isEmpty(bean.getCoverUrl())) {
                holder.coverView.setVisibility(View.GONE);
            } else {
                holder.coverView.setVisibility(View.VISIBLE);
                FrescoBuilder.getInstance().loadImage(context, bean.getCoverUrl(), holder.coverView);
            }

            if(bean.getIcon() != null && bean.getIcon().length > 0) {
                // Clears the icons of whatever post this recycled row showed before.
                holder.iconsLayout.removeAllViews();
                int iconTotalWidth = 0;
                for(String icon : bean.getIcon()) {
                    // Total width is icon count times iconSize, with the padding not counted; four
                    // icons at 30 px give 120 px.
                    iconTotalWidth = iconTotalWidth + iconSize;

                    SimpleDraweeView draweeView = FrescoBuilder.getInstance().createImageView(context, icon, iconSize);
                    draweeView.setId( (int) (Math.random() * 100));

                    draweeView.setPadding(0, 0, iconPadding, 0);
                    holder.iconsLayout.addView(draweeView);
                }

                //spannable title
                String iconTitle = "-" + bean.getTitle();
                // A transparent drawable as wide as the icons stands in for the leading dash,
                // which pushes the title text past the icon strip.
                Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
                drawable.setBounds(0, 0, iconTotalWidth, 0);
                ImageSpan draweeSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(iconTitle);
                // Only the dash at index 0 is covered by the span.
                spannableString.setSpan(draweeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Spannable smilitText = com.ixvono.android.snowball.utils.SmileUtils.getSmiledText(context, spannableString);
                holder.titleView.setText(smilitText, TextView.BufferType.SPANNABLE);
            } else {
                // With no icons, any icons left from a recycled row are cleared and the title is
                // shown alone.
                holder.iconsLayout.removeAllViews();

                Spannable span = com.ixvono.android.snowball.utils.SmileUtils.getSmiledText(context, bean.getTitle());
                holder.titleView.setText(span, TextView.BufferType.SPANNABLE);
            }
        }

        // Each bind gives the row a new listener that captures the post at this position.
        if(clickListener != null) {
            items.setOnClickListener(new SubjectClickListener(this, bean));
        }

        return items;
    }

    /**
     * Child views cached per row so that each bind avoids repeated lookups.
     */
    private class SubjectItemHolder {
        private TextView hintView;
        private TextView titleView;
        private SimpleDraweeView coverView;
        private LinearLayout iconsLayout;
    }
}
