/*
 * Supplies a ViewPager with one CoverPageFragment per photo path, and builds each fragment when
 * the pager asks for it.
 */
package com.ixvono.android.snowball.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class CoverPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private ArrayList<String> photoPaths;
    private boolean editable;
    private uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener tapListener;

    public CoverPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * POSITION_NONE makes the pager treat every existing page as gone after notifyDataSetChanged,
     * so all pages are rebuilt from the current list, for example after a path is removed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * A null list counts as zero pages.
     */
    public int getCount() {
        return photoPaths == null ? 0 : photoPaths.size();
    }

    /**
     * The editable flag is passed to each page as its local flag, so editable pages load their
     * paths as files.
     */
    public Fragment getItem(int i) {
        return CoverPageFragment.newInstance(photoPaths.get(i), editable, tapListener);
    }

    public void setPhotoPaths(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    public void setTapListener(uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
