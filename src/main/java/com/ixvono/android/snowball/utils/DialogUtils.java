/*
 * Creates and shows loading indicators and confirmation dialogs, and returns them so callers can
 * dismiss them later. The loading variants share the R.layout.dialog_loading layout and differ in
 * container (AlertDialog, a styled Dialog or a PopupWindow) and in how the message text is set.
 * The Context-only variants return null for a null context, so callers must check before
 * dismissing.
 */
package com.ixvono.android.snowball.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

public class DialogUtils {

    /**
     * display the loading dialog
     * */
    public static AlertDialog showLoading(Context ctx) {
        if (ctx == null)
            return null;
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would otherwise replace the loading layout.
        dialog.show();
        dialog.setContentView(R.layout.dialog_loading);
        Window window = dialog.getWindow();
        // Color 0 is fully transparent, so only the loading layout's own drawing appears, without
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        // The text is cleared but its visibility is left as the layout defines it, unlike the
        // message variant below, which forces it visible.
        textView.setText(null);
        return dialog;
    }

    /**
     * display the loading dialog
     * */
    public static AlertDialog showLoading(Context ctx, String msg) {
        if (ctx == null)
            return null;
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_loading);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        textView.setText(msg);
        textView.setVisibility(View.VISIBLE);
        return dialog;
    }

    /**
     * display the loading dialog with the loading progress style
     * */
    public static Dialog showCenterLoading(Context ctx, String msg) {
        if (ctx == null)
            return null;
        // Here the look comes from the show_loadingprogress style, so setContentView can go before
        // show(), unlike the AlertDialog variants.
        Dialog dialog = new Dialog(ctx, R.style.show_loadingprogress);
        dialog.setContentView(R.layout.dialog_loading);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        textView.setText(msg);
        dialog.show();
        return dialog;
    }

    /**
     * display the loading dialog with the loading progress style
     * */
    public static Dialog showCenterLoading(Context ctx) {
        if (ctx == null)
            return null;
        Dialog dialog = new Dialog(ctx, R.style.show_loadingprogress);
        dialog.setContentView(R.layout.dialog_loading);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        textView.setText(null);
        dialog.show();
        return dialog;
    }

    /**
     * display the loading dialog, use popupwindow
     * */
    public static PopupWindow showLoading(Context ctx, View parent, String msg) {
        int size = ctx.getResources().getDimensionPixelSize(R.dimen.dialog_loading_size);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.dialog_loading, null);
        TextView tv = (TextView) layout.findViewById(R.id.tv_msg);
        tv.setText(msg);
        // The popup is a square, size by size pixels, taken from the dialog_loading_size
        // dimension, and it is focusable from construction.
        PopupWindow pw = new PopupWindow(layout, size, size, true);
        // An empty background drawable is set so that outside touches and the back key can dismiss
        // the popup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return pw;
    }

    /**
     * The message becomes the title. Cancel only cancels the dialog, and the confirm button calls
     * the given listener, which may be null.
     */
    public static AlertDialog showConfirmDialog(Context ctx, String msg, OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setNegativeButton("取消", new OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("确定", listener);
        builder.setTitle(msg);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
