/*
 * Nickname prompt for the first registration step. A click opens a dialog around a fresh EditText
 * prefilled with the account's nickname, and OK writes the trimmed text back to the account.
 */
package com.ixvono.android.snowball.activity.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.ixvono.android.snowball.R;

/**
 * Asks for the nickname of the account being registered on the first step.
 */
class NicknameClickListener implements View.OnClickListener {

    final Regist1Activity activity;

    NicknameClickListener(Regist1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final EditText input = new EditText(activity);
        input.setText(activity.account.getNickname());
        new AlertDialog.Builder(activity).setTitle(R.string.reg_time_signup_lacked_nickename_hint).setView(input)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming drops leading and trailing spaces. No row text is updated here,
                        // and Cancel or back leaves the account unchanged.
                        activity.account.setNickname(input.getText().toString().trim());
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }
}
