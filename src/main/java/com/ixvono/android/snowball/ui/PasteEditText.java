/*
 * Adds nothing to EditText: both constructors pass straight through, the second so the view can be
 * inflated from a layout file.
 */
package com.ixvono.android.snowball.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Message input field; pasting works as in any EditText.
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
