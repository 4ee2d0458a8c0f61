/*
 * Shows recent visitors as grid cells built on CommonGridAdapter, one UserBean per cell. Alongside
 * the items it keeps updateStatus, a position-to-boolean map. addAll sets each newly appended
 * position to false, clear empties the map with the items, and resetUpdateStatus sets every stored
 * entry back to false. getView reuses a VisitorHolder from the cell's tag and bindItem fills
 * online dot, name, badge, date mark, last-active text and avatar.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.bean.UserBean;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecentVisitorsAdapter extends CommonGridAdapter<UserBean> {


    private Context context;
    /**
     * Keyed by list position, not by user, so it matches the items only while they are appended
     * and never reordered.
     */
    private SparseBooleanArray updateStatus;

    public RecentVisitorsAdapter(Context context) {
        super(context);
        this.context = context;
        updateStatus = new SparseBooleanArray();
    }

    /**
     * This constructor sets up context and updateStatus the same way as the one-argument
     * constructor.
     */
    public RecentVisitorsAdapter(Context context, int numColumns) {
        super(context);
        this.context = context;
        updateStatus = new SparseBooleanArray();
    }

    public void clearUpdateStatus() {
        updateStatus.clear();
    }

    public void resetUpdateStatus() {
        // Keys stay in place and only their values are set to false.
        int length = updateStatus.size();
        for (int i = 0; i < length; i++) {
            int key = updateStatus.keyAt(i);
            updateStatus.put(key, false);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // The items and the status map are cleared together, so stale positions do not carry over
        // to a new list.
        clearUpdateStatus();
    }

    @Override
    public void addAll(List<UserBean> items) {
        // Null or empty input returns early and adds no status entries.
        if (items == null || items.size() == 0) {
            return;
        }
        // For example, with 5 items present, adding 3 gives startPos 5 and endPos 8, so positions
        // 5, 6 and 7 are set to false.
        int startPos = getCount();
        super.addAll(items);
        int endPos = getCount();
        for (int i = startPos; i < endPos; i++) {
            updateStatus.put(i, false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitorHolder holder;
        if (convertView == null) {
            convertView = super.inflateGridItemView(R.layout.item_recent_visitor, parent);
            holder = new VisitorHolder(this, convertView);

            convertView.setTag(holder);
        } else {
            holder = (VisitorHolder) convertView.getTag();
        }
        final UserBean contact = getItem(position);
        bindItem(contact,holder,position);
        return convertView;
    }



    private void bindItem(UserBean contact, VisitorHolder holder, int position) {
        //在线状态
        if(contact.getOnline()==0) {
            // INVISIBLE rather than GONE, so the dot keeps its space and cells line up.
            holder.onlineView.setVisibility(View.INVISIBLE);
        } else {
            holder.onlineView.setVisibility(View.VISIBLE);
        }
        //昵称
        holder.nameView.setText(contact.getUsername());
        //等级
        if(contact.getVip().length()<1) {
            // Writes "0" back into the bean so that an empty VIP value parses as level 0. A value
            // that is not a number would still make parseInt throw.
            contact.setVip("0");
        }
        int badge_level = Integer.parseInt(contact.getVip());
        // Levels 1 to the array's length map to index level−1; for example, VIP "2" uses
        // USER_BADGE_ICON[1]. Level 0, a negative level or a level above the range hides the
        // badge.
        if(badge_level > 0 && badge_level <= DateAdapter.USER_BADGE_ICON.length) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageResource(DateAdapter.USER_BADGE_ICON[badge_level  - 1]);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        //约会状态
        if(contact.getHasDate() == 0) {
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
        }
        //最近活动
        String lastActive = contact.getLastActive();
        // Only when CommonUtils.isNull reports the value missing are both the layout and the text
        // hidden; otherwise both show.
        if(CommonUtils.isNull(lastActive)) {
            holder.lastActiveLayout.setVisibility(View.GONE);
            holder.lastActiveView.setVisibility(View.GONE);
        } else {
            holder.lastActiveLayout.setVisibility(View.VISIBLE);
            holder.lastActiveView.setVisibility(View.VISIBLE);
            holder.lastActiveView.setText(lastActive);
        }
        //头像
        ImageLoader.getInstance().displayImage(CommonUtils.getPicHeardUrl(getContext(), contact.getAvatar()),holder.avatarView,
                SnowballApplication.getImageSmallOptionsInstance());

    }


}
