/*
 * Binds one message per row into a LinearLayout whose gravity puts the signed-in user's messages
 * right and others left. Type 1 rows hide the text and load the image through the image loader.
 * Other rows hide the image and show the text with smileys. The status line depends on the extra
 * flag: 1 shows sending with no click action, 2 shows resend and forwards taps to the
 * OnResendListener, and any other value hides it. Every branch resets each view it touches, so
 * recycled rows never keep a previous message's state.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SessionManager;
import com.ixvono.android.snowball.biz.dataobject.MessageBean;
import com.ixvono.android.snowball.utils.SmileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Date;

/**
 * The messages of one talk of the older chat screen: the user's own on the right, the other's on
 * the left, a picture (type 1) or a text with smileys. An outgoing message shows "sending" while
 * its extra flag is 1 and offers to resend when it is 2. Once a picture has loaded, the handler
 * gets message 0, so the screen can keep the last row in view.
 */
public class TalkMessageAdapter extends ArrayAdapter<MessageBean> {

    public interface OnResendListener {
        void onResend(MessageBean message);
    }

    private final int layout;
    private final Handler handler;
    private OnResendListener listener;

    public TalkMessageAdapter(Context context, int layout, Handler handler) {
        super(context, layout);
        this.layout = layout;
        this.handler = handler;
    }

    public void setListener(OnResendListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the end of the list through ArrayAdapter.add, which also notifies the list by
     * default.
     */
    public void addMessage(MessageBean message) {
        add(message);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), layout, null);
        }
        final MessageBean message = getItem(position);
        // A message is mine when its sender id equals the user id from SessionManager. The cast on
        // the next line assumes the layout's root is a LinearLayout.
        boolean mine = message.getFromId() == SessionManager.getInstance(getContext()).getUserId();
        ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);

        ((TextView) convertView.findViewById(R.id.msg_time)).setText(
                DateUtils.getTimestampString(new Date(message.getDateTime() * 1000L)));

        TextView content = (TextView) convertView.findViewById(R.id.msg_content);
        ImageView picture = (ImageView) convertView.findViewById(R.id.msg_picture);
        if (message.getType() == 1) {
            content.setVisibility(View.GONE);
            picture.setVisibility(View.VISIBLE);
            String url = message.getContent().startsWith("http") ? message.getContent() : "file://" + message.getContent();
            ImageLoader.getInstance().displayImage(url, picture, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // This runs for every completed load, including when a recycled row is bound
                    // again, so the handler can receive message 0 many times.
                    handler.sendEmptyMessage(0);
                }
            });
        } else {
            picture.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            // The SPANNABLE buffer keeps the smiley spans that getSmiledText puts into the text.
            content.setText(SmileUtils.getSmiledText(getContext(), message.getContent()), TextView.BufferType.SPANNABLE);
        }

        TextView status = (TextView) convertView.findViewById(R.id.msg_status);
        if (message.getExtraFlag() == 1) {
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.message_sending);
            // Clearing the listener matters because this row may be recycled from a failed message
            // whose status still held a resend action.
            status.setOnClickListener(null);
        } else if (message.getExtraFlag() == 2) {
            status.setVisibility(View.VISIBLE);
            status.setText(R.string.click_to_resend);
            // This listener captures this row's message but reads the adapter's listener at tap
            // time. A listener set after binding is still used, and none set means the tap does
            // nothing.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResend(message);
                    }
                }
            });
        } else {
            status.setVisibility(View.GONE);
        }
        return convertView;
    }
}
