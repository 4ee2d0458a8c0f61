/*
 * Shows a one-item action dialog on a long press, but only for dates owned by the signed-in user;
 * choosing the item goes to DeleteDateDialogListener2, which deletes through this object's
 * fragment.
 */
package com.ixvono.android.snowball.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.utils.UserSettings;

class DateItemLongClickListener implements ListRecyclerAdapter.OnItemLongClickListener<DateBean> {
    final MyDateActivity.MyDateFragment fragment;

    DateItemLongClickListener(
            final MyDateActivity.MyDateFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(View view, final DateBean date) {
        UserSettings session = UserSettings.getInstance();

        // Dates owned by other users get no dialog.
        if (date.getUser().getUid() == session.getUserId()) {
            //自己的约
            AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(R.string.more_actions)
                    .setCancelable(true)
                    .setItems(new String[]{fragment.getResources().getString(
                            R.string.delete_date)},
                            new DeleteDateDialogListener2(this, date))
                            .show();
        }
        // Returns true in both cases, so every long press counts as handled.
        return true;
    }
}
