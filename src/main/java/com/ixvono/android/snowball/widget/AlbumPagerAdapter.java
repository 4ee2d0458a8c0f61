package com.ixvono.android.snowball.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixvono.android.snowball.bean.AlbumPhoto;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable page per album photo. Every page is rebuilt on notifyDataSetChanged, so a deleted
 * photo leaves the pager.
 */
class AlbumPagerAdapter extends FragmentStatePagerAdapter {
    private List<AlbumPhoto> photos;
    private PhotoViewAttacher.OnPhotoTapListener photoClickListener;

    AlbumPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    void setPhotos(List<AlbumPhoto> photos) {
        this.photos = photos;
    }

    void setOnPhotoClickListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.photoClickListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return CoverRevealFragment.newInstance(photos.get(position).getUrl(), false, photoClickListener);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }
}
