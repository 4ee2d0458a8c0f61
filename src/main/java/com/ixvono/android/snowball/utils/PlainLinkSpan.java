/*
 * Clickable text span that does nothing on click and draws its text in the fixed color #444444
 * without an underline.
 */
package com.ixvono.android.snowball.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PlainLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#444444"));
        ds.setUnderlineText(false);
    }
}
