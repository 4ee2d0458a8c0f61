/*
 * Shows the platforms a user can share to as grid cells, using ListAsGridBaseAdapter, which asks
 * getItemView for each cell. The cell count is the size of the platforms list, which the
 * constructor and setData replace without a refresh. Each cell gets a logo and a label found by
 * the platform's name through ShareSDK's resource helpers, and a divider that is hidden in the
 * first column.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.utils.R;

import com.ixvono.android.snowball.utils.ZankLog;

import java.util.LinkedList;

public class ShareAdapter extends ListAsGridBaseAdapter {

    private LayoutInflater inflater;
    /**
     * The empty list made here is replaced by the constructor's argument, so a null argument makes
     * getItemCount throw.
     */
    LinkedList<Platform> platforms = new LinkedList<Platform>();
    private Context context;
    private Resources resources;

    public ShareAdapter(Context context, LinkedList<Platform> platforms) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.platforms = platforms;
        resources = context.getResources();
    }

    public void setData(LinkedList<Platform> platforms) {
        // Swaps the list without notifyDataSetChanged; the caller must refresh.
        this.platforms = platforms;
    }

    @Override
    public Platform getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ShareHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(com.ixvono.android.snowball.R.layout.item_share_grid, null);
            holder = new ShareHolder(this, convertView);
        } else {
            holder = (ShareHolder) convertView.getTag();
        }
        Platform platform = getItem(position);

        ZankLog.e("position % getNumColumns()=========" + (position % getNumColumns()));
        // Hides the divider on the first cell of each row. With 4 columns, positions 0, 4 and 8
        // hide it and all others show it.
        if (position % getNumColumns() == 0){
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        holder.logoView.setImageBitmap(getLogo(platform));
        holder.nameView.setText(getPlatformName(platform));

        return convertView;
    }

    // 获取平台图标
    private Bitmap getLogo(Platform platform) {
        Bitmap bitmap = null;
        if(platform != null && platform.getName() != null) {
            // The logo is found by name. For a platform named "X", the drawable is "logo_X".
            String logoName = "logo_" + platform.getName();

            int resId = R.getBitmapRes(context, logoName);
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }

    // 获取平台名字
    private String getPlatformName(Platform platform) {
        // A null platform or name gives "". A name with no matching string resource, where the id
        // is not positive, gives null, and null is then passed to setText.
        String name = "";
        if(platform == null || platform.getName() == null) {
            return name;
        }
        int platformName = R.getStringRes(context, platform.getName());
        if(platformName > 0) {
            name = context.getString(platformName);
        }else{
            name = null ;
        }

        return name;
    }
}
