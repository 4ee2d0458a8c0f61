/*
 * Shows one drawable in an image view and keeps its resource id across recreation by saving it in
 * onSaveInstanceState and reading it back in onCreate. Only the guide_icon_bg_3 image gets a click
 * listener.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvono.android.snowball.R;

public class BaseImageFragment extends Fragment {

    private int imageResId;

    private boolean imageLoaded = false;

    /**
     * The id goes straight into the field rather than into fragment arguments, so it survives
     * recreation only through the saved-state bundle below.
     */
    public static BaseImageFragment newInstance(int resId) {
        BaseImageFragment frag = new BaseImageFragment();
        frag.imageResId = resId;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there is no saved bundle or the key is absent, the id set by newInstance is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("BaseImageFragment:Content")) {
            imageResId = savedInstanceState.getInt("BaseImageFragment:Content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // Resource ids are positive, so zero (the field default) leaves the image empty.
        if (imageResId > 0) {
            imageView.setImageDrawable(getResources().getDrawable(imageResId));
        }
        // Every other id, including zero, leaves the image without a click listener.
        switch (imageResId) {
            case R.drawable.guide_icon_bg_3:
                imageView.setOnClickListener(new ImageClickListener(this, imageView));
                break;
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BaseImageFragment:Content", imageResId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
