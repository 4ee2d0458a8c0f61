/*
 * Fills one chat history row per talk. A recycled row is reused when there is one, and every field
 * is rewritten on each bind.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.dataobject.TalkBean;
import com.ixvono.android.snowball.utils.SmileUtils;

import java.util.Date;

/**
 * The talks of the older message tab: the other user's name, the last message, its time and the
 * unread count (kept in the talk's listPosition).
 */
public class TalkAdapter extends ArrayAdapter<TalkBean> {

    private final LayoutInflater inflater;

    public TalkAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
        }
        TalkBean talk = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(talk.getUser().getUsername());

        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        // A talk with no message yet has time 0. Both texts are cleared in that case, or a
        // recycled row would keep the previous talk's message and time.
        if (talk.getMessageTime() > 0) {
            message.setText(talk.getType() == 1 ? getContext().getString(R.string.photo_type)
                    : SmileUtils.getSmiledText(getContext(), talk.getContent()));
            // Message times are in seconds and become milliseconds here. The 1000L makes this long
            // arithmetic, so 1,500,000,000 s gives 1,500,000,000,000 ms without int overflow.
            time.setText(DateUtils.getTimestampString(new Date(talk.getMessageTime() * 1000L)));
        } else {
            message.setText("");
            time.setText("");
        }

        TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
        // Only a count above zero shows the badge. Zero or a negative value hides it.
        if (talk.getListPosition() > 0) {
            unread.setText(String.valueOf(talk.getListPosition()));
            unread.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout, so rows with and without unread
            // messages line up the same.
            unread.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
