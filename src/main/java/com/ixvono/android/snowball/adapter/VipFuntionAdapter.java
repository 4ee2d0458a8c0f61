/*
 * Lays out a table of VIP features through ListAsGridBaseAdapter, one row per VipFunction with
 * three text columns: the feature, the normal value and the VIP value. Row 0 is styled as a
 * header, with white 16sp text on the first-cell background. Every other row gets grey text on the
 * plain background, with a larger first column. Both branches set size, colour and background on
 * all three views, because a recycled row can move between the header and body positions.
 */
package com.ixvono.android.snowball.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.VipFunction;

import java.util.ArrayList;
import java.util.List;

public class VipFuntionAdapter extends ListAsGridBaseAdapter {

    private LayoutInflater inflater;
    private Resources resources;
    private Context context;
    /**
     * The constructor replaces this list with the given one; getItem and getItemCount read
     * whichever list is current.
     */
    List<VipFunction> items = new ArrayList<VipFunction>();

    public VipFuntionAdapter(Context context, List<VipFunction> items) {
        super(context);
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.items = items;
        resources = context.getResources();
    }

    /**
     * Swaps the list without any refresh, so the new rows appear only after notifyDataSetChanged
     * or another redraw.
     */
    public void setData(List<VipFunction> items) {
    	this.items = items;
    }

    @Override
    public VipFunction getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to a row only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reports that not every item is enabled, so the list asks about each row instead of
        // treating all rows as clickable.
        return false;
    }

    @SuppressLint("WrongViewCast")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        VipFunctionViewHolder viewHolder = null;
        if (null == convertView) {
            // Inflating with a null parent means the grid's layout params are not applied to the
            // inflated root.
            convertView = inflater.inflate(R.layout.item_vip_function, null);
            viewHolder = new VipFunctionViewHolder();
            viewHolder.showText = (TextView) convertView.findViewById(R.id.show_text_view);
            viewHolder.normalText = (TextView) convertView.findViewById(R.id.normal_text_view);
            viewHolder.vipText = (TextView) convertView.findViewById(R.id.vip_text_view);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (VipFunctionViewHolder) convertView.getTag();
        }
        // Position 0 gets 16sp white text on all three columns; position 3, for example, gets 16,
        // 14 and 14sp in grey.
        if(position == 0) {
        	viewHolder.showText.setTextSize(16);
        	viewHolder.normalText.setTextSize(16);
        	viewHolder.vipText.setTextSize(16);
        	
        	viewHolder.vipText.setBackgroundResource(R.drawable.vip_list_cell_bg_first);
        	viewHolder.showText.setBackgroundResource(R.drawable.vip_list_cell_bg_first);
        	viewHolder.normalText.setBackgroundResource(R.drawable.vip_list_cell_bg_first);
        	
        	viewHolder.showText.setTextColor(Color.WHITE);
        	viewHolder.normalText.setTextColor(Color.WHITE);
        	viewHolder.vipText.setTextColor(Color.WHITE);
        } else {
        	viewHolder.vipText.setBackgroundResource(R.drawable.vip_list_cell_bg);
        	viewHolder.showText.setBackgroundResource(R.drawable.vip_list_cell_bg);
        	viewHolder.normalText.setBackgroundResource(R.drawable.vip_list_cell_bg);
        	
        	viewHolder.showText.setTextSize(16);
        	viewHolder.normalText.setTextSize(14);
        	viewHolder.vipText.setTextSize(14);
        	
        	viewHolder.showText.setTextColor(resources.getColor(R.color.dim_grey_main));
        	viewHolder.normalText.setTextColor(resources.getColor(R.color.dim_grey_main));
        	viewHolder.vipText.setTextColor(resources.getColor(R.color.dim_grey_main));
        }
        
        // Text is bound after styling for every row, so the header's labels also come from the
        // first VipFunction.
        VipFunction bean = getItem(position);

        viewHolder.showText.setText(bean.getShow());
        viewHolder.normalText.setText(bean.getNormal());
        viewHolder.vipText.setText(bean.getVip());

        return convertView;
    }
}
