/*
 * Gives InputFilter.LengthFilter a shorter name; all of the cutting is done by the framework class
 * it extends.
 */
package com.zank.lib.util;

import android.text.InputFilter;

/**
 * Caps the whole text of a field at maxLength characters; typed or pasted input is cut to what
 * still fits.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int maxLength) {
        super(maxLength);
    }
}
