/*
 * Handles the single item of the unblock dialog by asking BlockPeopleActivity to remove the chosen
 * user from the block list.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

import com.ixvono.android.snowball.bean.BlockUserBean;

class UnblockDialogClickListener implements DialogInterface.OnClickListener {
    final BlockUserBean bean;
    final BlockPeopleItemClickListener outer;

    UnblockDialogClickListener(BlockPeopleItemClickListener outer, BlockUserBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 is the only item, "unblock"; any other index does nothing.
        switch (which) {
            case 0:
                this.outer.activity.removeBlackUser(bean);
                return;
            default:
                return;
        }
    }
}
