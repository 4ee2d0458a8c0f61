/*
 * Backs one ListView that switches between two displays through viewMode. Mode 12 shows a
 * precomputed row list of section headers, an empty placeholder and circle entries, and mode 13
 * shows the CircleBean's posts. setCircleBean rebuilds that row list from the bean's circle and
 * interest lists, while posts are read live from the bean so that appendSubjects can extend them.
 * getCount, getItem, getItemViewType and getView all branch on the same mode, and setViewMode
 * triggers a redraw. Each row kind keeps its own holder under a tag keyed by view type, so a
 * recycled view is rebound only when its holder matches.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.CircleBean;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.ixvono.android.snowball.utils.FrescoBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表与帖子列表适配器 (两种显示模式)
 */
public class CircleListAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Rebuilt on every setCircleBean call; only mode 12 reads it.
     */
    private List<CircleRow> rows;
    private CircleBean circleBean;
    /**
     * Pixel sizes read once in the constructor and used to lay out the icon strip on post rows.
     */
    private int subjectIconPadding;
    private int subjectIconSize;

    /**
     * Row kinds with values 0 to 3, which must stay below the count from getViewTypeCount (4);
     * typeSubject is used for every row outside mode 12.
     */
    private final int typeSplit = 0;
    private final int typeEntity = 1;
    private final int typeEmpty = 2;
    private final int typeSubject = 3;

    // 12: circle rows, 13: subject list
    private int viewMode;
    private TextView noticeView;


    /**
     * setCircleBean runs before context is stored, which works because it uses only the bean;
     * circleBean must be non-null.
     */
    public CircleListAdapter2(CircleBean circleBean, Context context) {
        this.setCircleBean(circleBean);
        this.context = context;
        this.subjectIconPadding = context.getResources().getDimensionPixelOffset(R.dimen.s5);
        this.subjectIconSize = context.getResources().getDimensionPixelOffset(
                R.dimen.subject_icon_size);
    }

    /**
     * Timestamp of the last post in the bean, or 0 when there is no bean or the post list is null
     * or empty.
     */
    public long getLastTimestamp() {
        long timestamp = 0;
        if (circleBean != null) {
            List<CircleSubjectBean> subjects = circleBean.getPost();
            if (subjects != null && subjects.size() != 0) {
                CircleSubjectBean subjectBean = subjects.get(subjects.size() - 1);
                timestamp = subjectBean.getTimestamp();
            }
        }
        return timestamp;
    }

    /**
     * Switching mode changes the count, the item type and the layout of every position, so the
     * list is told to rebind right away.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        notifyDataSetChanged();
    }

    /**
     * Marks the post read in the model and recolors the already bound title to the same gray that
     * bindSubjectView uses for read posts, so no full rebind is needed; position indexes the post
     * list, as in mode 13.
     */
    public void markSubjectRead(int position, View itemView) {
        if (circleBean.getPost() != null) {
            CircleSubjectBean subjectBean = circleBean.getPost().get(position);
            subjectBean.setIsRead(1);
        }
        TextView titleView = (TextView) itemView.findViewById(R.id.tv_subject_title);
        titleView.setTextColor(Color.rgb(0xA8, 0xA8, 0xA8));
    }

    /**
     * New posts are appended only when both the current and the incoming post lists exist, but the
     * redraw is requested in every case.
     */
    public void appendSubjects(CircleBean circleResponse) {
        if (this.circleBean.getPost() != null && circleResponse != null
                && circleResponse.getPost() != null) {
            this.circleBean.getPost().addAll(circleResponse.getPost());
        }
        notifyDataSetChanged();
    }

    /**
     * Counts posts whatever the view mode is; returns 0 when the bean or its post list is missing.
     */
    public int getSubjectCount() {
        int count = 0;
        if (this.circleBean != null) {
            List<CircleSubjectBean> subjects = circleBean.getPost();
            if (subjects != null) {
                count = subjects.size();
            }
        }
        return count;
    }

    /**
     * Returns null when the bean has no post list.
     */
    public CircleSubjectBean getSubject(int position) {
        CircleSubjectBean subject = null;
        if (circleBean.getPost() != null) {
            subject = circleBean.getPost().get(position);
        }
        return subject;
    }

    /**
     * Rows are rebuilt from scratch. Two circles and three interests give header, 2 circles,
     * header, 3 interests: seven rows. No circles and two interests give empty, header, 2
     * interests: four rows.
     */
    public void setCircleBean(CircleBean circleBean) {
        this.circleBean = circleBean;

        // 循环准备两个圈子数据
        rows = new ArrayList<CircleRow>();

        if (this.circleBean.getCircle() != null && this.circleBean.getCircle().size() > 0) {
            rows.add(new CircleRow(typeSplit, null));

            for (CircleItemBean item : this.circleBean.getCircle()) {
                rows.add(new CircleRow(typeEntity, item));
            }
        } else {
            // Placeholder shown in place of the first section when there are no circles; no header
            // is added above it.
            rows.add(new CircleRow(typeEmpty, null));
        }

        // The second section appears only when interests exist and has no placeholder of its own.
        if (this.circleBean.getInterest() != null && this.circleBean.getInterest().size() > 0) {
            rows.add(new CircleRow(typeSplit, null));

            for (CircleItemBean item : this.circleBean.getInterest()) {
                rows.add(new CircleRow(typeEntity, item));
            }
        }
    }

    public int getViewMode() {
        return viewMode;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Mode 12 counts the built rows and mode 13 counts the posts; any other mode, including
        // the initial 0 before setViewMode is called, yields no rows.
        switch (viewMode) {
            case 12:
                count = rows.size();
                break;
            case 13:
                if (this.circleBean != null && circleBean.getPost() != null) {
                    count = circleBean.getPost().size();
                }
                break;
            default:
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        // Header and empty rows carry a null item, so getItem returns null for them in mode 12.
        switch (viewMode) {
            case 12:
                item = getRowItem(position);
                break;
            case 13:
                item = getSubject(position);
                break;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Four kinds across both modes, so recycled views from either mode are kept in separate
        // pools.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Outside mode 12 every row is a post row.
        switch (viewMode) {
            case 12:
                type = rows.get(position).viewType;
                break;
            default:
                type = typeSubject;
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        switch (viewMode) {
            case 12:
                currentView = bindRowView(position, convertView, parent);
                break;
            case 13:
                currentView = bindSubjectView(position, convertView, parent);
                break;
        }
        return currentView;
    }

    private View bindRowView(int position, View convertView, ViewGroup parent) {
        View currentView = null;
        switch (getItemViewType(position)) {
            case typeEmpty:
                // The empty row binds no data and has no tag, so any recycled view of this type is
                // reused unchanged.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.circle_list_type_empty, parent, false);
                }
                currentView = convertView;
                break;
            case typeSplit:
                SplitViewHolder splitViewHolder;

                if(convertView != null && convertView.getTag(R.id.circle_list_type_split) != null) {
                    splitViewHolder = (SplitViewHolder)convertView.getTag(R.id.circle_list_type_split);
                } else {
                    splitViewHolder = new SplitViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.fragment_circle_item_split, parent, false);
                    splitViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_split_name);
                    convertView.setTag(R.id.circle_list_type_split, splitViewHolder);
                }

                splitViewHolder.nameView.setVisibility(View.VISIBLE);
                // Only a header at index 0 is labelled circle_mine. Every later header, such as
                // the one at index 1 after the empty row, gets circle_maybe_interest.
                if (position == 0) {
                    splitViewHolder.nameView.setText(R.string.circle_mine);
                } else {
                    splitViewHolder.nameView.setText(R.string.circle_maybe_interest);
                }
                currentView = convertView;
                break;
            case typeEntity:
                CircleViewHolder circleViewHolder;

                if (convertView != null && convertView.getTag(R.id.circle_list_type_entity) != null) {
                    circleViewHolder = (CircleViewHolder)convertView.getTag(R.id.circle_list_type_entity);
                } else {
                    circleViewHolder = new CircleViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.fragment_circle_item, null, false);

                    circleViewHolder.coverView = (SimpleDraweeView) convertView.findViewById(R.id.drawee_view);
                    circleViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_circle_title);
                    circleViewHolder.descView = (TextView) convertView.findViewById(R.id.tv_circle_hint);
                    circleViewHolder.countView = (TextView) convertView.findViewById(R.id.tv_subject_count);

                    convertView.setTag(R.id.circle_list_type_entity, circleViewHolder);
                }

                CircleItemBean item = (CircleItemBean) getItem(position);
                if (item != null) {
                    // A notice of null or "0" hides the count with INVISIBLE, which keeps its
                    // space. Visibility is set in both branches because a recycled view still
                    // shows the previous row's state.
                    if(item.getNotice() != null && !item.getNotice().equals("0")) {
                        circleViewHolder.countView.setVisibility(View.VISIBLE);
                        circleViewHolder.countView.setText(item.getNotice());
                        if(position == 0) {
                            noticeView = circleViewHolder.countView;
                        }
                    } else {
                        circleViewHolder.countView.setVisibility(View.INVISIBLE);
                    }

                    // The description and the name pass through SmileUtils before being set as
                    // spannable text.
                    Spannable spanDes = com.ixvono.android.snowball.utils.SmileUtils.getSmiledText(context, item.getDescript());
                    Spannable spanTitle = com.ixvono.android.snowball.utils.SmileUtils.getSmiledText(context, item.getCircleName());
                    circleViewHolder.descView.setText(spanDes, TextView.BufferType.SPANNABLE);
                    circleViewHolder.titleView.setText(spanTitle, TextView.BufferType.SPANNABLE);
                    FrescoBuilder.getInstance().loadImage(context, item.getCoverUrl(), circleViewHolder.coverView);
                }
                currentView = convertView;
                break;
            default:
                currentView = convertView;
                break;
        }
        return currentView;
    }

    /**
     * Binds a post row: a hint line, an optional cover, an optional icon strip, and the title
     * colored by read state.
     */
    private View bindSubjectView(int position, View convertView, ViewGroup parent) {
        View currentView = null;

        SubjectViewHolder tempHolder;
        if(convertView != null && convertView.getTag(R.id.circle_list_type_subject) != null) {
            tempHolder = (SubjectViewHolder)convertView.getTag(R.id.circle_list_type_subject);
        } else {
            tempHolder = new SubjectViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.post_item, parent, false);

            tempHolder.hintView = (TextView)convertView.findViewById(R.id.tv_subject_hint);
            tempHolder.titleView = (TextView)convertView.findViewById(R.id.tv_subject_title);
            tempHolder.coverView = (SimpleDraweeView)convertView.findViewById(R.id.drawee_view);
            tempHolder.iconsLayout = (LinearLayout)convertView.findViewById(R.id.ll_icons);
            tempHolder.cardLayout = (RelativeLayout)convertView.findViewById(R.id.relativeLayout);

            convertView.setTag(R.id.circle_list_type_subject, tempHolder);
        }

        CircleSubjectBean subject = (CircleSubjectBean)getItem(position);
        if(subject != null) {
            // The hint combines username, show time and comment count through the
            // recommend_subject_hint format string.
            String hint = String.format(context.getString(R.string.recommend_subject_hint),
                    subject.getUsername(), subject.getShowtime(), subject.getCommentCount());

            tempHolder.hintView.setText(hint);
            // A null or empty cover URL takes the cover out of the layout with GONE; otherwise the
            // cover is shown again and loaded, since the view may be recycled.
            if(TextUtils.isEmpty(subject.getCoverUrl())) {
                tempHolder.coverView.setVisibility(View.GONE);
            } else {
                tempHolder.coverView.setVisibility(View.VISIBLE);
                FrescoBuilder.getInstance().loadImage(context, subject.getCoverUrl(), tempHolder.coverView);
            }

            if (subject.getIcon() != null && subject.getIcon().length > 0) {
                // Icons from the post previously bound to this view are cleared before this post's
                // icons are added.
                tempHolder.iconsLayout.removeAllViews();
                int iconTotalWidth = 0;
                for (String icon : subject.getIcon()) {
                    // Width grows by one icon size per icon, and the padding is not counted; three
                    // icons of 40 px give 120 px.
                    iconTotalWidth = iconTotalWidth + subjectIconSize;
                    SimpleDraweeView draweeView = FrescoBuilder.getInstance().createImageView(context,icon,subjectIconSize);
                    draweeView.setId( (int) (Math.random() * 100));

                    draweeView.setPadding(0, 0, subjectIconPadding, 0);
                    tempHolder.iconsLayout.addView(draweeView);
                }

                //spannable title
                String iconTitle = "-" + subject.getTitle();
                // A transparent drawable as wide as all the icons replaces the leading dash, so
                // the title text starts after the icon strip; with the 120 px example, the first
                // 120 px of the title line stay blank.
                Drawable drawable = new ColorDrawable(android.R.color.transparent);
                drawable.setBounds(0, 0, iconTotalWidth, 0);
                ImageSpan draweeSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(iconTitle);
                // The span covers only index 0, the dash; SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
                // growing when text is inserted at its edges.
                spannableString.setSpan(draweeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // SmileUtils then processes the already spanned title before it is set.
                Spannable smilitText = com.ixvono.android.snowball.utils.SmileUtils.getSmiledText(context, spannableString);
                tempHolder.titleView.setText(smilitText, TextView.BufferType.SPANNABLE);
            } else {
                tempHolder.iconsLayout.removeAllViews();
                // Without icons, the title is replaced only when it is non-empty and a context
                // exists.
                if(!TextUtils.isEmpty(subject.getTitle()) && context != null) {
                    Spannable span = com.ixvono.android.snowball.utils.SmileUtils.getSmiledText(context, subject.getTitle());
                    tempHolder.titleView.setText(span, TextView.BufferType.SPANNABLE);
                }
            }

            // An isRead of 0 means unread and gets dark text; any other value gets the read gray
            // that markSubjectRead also applies.
            if(subject.getIsRead() == 0) {
                tempHolder.titleView.setTextColor(Color.rgb(0x44, 0x44, 0x44));
            } else {
                tempHolder.titleView.setTextColor(Color.rgb(0xA8, 0xA8, 0xA8));
            }
        }
        currentView = convertView;
        return currentView;
    }

    /**
     * Returns the bean for entity rows and null for header and empty rows.
     */
    private Object getRowItem(int position) {
        return rows == null ? null : rows.get(position).item;
    }

    private class SubjectViewHolder {
        private TextView hintView;
        private TextView titleView;
        private SimpleDraweeView coverView;
        RelativeLayout cardLayout;
        private LinearLayout iconsLayout;
    }

    private class SplitViewHolder {
        TextView nameView;
    }

    private class CircleViewHolder {
        // 封面
        SimpleDraweeView coverView;
        // 圈子名
        TextView titleView;
        // 简介
        TextView descView;
        // 帖子数
        TextView countView;
    }

    /**
     * One display row in mode 12: its view kind and, for entity rows only, the circle it shows.
     */
    private class CircleRow {
        public int viewType;
        public CircleItemBean item;

        public CircleRow(int viewType, CircleItemBean item) {
            this.viewType = viewType;
            this.item = item;
        }
    }
}
