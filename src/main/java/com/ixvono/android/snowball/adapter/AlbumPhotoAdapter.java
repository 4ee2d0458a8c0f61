/*
 * Shows album photos as square image cells in a RecyclerView, built on ListRecyclerAdapter's item
 * list and holder binding. Each cell is one image view whose holder loads the photo's small image
 * URL when bound, and photos can be removed by pid.
 */
package com.ixvono.android.snowball.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.bean.AlbumPhoto;
import com.ixvono.android.snowball.utils.FrescoBuilder;

public class AlbumPhotoAdapter extends ListRecyclerAdapter<AlbumPhoto>{

    public AlbumPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    /**
     * Scans from the front and removes only the first photo whose pid equals the given one; if
     * none matches, nothing changes and no notification is sent.
     */
    public void removeByPid(String pid) {
        for (int i=0; i< getItemCount(); i++) {
            AlbumPhoto photo  = getItem(i);
            if (photo.getPid().equals(pid)) {
                removeAt(i);
                break;
            }
        }
    }

    /**
     * The image view is the holder's root view, so the base holder's click and long-click handlers
     * attach directly to it.
     */
    public AlbumPhotoHolder createPhotoHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView photoView = FrescoBuilder.getInstance().createSquareView(parent, 0);
        AlbumPhotoHolder photoHolder = new AlbumPhotoHolder(photoView);
        return photoHolder;
    }

    class AlbumPhotoHolder extends ItemHolder{

        public SimpleDraweeView photoView;

        public AlbumPhotoHolder(SimpleDraweeView itemView) {
            super(itemView);
            photoView = itemView;
        }

        @Override
        public void bind(AlbumPhoto item) {
            super.bind(item);
            FrescoBuilder.getInstance().loadImage(getContext(), item.getSmallUrl(), photoView);
        }
    }
}
