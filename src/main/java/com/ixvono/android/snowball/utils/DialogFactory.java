/*
 * Builds and shows a loading dialog from the dialog_loading_process layout, with or without a
 * message. Both methods return null for a null context, so callers must check before they dismiss
 * it.
 */
package com.ixvono.android.snowball.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

public class DialogFactory {

    /**
     * 显示加载对话框
     */
    public static AlertDialog showLoadingDialog(Context context) {
        if (context == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog sets up its own content when
        // first shown, which would replace the custom layout.
        dialog.show();
        dialog.setContentView(R.layout.dialog_loading_process);
        // Uses a transparent background so that only what the layout draws is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_tv_msg);
        // The text view's visibility is left as the layout sets it.
        tv.setText(null);

        return dialog;
    }

    public static AlertDialog showLoadingDialogWithMessage(Context context, String message) {
        if (context == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_loading_process);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_tv_msg);
        tv.setText(message);
        tv.setVisibility(View.VISIBLE);

        return dialog;
    }
}
