/*
 * Animation tick for LoadingDrawable. While the drawable is running, it advances the progress,
 * redraws and posts itself again every 20 ms.
 */
package com.ixvono.android.snowball.widget;

class LoadingAnimationRunnable implements Runnable {
    final LoadingDrawable drawable;

    LoadingAnimationRunnable(LoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (drawable.isRunning()) {
            drawable.progress++;
            // Progress cycles through 0 to 200, so a full cycle takes 201 ticks, about 4 seconds.
            // Once the drawable stops running, no further tick is posted.
            if (drawable.progress > 200) {
                drawable.progress = 0;
            }
            drawable.updateProgress(drawable.progress);
            drawable.invalidateSelf();
            drawable.tickCount++;
            drawable.handler.postDelayed(this, 20L);
        }
    }
}
