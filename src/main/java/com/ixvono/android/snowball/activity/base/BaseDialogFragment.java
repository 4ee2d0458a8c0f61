/*
 * Base dialog fragment. onCreate applies STYLE_NO_TITLE with the subclass's theme. The
 * three-argument show keeps a listener, which onDismiss calls through loadRoomInfo after the
 * dialog closes.
 */
package com.ixvono.android.snowball.activity.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Dialog fragment without a title, styled with the theme getThemeResId gives, that can tell the
 * fragment which showed it when it goes away.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Told when a dialog shown through show(FragmentManager, String, OnDismissListener) is
     * dismissed.
     */
    public interface OnDismissListener {
        void loadRoomInfo();
    }

    /**
     * Kept only in memory, so a dialog the system recreates has no listener and tells nobody.
     */
    private OnDismissListener onDismissListener;

    /**
     * 0 keeps the default dialog theme.
     */
    public int getThemeResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which DialogFragment does after onCreate.
        setStyle(STYLE_NO_TITLE, getThemeResId());
    }

    public void show(FragmentManager manager, String tag, OnDismissListener listener) {
        this.onDismissListener = listener;
        show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.loadRoomInfo();
        }
    }
}
