/*
 * Shows one cover photo in a pager page through Fresco and, when given a tap listener, reports
 * single taps. newInstance writes the path, the local flag and the listener straight into fields.
 * onCreateView then inflates the layout and sets up touch handling, and onViewCreated loads the
 * image into the view found there. The local flag decides whether the path is turned into a file
 * URI before loading.
 */
package com.ixvono.android.snowball.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.FrescoBuilder;

public class CoverPageFragment extends Fragment {
    private String photoPath;
    private boolean local;
    SimpleDraweeView coverView;
    private uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener tapListener;

    public CoverPageFragment() {
    }

    public static CoverPageFragment newInstance(String photoPath, boolean local, uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener tapListener) {
        CoverPageFragment fragment = new CoverPageFragment();
        fragment.setPhotoPath(photoPath);
        fragment.setLocal(local);
        fragment.tapListener = tapListener;
        return fragment;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cover_display, null, false);
        coverView = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
        // With no listener, no touch handler is attached and the view keeps its default touch
        // behaviour.
        if (tapListener != null) {
            final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Coordinates are passed as fractions of the view size: a tap at x=150 on a
                    // view 300 pixels wide reports 0.5.
                    tapListener.onPhotoTap(coverView, e.getX() / coverView.getWidth(), e.getY() / coverView.getHeight());
                    return true;
                }
            });
            coverView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true claims every event, so the detector receives the whole
                    // gesture, which it needs to confirm a single tap, and nothing reaches other
                    // handlers.
                    detector.onTouchEvent(event);
                    return true;
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (local) {
            FrescoBuilder.getInstance().loadImage(getActivity(), "file://" + photoPath, coverView);
        } else {
            FrescoBuilder.getInstance().loadImage(getActivity(), photoPath, coverView);
        }
    }
}
