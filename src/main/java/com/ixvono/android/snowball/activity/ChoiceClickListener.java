/*
 * Forwards a choice from a list dialog on the photo detail screen to
 * PhotoShowDetailActivity.onMenuChoice, passing the selected position unchanged.
 */
package com.ixvono.android.snowball.activity;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener
{
    final PhotoShowDetailActivity activity;

    ChoiceClickListener(PhotoShowDetailActivity photoShowDetailActivity) {
        super();
        this.activity = photoShowDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only positions 0 to 3 are forwarded. Any other value is ignored, including the negative
        // constants DialogInterface uses for buttons.
        switch (which)
        {
            case 0:
                PhotoShowDetailActivity.onMenuChoice(activity, 0);
                break;
            case 1:
                PhotoShowDetailActivity.onMenuChoice(activity, 1);
                break;
            case 2:
                PhotoShowDetailActivity.onMenuChoice(activity, 2);
                break;
            case 3:
                PhotoShowDetailActivity.onMenuChoice(activity, 3);
                break;
        }
    }
}
