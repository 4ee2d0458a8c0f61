/*
 * Click handler for a pack's download button. With no listener set it does nothing. A VIP-only
 * pack tapped by a user whose getVip is 0 shows a toast; otherwise it asks the listener to
 * download the pack and switches the row to its downloading view.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.PackBean;

class PackDownloadClickListener implements View.OnClickListener {
    final PackAdapter adapter;
    final PackBean pack;
    final PackAdapter.PackViewHolder holder;

    PackDownloadClickListener(PackAdapter adapter, PackBean pack, PackAdapter.PackViewHolder holder) {
        this.adapter = adapter;
        this.pack = pack;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            if (pack.getVipOnly() == 1
                    && adapter.userManager.getVip() == 0) {
                Toast.makeText(adapter.context, R.string.only_vip_can_download, Toast.LENGTH_LONG).show();
            } else {
                adapter.listener.onDownloadRequested(pack.getPackId());
                // Shown at once, without waiting for the adapter to redraw.
                holder.downloading.setVisibility(View.VISIBLE);
                holder.download.setVisibility(View.INVISIBLE);
            }
        }
    }
}
