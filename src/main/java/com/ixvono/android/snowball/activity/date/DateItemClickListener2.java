/*
 * Handles a pick from the date-type popup list in DateFragment. Users without an avatar get a
 * two-button dialog whose confirm button leads to their profile. Everyone else goes straight to
 * the new-date screen, with the picked row index as the type. Each dialog button is handled by its
 * own listener class, which holds this listener to reach the fragment's popup.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.NewDateActivity;
import com.ixvono.android.snowball.utils.UserSettings;

class DateItemClickListener2 implements AdapterView.OnItemClickListener {
    final DateFragment fragment;

    DateItemClickListener2(DateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
        UserSettings session = UserSettings.getInstance();
        // TextUtils.isEmpty treats both null and an empty avatar as missing, and either one blocks
        // creating a date.
        if (TextUtils.isEmpty(session.getUserAvatar())) {
            BeautyDialog dialog = new BeautyDialog(fragment.getActivity(), 2);
            Resources res = fragment.getResources();
            dialog.setMessage(res.getString(R.string.tip_no_avatar_no_date));
            dialog.setPositiveButton(res.getString(R.string.ok),
                    new ProfileDialogPositiveListener(this, session, dialog));
            dialog.setNegativeButton(res.getString(R.string.cancel), new DialogCancelListener(this,
                    dialog));
            dialog.show();
        } else {
            Intent intent = new Intent(fragment.getActivity(), NewDateActivity.class);
            // The list position is passed unchanged as the type, so the order of the popup rows
            // decides which type each index means.
            intent.putExtra("type", index);
            fragment.startActivity(intent);
            // The popup closes only on this path; on the dialog path the button listeners close it
            // instead.
            fragment.popup.dismiss();
        }
    }

}
