/*
 * Inflates the given layout into a themed dialog and keeps its two option views, whose click
 * listeners can be set either in order of adding or directly by option.
 */
package com.ixvono.android.snowball.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixvono.android.snowball.R;

/**
 * Dialog showing a layout with two options (views with ids first_option and second_option), such
 * as the payment channels. Option listeners go to the options in the order they are added.
 */
public class LoadingDialog extends Dialog {

    private final View[] options;
    /**
     * Index of the next option for addOptionListener; it counts up from 0 and is never reset.
     */
    private int optionCount;

    public LoadingDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        setContentView(layoutId);
        options = new View[]{findViewById(R.id.first_option), findViewById(R.id.second_option)};
    }

    /**
     * The first call sets the first option's listener, the second call the second's.
     */
    public void addOptionListener(View.OnClickListener listener) {
        options[optionCount++].setOnClickListener(listener);
    }

    /**
     * Sets the first option's listener directly, replacing whatever addOptionListener put there.
     */
    public void setPayListener(View.OnClickListener listener) {
        options[0].setOnClickListener(listener);
    }

    public void setPayCallback(View.OnClickListener listener) {
        options[1].setOnClickListener(listener);
    }
}
