/*
 * On click, asks the owning PhotoAdapter to show the full-size image for the photo's URL, which is
 * read from the photo when the tap happens.
 */
package com.ixvono.android.snowball.adapter;

import android.view.View;

import com.ixvono.android.snowball.bean.Photo;

class PhotoUrlClickListener implements View.OnClickListener {
        Photo photo;
        PhotoAdapter owner;

        PhotoUrlClickListener(PhotoAdapter owner, Photo photoItem) {
            this.owner = owner;
            photo = photoItem;
        }

        @Override
        public void onClick(View v) {
            owner.showFullImage(photo.getUrl());
        }

    }
