/*
 * Fills each grid cell with a visitor's avatar, loaded through FrescoBuilder, plus the visitor's
 * name and visit time. A recycled cell is reused when there is one. Binding the last position is
 * the only signal this adapter gives that more data may be needed. The handler receives that
 * signal and decides whether another page exists and loads it.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.user.VisitorBean;
import com.ixvono.android.snowball.utils.FrescoBuilder;

/**
 * The visitors grid: avatar, name and visit time. Showing the last cell sends MSG_LOAD_MORE to the
 * handler, which loads the next page when there is one.
 */
public class VisitorAdapter extends ArrayAdapter<VisitorBean> {
    /**
     * The message what value that binding the last cell sends, so the handler can tell it apart
     * from its other messages.
     */
    public static final int MSG_LOAD_MORE = 1;

    private final int layoutRes;
    private final Handler handler;

    public VisitorAdapter(Context context, int layoutRes, Handler handler) {
        super(context, layoutRes);
        this.layoutRes = layoutRes;
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), layoutRes, null);
        }
        VisitorBean visitor = getItem(position);
        FrescoBuilder.getInstance().loadImage(getContext(), visitor.getAvatar(),
                (SimpleDraweeView) convertView.findViewById(R.id.visitor_avatar));
        ((TextView) convertView.findViewById(R.id.visitor_name)).setText(visitor.getUsername());
        ((TextView) convertView.findViewById(R.id.visitor_time)).setText(visitor.getVisitTime());
        // This fires each time the last position is bound, not once per page. With 20 visitors,
        // every redraw of position 19 sends another MSG_LOAD_MORE, so the handler sees repeats
        // while a page is still loading.
        if (position == getCount() - 1) {
            handler.sendEmptyMessage(MSG_LOAD_MORE);
        }
        return convertView;
    }
}
