/*
 * Declares the two pick-mode strings, one for choosing a single image and one for several.
 */
package com.ixvono.android.snowball.widget;

public class ImagePickAction {
    public static final String ACTION_PICK = "com.ixvono.android.snowball.widget.ACTION_PICK";
    public static final String ACTION_MULTIPLE_PICK = "com.ixvono.android.snowball.widget.ACTION_MULTIPLE_PICK";

}
