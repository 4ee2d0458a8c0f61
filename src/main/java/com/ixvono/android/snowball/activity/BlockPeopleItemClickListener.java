/*
 * Opens an unblock dialog for the tapped row of the block list, titled with the user's name and
 * offering a single "unblock" item handled by UnblockDialogClickListener.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.BlockUserBean;

class BlockPeopleItemClickListener implements AdapterView.OnItemClickListener {
    final BlockPeopleActivity activity;

    BlockPeopleItemClickListener(BlockPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter index is the row position minus one, so row 1 maps to item 0; rows are
        // expected at position 1 or later.
        BlockUserBean userBean = (BlockUserBean) activity.adapter.getItem(position - 1);
        Resources res = activity.getResources();
        new AlertDialog.Builder(this.activity).setTitle(userBean.getUsername()).setItems(new String[]{res.getString(R.string.unblock)}, new UnblockDialogClickListener(this, userBean)).show();
    }
}
