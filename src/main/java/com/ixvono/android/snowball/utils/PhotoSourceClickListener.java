/*
 * Routes a choice in PhotoPicker's source dialog: item 0 starts the camera, item 1 the content
 * picker, and any other index does nothing.
 */
package com.ixvono.android.snowball.utils;

import android.content.DialogInterface;

class PhotoSourceClickListener implements DialogInterface.OnClickListener {
    final PhotoPicker photoPicker;

    PhotoSourceClickListener(PhotoPicker photoPicker) {
        this.photoPicker = photoPicker;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
        case 0: //camera
            photoPicker.takePhoto();
            break;
        case 1: //gallery
            photoPicker.pickFromGallery();
        }
    }
}
