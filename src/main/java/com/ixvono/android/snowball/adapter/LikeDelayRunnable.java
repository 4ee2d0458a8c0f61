/*
 * Runs after the single-tap delay and calls onCommentsClick only if no second tap set clickPending
 * in the meantime. It then clears the flag for the next tap.
 */
package com.ixvono.android.snowball.adapter;

class LikeDelayRunnable implements Runnable {
        private PhotoLikeClickListener clickListener;

        LikeDelayRunnable(PhotoLikeClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void run() {
            if (!clickListener.owner.clickPending) {
                clickListener.owner.listener.onCommentsClick(clickListener.photo);
            }
            clickListener.owner.clickPending = false;
        }

    }
