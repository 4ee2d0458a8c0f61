/*
 * Shows a scrolling list of photos for one source type, loaded from PhotoService, with an overlay
 * header above the list that tracks the top photo. The fragment holds the paging state and the
 * views, and separate listeners act on them: refresh resets paging, load-more advances it, the
 * result listener fills the adapter, and the scroll listener moves, fades and rebinds the header.
 * No load starts unless a source type was set before the view is created or restored from saved
 * state.
 */
package com.ixvono.android.snowball.activity.date;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.PhotoAdapter;
import com.ixvono.android.snowball.bean.PhotoShowSourceType;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.biz.service.impl.PhotoServiceIml;
import com.ixvono.android.snowball.event.PhotoHolder;
import com.ixvono.android.snowball.event.StringHolder;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import de.greenrobot.event.EventBus;

public class PhotoShowFragment extends Fragment {

    /**
     * Window y of the overlay header, measured once by the scroll listener; 0 means it has not
     * been measured yet.
     */
    int headerTopInWindow;
    PullRefreshLayout refreshLayout;
    PowerfulListView listView;
    PhotoAdapter adapter;
    PhotoAdapter.PhotoViewHolder headerBinder;
    com.nineoldandroids.animation.ObjectAnimator yAnimator;
    com.nineoldandroids.animation.ObjectAnimator alphaAnimator;

    /**
     * Page number sent with the next request; 1 is the first page, which the result listener
     * treats as a reset that clears the adapter.
     */
    int page = 1;

    /**
     * Pid of the last photo received, sent as a cursor with each request; it is "0" on first load
     * and after a refresh.
     */
    String lastPhotoId = "0";
    private PhotoShowSourceType.PHOTO_SOURCE_TYPE sourceType;
    /**
     * Position currently bound into the overlay header; -1 makes the next scroll event rebind it.
     */
    int visiblePosition = -1;
    private PhotoService photoService;

    private UserSettings settings;


    void loadPhotos(boolean firstLoad) {
        // Requests pages of 10 photos near the user's stored coordinates.
        photoService.queryPhotoWithType(sourceType, settings.getUserId(), page, 10, settings.getLatitude(), settings.getLongitude(), lastPhotoId, new PhotoShowResultListener(this), firstLoad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A type set through setSourceType before creation takes precedence; the saved one is used
        // only when the fragment is recreated without it.
        if (sourceType == null && savedInstanceState != null) {
            sourceType = (PhotoShowSourceType.PHOTO_SOURCE_TYPE) savedInstanceState.getSerializable("source_type");
        }
        photoService = new PhotoServiceIml(getActivity());
        settings = UserSettings.getInstance();
        adapter = new PhotoAdapter(getActivity(), settings, photoService, false);
        headerBinder = new PhotoAdapter.PhotoViewHolder();
        // The onEvent methods below get deleted and changed photos from the other photo screens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in onCreate, so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_show_base_fragment_layout, null);
        View header = view.findViewById(R.id.photo_show_overflow_header);
        // An alpha of 242 out of 255 leaves the header slightly see-through.
        header.setBackgroundColor(Color.argb(242, 253, 251, 251));
        // Both animators have zero duration, so each start() applies the most recently set value
        // at once.
        yAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(header, "y", new float[]{0.0F}).setDuration(0L);
        alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(header, "alpha", new float[]{0.0F}).setDuration(0L);

        listView = (PowerfulListView) view.findViewById(R.id.ll_photo_show);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pull_refresh_layout);
        TextView nickname = (TextView) view.findViewById(R.id.tv_nickname);
        TextView timeAgo = (TextView) view.findViewById(R.id.tv_times_ago);
        SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
        // headerBinder wraps the overlay header's own views; the scroll listener and onEvent pass
        // it to adapter.bindHeader.
        headerBinder.setAvatar(avatar);
        headerBinder.setUsername(nickname);
        headerBinder.setTimeAgo(timeAgo);
        headerBinder.setLocation(tv_location);

        listView.setNeedShowFootView(true);
        listView.setScrollPositionListener(new PhotoShowLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new PhotoShowRefreshListener(this));
        listView.setPlOnScrollListener(new PhotoShowScrollListener(this, header));
        return view;
    }

    public void setSourceType(PhotoShowSourceType.PHOTO_SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("source_type", sourceType);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a source type nothing is requested and the spinner is not started.
        if (sourceType == null) {
            return;
        }
        refreshLayout.setRefreshing(true);
        loadPhotos(true);
    }

    public void onEvent(StringHolder holder) {
        // The string is the id of a photo to drop. After removal the header is rebound to whatever
        // photo now sits at the first visible position, since the removed one may have been the
        // one shown.
        if (!TextUtils.isEmpty(holder.getValue()) && adapter != null) {
            adapter.removePhoto(holder.getValue());
            adapter.notifyDataSetChanged();
            adapter.bindHeader(adapter.getPhoto(listView.getFirstVisiblePosition()), headerBinder);
        }
    }

    public void onEvent(PhotoHolder holder) {
        if (adapter != null) {
            // The photo is updated, then refreshByUid is called with the same photo, before a
            // single redraw.
            adapter.updatePhoto(holder.getPhoto());
            adapter.refreshByUid(holder.getPhoto());
            adapter.notifyDataSetChanged();
        }
    }

}
