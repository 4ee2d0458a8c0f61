/*
 * Starts the logged-out home activity with a fade, then finishes the guide's activity so that Back
 * does not return to the guide.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.HomeUnLoginActivity;

/**
 * A tap on the last guide picture ends the guide and opens the logged-out home screen.
 */
class ImageClickListener implements View.OnClickListener {
    final BaseImageFragment fragment;
    final ImageView imageView;

    ImageClickListener(BaseImageFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // A second tap before the guide closes must not open the home screen twice.
        imageView.setClickable(false);
        fragment.startActivity(new Intent(fragment.getActivity(), HomeUnLoginActivity.class));
        // The transition is set right after startActivity so that it applies to this switch and
        // not to a later one.
        fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        fragment.getActivity().finish();
    }
}
