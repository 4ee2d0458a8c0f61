/*
 * Shows nearby users in a RecyclerView as either list rows or grid cells, chosen by one layout
 * mode shared by all rows. The view type is the layout resource id itself, so createHolder can
 * inflate that id directly and pick the matching holder class. Each holder fills avatar, optional
 * feature image, online dot and distance; list rows add a joined info line, grid cells a role icon
 * looked up from the sex-type string. Changing the mode or a user's avatar refreshes the whole
 * data set.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.user.NearbyUserBean;
import com.ixvono.android.snowball.event.StringTriple;
import com.ixvono.android.snowball.utils.FrescoBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyUserAdapter extends ListRecyclerAdapter<NearbyUserBean> {
    /**
     * Maps a sex-type string to a role icon; keys match exactly, so any other value, null
     * included, leaves the grid icon hidden.
     */
    private static Map<String, Integer> sexIcons = new HashMap<String, Integer>();
    /**
     * 0 selects list rows; every other value selects grid cells.
     */
    private int layoutMode;

    static {
        sexIcons.put("0", R.drawable.ic_role_bottom);
        sexIcons.put("1", R.drawable.ic_role_top);
        sexIcons.put("0.5", R.drawable.ic_role_versatile);
        sexIcons.put("~", R.drawable.ic_role_other);
    }

    public NearbyUserAdapter(Context context, int layoutMode) {
        super(context);
        this.layoutMode = layoutMode;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as the view type lets createHolder switch on it; all rows share
        // one type, since only the mode decides it.
        return this.layoutMode == 0 ? R.layout.nearby_list_item : R.layout.nearby_grid_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Expects the user id in the triple's first slot and the new avatar in its third. Only the
     * first matching user is changed before the whole list is refreshed; with no match nothing is
     * redrawn.
     */
    public void updateUserAvatar(StringTriple triple) {
        for (int i = 0; i < getItemCount(); ++i) {
            NearbyUserBean item = getItem(i);
            if (triple.getFirst().equals(item.getUid())) {
                item.setAvatar(triple.getThird());
                notifyDataSetChanged();
                break;
            }
        }
    }

    class ListHolder extends ItemHolder {
        SimpleDraweeView avatar, feature;
        View onlineIndicator;
        TextView username;
        TextView info;
        TextView distance;

        public ListHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            feature = (SimpleDraweeView) itemView.findViewById(R.id.feature);
            distance = (TextView) itemView.findViewById(R.id.distance);
            username = (TextView) itemView.findViewById(R.id.username);
            onlineIndicator = itemView.findViewById(R.id.online);
            info = (TextView) itemView.findViewById(R.id.info);
        }

        @Override
        public void bind(NearbyUserBean item) {
            super.bind(item);

            FrescoBuilder.getInstance().loadImage(getContext(), item.getAvatar(), avatar);
            // INVISIBLE rather than GONE keeps the feature slot's space, so rows with and without
            // a feature image line up.
            if (TextUtils.isEmpty(item.getFeature())) {
                feature.setVisibility(View.INVISIBLE);
            } else {
                feature.setVisibility(View.VISIBLE);
                FrescoBuilder.getInstance().loadImage(getContext(), item.getFeature(), feature);
            }
            // Only the exact string "1" counts as online; null or any other value hides the dot.
            onlineIndicator.setVisibility("1".equals(item.getOnline()) ? View.VISIBLE : View.INVISIBLE);
            username.setText(item.getUsername());
            // Each non-empty field adds one part in a fixed order: age, height, weight, sex type,
            // body type, single status. With only sex type "X" and body type "Y" present, the line
            // reads "X , Y"; with none it is empty.
            List<String> infoParts = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getAge())) {
                infoParts.add(getContext().getString(R.string.age_with_number, item.getAge()));
            }
            if (!TextUtils.isEmpty(item.getHeight())) {
                infoParts.add(getContext().getString(R.string.height_with_number, item.getHeight()));
            }
            if (!TextUtils.isEmpty(item.getWeight())) {
                infoParts.add(getContext().getString(R.string.weight_with_number, item.getWeight()));
            }
            if (!TextUtils.isEmpty(item.getSexType())) {
                infoParts.add(item.getSexType());
            }
            if (!TextUtils.isEmpty(item.getBodyType())) {
                infoParts.add(item.getBodyType());
            }
            if (!TextUtils.isEmpty(item.getIsSingle())) {
                infoParts.add(item.getIsSingle());
            }
            info.setText(TextUtils.join(" , ", infoParts));
            distance.setText(item.getDistance());
        }
    }

    class GridHolder extends ItemHolder {
        SimpleDraweeView avatar, feature;
        View onlineIndicator;
        TextView distance;
        ImageView sexIcon;

        public GridHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            onlineIndicator = itemView.findViewById(R.id.online);
            distance = (TextView) itemView.findViewById(R.id.distance);
            feature = (SimpleDraweeView) itemView.findViewById(R.id.feature);
            sexIcon = (ImageView) itemView.findViewById(R.id.sex_type);
        }

        @Override
        public void bind(NearbyUserBean item) {
            super.bind(item);

            FrescoBuilder.getInstance().loadImage(getContext(), item.getAvatar(), avatar);
            if (TextUtils.isEmpty(item.getFeature())) {
                feature.setVisibility(View.INVISIBLE);
            } else {
                feature.setVisibility(View.VISIBLE);
                FrescoBuilder.getInstance().loadImage(getContext(), item.getFeature(), feature);
            }
            onlineIndicator.setVisibility("1".equals(item.getOnline()) ? View.VISIBLE : View.INVISIBLE);
            distance.setText(item.getDistance());
            // For example, sex type "0.5" shows the versatile icon, while an empty string finds no
            // key and hides the icon.
            if (sexIcons.containsKey(item.getSexType())) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setImageResource(sexIcons.get(item.getSexType()));
            } else {
                sexIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Switches on the view type from getItemViewType; any id other than the two layouts yields a
     * PlaceholderHolder instead of inflating anything.
     */
    public ItemHolder createHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        ItemHolder holder;
        View view;
        switch (i) {
            case R.layout.nearby_grid_item:
                // Inflating against the parent with attachToRoot false gives the row the parent's
                // layout params while leaving attachment to the RecyclerView.
                view = inflater.inflate(i, viewGroup, false);
                holder = new GridHolder(view);
                break;
            case R.layout.nearby_list_item:
                view = inflater.inflate(i, viewGroup, false);
                holder = new ListHolder(view);
                break;
            default:
                holder = new PlaceholderHolder();
                break;
        }
        return holder;
    }

    /**
     * Switching mode changes getItemViewType for every row, so the whole list is refreshed to
     * rebuild holders of the new type.
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        notifyDataSetChanged();
    }
}
