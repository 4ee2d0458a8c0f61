package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.biz.dataobject.MessageBean;

import java.io.File;

/**
 * A tap on a picture shows it full size: from its file while it is still being sent, otherwise
 * from its URL.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    ItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MessageBean && ((MessageBean) item).getType() == 1) {
            String content = ((MessageBean) item).getContent();
            Intent intent = new Intent(activity, ShowBigImage.class);
            if (content.startsWith("http")) {
                intent.putExtra("remotepath", content);
            } else {
                intent.putExtra("uri", Uri.fromFile(new File(content)));
            }
            activity.startActivity(intent);
        }
    }
}
