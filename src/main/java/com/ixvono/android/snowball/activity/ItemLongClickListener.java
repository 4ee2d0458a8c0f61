/*
 * Keeps the long-pressed message on the activity and asks it to show a menu whose entries depend
 * on the message type.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.biz.dataobject.MessageBean;

/**
 * A long press on a message offers to copy it (texts only) or delete it.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageActivity activity;

    ItemLongClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that hold no MessageBean return false, so the long press is not consumed there.
        if (!(item instanceof MessageBean)) {
            return false;
        }
        // The message is stored on the activity so that the choice made in the dialog acts on it.
        activity.message = (MessageBean) item;
        String[] items;
        // Type 0 gets copy and delete, any other type only delete, so the index of delete differs
        // between the two menus.
        if (activity.message.getType() == 0) {
            items = new String[]{activity.getString(R.string.copy_message), activity.getString(R.string.delete)};
        } else {
            items = new String[]{activity.getString(R.string.delete)};
        }
        activity.showItemsDialog(items);
        // Returning true consumes the long press.
        return true;
    }
}
