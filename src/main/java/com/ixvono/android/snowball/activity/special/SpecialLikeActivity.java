/*
 * Lists the users tied to a liked item. The activity reads a type and a target id from the intent,
 * sets the title, and places a LikeListFragment into the common layout. The fragment stores the
 * type and id as arguments, puts its adapter in place once the activity exists, and loads pages
 * through SpecialService. Later pages are keyed by the timestamp of the last loaded row. Tapping a
 * row opens that user's profile.
 */
package com.ixvono.android.snowball.activity.special;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.adapter.user.LikeUserAdapter;
import com.ixvono.android.snowball.bean.user.BaseUserBean;
import com.ixvono.android.snowball.bean.user.LikeUserBean;
import com.ixvono.android.snowball.biz.service.SpecialService;
import com.ixvono.android.snowball.biz.service.impl.SpecialServiceImpl;

public class SpecialLikeActivity extends BaseActivity {
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_LIKED = 2;
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    /**
     * Zero means no type was given; updateTitle rejects it.
     */
    private int type = 0;
    private String targetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        Intent intent = getIntent();
        if(intent != null) {
            // A missing type extra gives 0, which makes updateTitle throw.
            type = intent.getIntExtra(EXTRA_TYPE, 0);
            targetId = intent.getStringExtra(EXTRA_ID);
            updateTitle();

            // The fragment is created only on a fresh start; on recreation the fragment manager
            // restores the existing one with its arguments.
            if(savedInstanceState == null) {
                LikeListFragment fragment = LikeListFragment.newInstance(type, targetId);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.list_layout, fragment)
                        .commit();
            }
        }

    }

    protected void updateTitle() {
        switch(type) {
            case TYPE_LIKE:
                setTitleRes(R.string.has_approved);
                break;
            case TYPE_LIKED:
                setTitleRes(R.string.has_approved);
                break;
            default:
                // Any value other than TYPE_LIKE or TYPE_LIKED, including the default 0, stops the
                // activity here.
                throw new RuntimeException("Type " + type + " not supported!");
        }
    }

    /**
     * Base for the like-list fragments. It keeps the type and id from its arguments and uses a
     * vertical linear layout.
     */
    public abstract static class BaseLikeFragment extends BaseFragment {
        int type;
        String id;

        protected boolean loadMoreEnabled;

        /**
         * Subclasses must build instances through this method, since onCreate reads both values
         * from the arguments without a null check.
         */
        protected static void putArguments(BaseLikeFragment fragment, int type, String id) {
            Bundle args = new Bundle();
            args.putInt(EXTRA_TYPE, type);
            args.putString(EXTRA_ID, id);
            fragment.setArguments(args);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            type = getArguments().getInt(EXTRA_TYPE);
            id = getArguments().getString(EXTRA_ID);
            // Load-more is switched on again each time the fragment is created.
            loadMoreEnabled = true;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Loading waits until the activity exists because subclasses need getActivity() for
            // the adapter and the service.
            loadData();
        }

        public abstract void loadData();

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return loadMoreEnabled;
        }

        public class UserClickListener<T extends BaseUserBean> implements ListRecyclerAdapter.OnItemClickListener<T> {
            @Override
            public void onItemClick(View view, T bean) {
                // Opens the profile screen for the tapped user, passing the uid converted to Long,
                // along with the avatar and username.
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("uid", Long.valueOf(bean.getUid()));
                intent.putExtra("avatar", bean.getAvatar());
                intent.putExtra("username", bean.getUsername());
                startActivity(intent);
            }
        }
    }

    public static class LikeListFragment extends BaseLikeFragment {

        /**
         * The service is created in onCreate, so it is ready before loadData runs from
         * onActivityCreated.
         */
        SpecialService service;
        LikeUserAdapter adapter;

        public static LikeListFragment newInstance(int type, String id) {
            LikeListFragment fragment = new LikeListFragment();
            putArguments(fragment, type, id);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            service = new SpecialServiceImpl(getActivity());
        }

        @Override
        public void loadData() {
            // A new adapter is set on each load, and refresh(true) then starts again from page 1.
            adapter = new LikeUserAdapter(getActivity());
            adapter.setItemClickListener(new UserClickListener());
            getRecyclerView().setAdapter(adapter);
            refresh(true);
        }

        @Override
        protected void loadPage(int page) {
            // Pages after the first continue from the timestamp of the last loaded item
            long timestamp = 0;
            // If page 2 or later is requested while the adapter is empty, the timestamp stays 0,
            // which is the same key page 1 uses.
            if(page != 1) {
                if(adapter.getItemCount() > 0) {
                    // The last row is cast to LikeUserBean, so the adapter must hold only that
                    // type.
                    LikeUserBean bean = (LikeUserBean) adapter.getItem(adapter.getItemCount() - 1);
                    timestamp = bean.getTimestamp();
                }
            }
            service.queryLike(id, timestamp, type, new LikeListCallback(this, page, page));
        }
    }
}
