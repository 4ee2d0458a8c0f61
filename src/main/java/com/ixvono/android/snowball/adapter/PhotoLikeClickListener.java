package com.ixvono.android.snowball.adapter;

import android.os.SystemClock;
import android.view.View;

import com.ixvono.android.snowball.bean.Photo;

/**
 * Handles a tap on a photo cell and tells a single tap from a double tap using the owner's shared
 * lastUpdateTime, so the timing spans every cell.
 */
class PhotoLikeClickListener implements View.OnClickListener {
        final PhotoAdapter owner;
        PhotoAdapter.PhotoViewHolder holder;
        Photo photo;

        PhotoLikeClickListener(PhotoAdapter owner, PhotoAdapter.PhotoViewHolder viewHolder, Photo photoItem) {
            this.owner = owner;
            holder = viewHolder;
            photo = photoItem;
        }

        @Override
        public void onClick(View v) {
            // a second tap within 300 ms counts as a double tap; a single tap is handled after the delay
            if (SystemClock.elapsedRealtime() - owner.lastUpdateTime > 300) {
                // A single tap opens comments only if no second tap sets clickPending before this
                // runnable runs.
                holder.photoView.postDelayed(new LikeDelayRunnable(PhotoLikeClickListener.this), 300);

            } else {
                // Tells the pending single-tap runnable to skip opening comments.
                owner.clickPending = true;
                // A like is sent only when the photo isn't liked yet; the animation below still
                // plays on a repeat double tap.
                if (!photo.isLiked() && holder.thumbState.isEnabled()) {
                    owner.listener.onLikeClick(photo, holder.thumbState);
                }
                if (holder.thumbState.isEnabled()) {
                    owner.playLikeAnimation(photo, holder.heartIcon);
                }
            }
            // Updated on every tap, so a triple tap counts as a single tap followed by a double
            // tap.
            owner.lastUpdateTime = SystemClock.elapsedRealtime();
        }


    }
