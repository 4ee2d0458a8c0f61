/*
 * List adapter for emoticon packs. Each row shows a pack's cover, name, description, a VIP-only
 * badge and a download control matching the pack's status in EmoticonManager. Rows reuse a
 * PackViewHolder stored in the view tag. A pack that can still be downloaded gets a
 * PackDownloadClickListener, which applies the VIP rule and reports the pack id to the host's
 * PackDownloadListener.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.PackBean;
import com.ixvono.android.snowball.utils.EmoticonManager;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.ArrayList;
import java.util.List;

public class PackAdapter extends BaseAdapter{
    /**
     * Package-visible, like userManager and listener, so PackDownloadClickListener can use them.
     */
    Context context;
    private List<PackBean> packs;
    private EmoticonManager downloadManager;
    UserSettings userManager;
    PackDownloadListener listener;

    public PackAdapter(List<PackBean> packs, Context context) {
        this.packs = packs;
        this.context = context;
        this.downloadManager = EmoticonManager.getInstance();
        this.userManager = UserSettings.getInstance();
    }

    public void setListener(PackDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null only when no list is set; an out-of-range index still throws.
     */
    public PackBean getPack(int i) {
        return packs != null ? packs.get(i) : null;
    }

    /**
     * Neither this nor addPacks calls notifyDataSetChanged, so refreshing the view is left to the
     * caller.
     */
    public void setPacks(List<PackBean> packs) {
        this.packs = packs;
    }

    /**
     * Appends into the current list, creating one when none is set, so a list given earlier is
     * itself modified.
     */
    public void addPacks(List<PackBean> packs) {
        if (this.packs == null) {
            this.packs = new ArrayList<>();
        }

        this.packs.addAll(packs);
    }

    @Override
    public int getCount() {
        return packs != null ? packs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPack(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PackViewHolder holder;
        // A recycled view without a holder tag is treated like no view and inflated anew.
        if (convertView == null || convertView.getTag() == null) {
            holder = new PackViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.emoticon_item, parent, false);

            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.cover);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.vipOnly = convertView.findViewById(R.id.vip_only);
            holder.download = (ImageView) convertView.findViewById(R.id.download);
            holder.downloading = convertView.findViewById(R.id.downloading);
            convertView.setTag(holder);
        } else {
            holder = (PackViewHolder) convertView.getTag();
        }

        final PackBean item = getPack(position);
        if (item != null) {
            // A vipOnly value of 1 marks a VIP-only pack; INVISIBLE keeps the badge's layout
            // space.
            holder.vipOnly.setVisibility(item.getVipOnly() == 1 ? View.VISIBLE : View.INVISIBLE);
            holder.name.setText(item.getName());
            holder.desc.setText(item.getDesc());
            FrescoBuilder.getInstance().loadImage(context, item.getPackUrl(), holder.cover);

            // Each branch resets the visibility of both views, since a recycled row may carry
            // another pack's state.
            switch (downloadManager.getStatus(item.getPackId())) {
                case DOWNLOADING:
                    holder.downloading.setVisibility(View.VISIBLE);
                    holder.download.setVisibility(View.INVISIBLE);
                    break;
                case DOWNLOADED:
                    holder.downloading.setVisibility(View.INVISIBLE);
                    holder.download.setVisibility(View.VISIBLE);
                    holder.download.setImageResource(R.drawable.btn_downloaded);
                    // Clearing the listener keeps a reused row from requesting a pack that is
                    // already downloaded.
                    holder.download.setOnClickListener(null);
                    break;
                default:
                    holder.downloading.setVisibility(View.INVISIBLE);
                    holder.download.setVisibility(View.VISIBLE);
                    holder.download.setImageResource(R.drawable.btn_download);
                    // The listener gets this holder so it can switch the row to the downloading
                    // view before any redraw.
                    holder.download.setOnClickListener(new PackDownloadClickListener(this, item, holder));
                    break;
            }
        }

        return convertView;
    }

    /**
     * Implemented by the host to start the download for a pack id.
     */
    public interface PackDownloadListener {
        public void onDownloadRequested(String packId);
    }

    class PackViewHolder {
        SimpleDraweeView cover;
        TextView name;
        TextView desc;
        View vipOnly;
        ImageView download;
        View downloading;

        private PackViewHolder() {
        }
    }
}
