/*
 * Long-press handler that opens the viewer's actions dialog titled with the more-actions string.
 * It returns true so the press is consumed.
 */
package com.ixvono.android.snowball.activity;

import android.view.View;

import com.ixvono.android.snowball.R;

class ShowBigImageLongClickListener implements View.OnLongClickListener
{
    final ShowBigImage image;

    ShowBigImageLongClickListener(ShowBigImage image) {
        this.image = image;
    }

    @Override
    public boolean onLongClick(View arg0)
    {
        image.showActionsDialog(R.string.more_actions);
        return true;
    }

}
