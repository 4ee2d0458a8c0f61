/*
 * Click handler that closes the image viewer by finishing its activity.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

class ShowBigImageCloseListener implements View.OnClickListener
{
    final ShowBigImage image;

    ShowBigImageCloseListener(ShowBigImage image) {
        this.image = image;
    }

    @Override
    public void onClick(View view)
    {
        image.finish();
    }

}
