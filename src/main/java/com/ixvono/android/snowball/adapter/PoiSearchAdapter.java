/*
 * Lists place search results as rows showing a title and an address. getPoi, clear, addPoi and
 * setPois synchronize on a private lock object, while getCount reads the list directly. setPois
 * clears the current list and then adopts the caller's list by reference.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ixvono.android.snowball.R;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {
    private Context context;
    private final Object lock = new Object();
    static class PoiViewHolder {
        TextView title;
        TextView description;
    }

    private List<PoiInfo> pois;

    /**
     * Throws if no list has been set or if the position is out of range.
     */
    public PoiInfo getPoi(int position) {
        synchronized (lock) {
            return pois.get(position);
        }
    }

    public void clear() {
        synchronized (lock) {
            if (pois != null) {
                pois.clear();
            }
        }
    }

    /**
     * Creates the list on the first add, so addPoi works before any setPois.
     */
    public void addPoi(PoiInfo weiboAPI) {
        synchronized (lock) {
            if (pois == null) {
                pois = new ArrayList<PoiInfo>();
            }
            pois.add(weiboAPI);
        }
    }


    public void setPois(List<PoiInfo> weiboAPIs) {
        // Clearing first empties the old list in place, and that is the caller's own list if it
        // came from an earlier setPois. A null argument therefore leaves the existing list empty.
        clear();
        if (weiboAPIs != null) {
            synchronized (lock) {
                this.pois = weiboAPIs;
            }
        }
    }

    public PoiSearchAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder = null;
        // Only views inflated here get a PoiViewHolder tag, so a recycled view is assumed to carry
        // one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_search_result_item, null);
            holder = new PoiViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.description = (TextView) convertView.findViewById(R.id.tv_description);
            Log.d("", "poi search result adatper fuck!!");
            convertView.setTag(holder);

        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }

        PoiInfo item = getPoi(position);
        // name and address are public fields of PoiInfo from the map SDK.
        holder.title.setText(item.name);
        holder.description.setText(item.address);
        return convertView;
    }
}
