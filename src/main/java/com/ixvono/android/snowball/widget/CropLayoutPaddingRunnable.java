/*
 * Sets the crop layout's top and bottom drag padding so that the height left over beside a square
 * as wide as the screen is split evenly.
 */
package com.ixvono.android.snowball.widget;

import android.graphics.Rect;
import android.view.Window;

class CropLayoutPaddingRunnable implements Runnable {
    final CropImageActivity activity;

    CropLayoutPaddingRunnable(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        // The top of the visible frame is used as the status bar height. For a 1920x1080 screen
        // and a 60-pixel bar, the padding is (1920-1080-60)/2 = 390.
        int padding = (activity.getResources().getDisplayMetrics().heightPixels
                - activity.getResources().getDisplayMetrics().widthPixels - statusBarHeight) / 2;
        activity.cropLayout.setDragPaddingTopAndBottom(padding);
    }
}
