/*
 * Tracks one gesture at a time in lastX, lastY and moved. Down resets them, each move shifts the
 * image matrix by the finger's change since the last event, and up toggles the layout only when no
 * move changed the position.
 */
package com.ixvono.android.snowball.util;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lib.ui.widget.titlebar.TitleBar;

/**
 * Moves the image under the finger; a tap that does not move shows or hides the container over
 * the image.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final TitleBar topBar;
    private final RelativeLayout layout;
    private float lastX;
    private float lastY;
    private boolean moved;

    public ImageTouchListener(TitleBar topBar, RelativeLayout layout) {
        this.topBar = topBar;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The current matrix is copied, translated and set back. For example, last (100,
                // 200) and now (110, 195) shift the image 10 right and 5 up.
                Matrix matrix = new Matrix(imageView.getImageMatrix());
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                imageView.setImageMatrix(matrix);
                // Once set, moved stays true, so a drag that returns to its start still doesn't
                // count as a tap.
                moved = moved || event.getX() != lastX || event.getY() != lastY;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    layout.setVisibility(layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Consuming every event, down included, is what makes the view keep sending the move and
        // up events of the gesture.
        return true;
    }
}
