/*
 * Shows a user's photos in two tabs that share one argument bundle holding the uid as text.
 * AlbumGridFragment holds what both tabs need: the photo service, the grid adapter, the paging
 * flag and the pid from which the next page continues. The two subclasses differ in the query they
 * send and the callback that gets the reply. The published-photos tab also listens on the EventBus
 * for deletions and may offer deleting in the user's own album.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.date.RecyclerListFragment;
import com.ixvono.android.snowball.adapter.AlbumPhotoAdapter;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.bean.AlbumPhoto;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.biz.service.impl.PhotoServiceIml;
import com.ixvono.android.snowball.event.StringHolder;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.utils.TitleViews;
import com.ixvono.android.snowball.widget.AlbumPagerActivity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * A user's album ("uid"): the photos the user published and, on the second tab, the photos the
 * user liked. A photo opens in the album pager.
 */
public class UserAlbumActivity extends BaseActivity {

    /**
     * The page size sent with both the published and the liked queries.
     */
    static final int PAGE_SIZE = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        Bundle args = new Bundle();
        // A missing "uid" extra becomes "0".
        args.putString("uid", String.valueOf(getIntent().getLongExtra("uid", 0)));
        TitleViews.TwoTabTitle title = new TitleViews.TwoTabTitle(this, getSupportActionBar());
        title.setFirstTab(R.string.photo, new TitleViews.FragmentTab<AlbumFragment>(this, "album", AlbumFragment.class, args));
        title.setSecondTab(R.string.photo_liked, new TitleViews.FragmentTab<PhotoFragment>(this, "liked", PhotoFragment.class, args));
        title.show();
    }

    /**
     * A grid of album photos of the user in the "uid" argument, loaded a page at a time.
     */
    public static abstract class AlbumGridFragment extends RecyclerListFragment {
        PhotoService photoService;
        AlbumPhotoAdapter adapter;
        boolean hasMore;
        String uid;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            photoService = new PhotoServiceIml(getActivity());
            uid = getArguments().getString("uid");
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            adapter = new AlbumPhotoAdapter(getActivity());
            adapter.setItemClickListener(new AlbumItemClickListener(this));
            // The adapter is set up before onRefresh, because lastPid reads it for every page
            // after the first.
            setAdapter(adapter);
            onRefresh();
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new GridLayoutManager(getActivity(), 3);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_album;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        /**
         * The pid of the last photo shown, from which the next page goes on; "0" for the first.
         */
        String lastPid(int page) {
            // Page 1 always gives "0"; for page 2 after 30 photos it gives the pid of item 29, the
            // last one shown. An empty grid also gives "0".
            return page == 1 || adapter.getItemCount() == 0 ? "0" : adapter.getItem(adapter.getItemCount() - 1).getPid();
        }

        /**
         * Photos can be deleted only from one's own album.
         */
        boolean canDelete() {
            return false;
        }
    }

    public static class AlbumFragment extends AlbumGridFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Photos deleted in the album pager come as a StringHolder with their pid.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            // Pairs with the register in onCreate, so no deletion event reaches the destroyed
            // fragment.
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        /**
         * EventBus finds this handler by its onEvent name and StringHolder parameter; the value is
         * the deleted photo's pid.
         */
        public void onEvent(StringHolder holder) {
            adapter.removeByPid(holder.getValue());
        }

        @Override
        protected void loadPage(int page) {
            UserSettings settings = UserSettings.getInstance();
            // The published photos of uid, sent with the user's saved position; the callback is
            // told which page it answers.
            photoService.queryPhotoByUid(uid, page, PAGE_SIZE, lastPid(page), settings.getLatitude(),
                    settings.getLongitude(), new AlbumFirstPageCallback(this, page));
        }

        @Override
        boolean canDelete() {
            // Both ids are compared as text; a uid of "0" from a missing extra matches only if the
            // current user id is also 0.
            return uid.equals(String.valueOf(UserSettings.getInstance().getUserId()));
        }
    }

    public static class PhotoFragment extends AlbumGridFragment {

        @Override
        protected void loadPage(int page) {
            UserSettings settings = UserSettings.getInstance();
            // Photos uid liked, replied to through AlbumNextPageCallback. This tab keeps the base
            // canDelete, so its pager never offers deletion.
            photoService.queryMyLike(uid, page, PAGE_SIZE, lastPid(page), settings.getLatitude(),
                    settings.getLongitude(), new AlbumNextPageCallback(this, page));
        }
    }

    /**
     * Opens the album pager on all loaded photos at the tapped one.
     */
    static class AlbumItemClickListener implements ListRecyclerAdapter.OnItemClickListener<AlbumPhoto> {
        final AlbumGridFragment fragment;

        AlbumItemClickListener(AlbumGridFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, AlbumPhoto item) {
            // The copy keeps the adapter's order, so the pager can move through every loaded
            // photo.
            ArrayList<AlbumPhoto> photos = new ArrayList<AlbumPhoto>();
            for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
                photos.add(fragment.adapter.getItem(i));
            }
            Intent intent = new Intent(fragment.getActivity(), AlbumPagerActivity.class);
            intent.putParcelableArrayListExtra(AlbumPagerActivity.SELECTED_ITEMS, photos);
            // The tapped photo's index in that copy, found by indexOf, is where the pager opens.
            intent.putExtra(AlbumPagerActivity.POSITION, photos.indexOf(item));
            intent.putExtra(AlbumPagerActivity.SHOW_DELETE, fragment.canDelete());
            // Saving a copy is always offered; deleting only when canDelete allows it.
            intent.putExtra(AlbumPagerActivity.SHOW_SAVE_LOCAL, true);
            fragment.startActivity(intent);
        }
    }
}
