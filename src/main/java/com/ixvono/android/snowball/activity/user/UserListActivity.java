/*
 * Shows one paged list of users inside a shared layout, with the list kind picked by the integer
 * type extra and the target id extra from the launching intent. The activity sets the header title
 * from the type and, on a fresh start only, installs the matching fragment. Each fragment reads
 * its type and target id back from its arguments, builds its own service and adapter, and attaches
 * the adapter once the activity exists. It then loads pages of PAGE_SIZE items through the service
 * that matches the type. Tapping any row opens that user's profile.
 */
package com.ixvono.android.snowball.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.ProfileActivity;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.ListRecyclerAdapter;
import com.ixvono.android.snowball.adapter.user.FanAdapter;
import com.ixvono.android.snowball.adapter.user.LikeUserAdapter;
import com.ixvono.android.snowball.adapter.user.MemberAdapter;
import com.ixvono.android.snowball.adapter.user.VisitorAdapter;
import com.ixvono.android.snowball.bean.user.BaseUserBean;
import com.ixvono.android.snowball.bean.user.LikeUserBean;
import com.ixvono.android.snowball.biz.service.CircleService;
import com.ixvono.android.snowball.biz.service.PhotoService;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.PhotoServiceIml;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.UserSession;

public class UserListActivity extends BaseActivity {
    public static final String TAG = UserListActivity.class.getSimpleName();

    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_UID = "uid";
    public static final int TYPE_APPROVED = 1;
    public static final int TYPE_ZAN_DATES = 2;
    public static final int TYPE_CIRCLE_MEMBER = 4;
    public static final int TYPE_MY_FANS = 5;
    public static final int TYPE_COME_VISITORS = 6;

    /**
     * These two share values with TYPE_MY_FANS (5) and TYPE_COME_VISITORS/TYPE_MY_FOLLOWS (6), so
     * a type number only has meaning together with the fragment that reads it; VisitorListFragment
     * is the only reader of the visitor names here.
     */
    public static final int TYPE_RECENT_VISITORS = 5;
    public static final int TYPE_MY_FOLLOWS = 6;


    public static final int PAGE_SIZE = 20;

    private int listType = TYPE_MY_FANS;
    /**
     * Passed unchanged to the fragment as KEY_ID; it is null when the intent lacks that extra.
     */
    private String userId; //Target id, its meaning depends on the list type

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null intent stops setup after the layout is set, leaving no title and no list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        // A missing type extra defaults to 5, which this switch treats as TYPE_MY_FANS.
        listType = intent.getIntExtra(KEY_TYPE, 5);
        userId = intent.getStringExtra(KEY_ID);

        // The title is set before the restore check because views are rebuilt on every creation,
        // so it runs even when a saved state is passed.
        setTitleByType();

        // On restore the fragment manager brings back the earlier fragment, so adding another
        // would stack a second copy in list_layout.
        if (null != savedInstanceState) {
            return;
        }

        BaseUserListFragment fragment;
        // The value 6 lands in the TYPE_MY_FOLLOWS case, and TYPE_COME_VISITORS has the same
        // value; every other number outside 1, 2, 4, 5 and 6 throws here, and it would already
        // have thrown in setTitleByType.
        switch (listType) {
            case TYPE_APPROVED:
            case TYPE_ZAN_DATES:
                fragment = LikeListFragment.newInstance(listType, userId);
                break;
            case TYPE_CIRCLE_MEMBER:
                fragment = CircleMemberFragment.newInstance(listType, userId);
                break;
            case TYPE_MY_FANS:
            case TYPE_MY_FOLLOWS:
                fragment = FansFollowListFragment.newInstance(listType, userId);
                break;
            default:
                throw new RuntimeException("Type " + listType + " not supported!");
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
    }

    protected void setTitleByType() {
        switch (listType) {
            case TYPE_APPROVED:
                setHeaderTitle(R.string.has_approved);
                break;
            case TYPE_ZAN_DATES:
                setHeaderTitle(R.string.zan_dates_people); //记录点过赞的人;
                break;
            case TYPE_CIRCLE_MEMBER:
                setHeaderTitle(R.string.circle_member);
                break;
            case TYPE_MY_FANS:
                setHeaderTitle(R.string.my_fans);
                break;
            case TYPE_MY_FOLLOWS:
                setHeaderTitle(R.string.my_follows);
                break;
            default:
                throw new RuntimeException("Type " + listType + " not supported!");
        }
    }

    /**
     * Shared base for the list fragments: it unpacks the arguments, uses a vertical linear layout,
     * reports readiness once the arguments are read, and defers adapter setup to setupList.
     */
    public static abstract class BaseUserListFragment extends BaseFragment {
        public boolean ready;
        int contentType;
        String targetId;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments() must be non-null, so fragments need to be created through setArgs or
            // handed a Bundle with KEY_TYPE and KEY_ID, as VisitorActivity does through its tab
            // host.
            Bundle args = getArguments();
            contentType = args.getInt(KEY_TYPE);
            targetId = args.getString(KEY_ID);
            // ready only becomes true after contentType and targetId are filled in, and isReady
            // reports this flag.
            ready = true;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // setupList runs here, after onCreate, so each subclass's service field created in its
            // onCreate already exists when the adapter is built and the first refresh starts.
            setupList();
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        public abstract void setupList();

        protected static void setArgs(BaseUserListFragment fragment, int type, String targetId) {
            Bundle args = new Bundle();
            args.putInt(KEY_TYPE, type);
            args.putString(KEY_ID, targetId);
            fragment.setArguments(args);
        }

        /**
         * Inner, not static, because it needs the enclosing fragment's activity to build the
         * intent and start the profile screen.
         */
        public class UserClickListener<T extends BaseUserBean> implements ListRecyclerAdapter.OnItemClickListener<T> {
            @Override
            public void onItemClick(View view, T data) {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                // The uid is put as a Long extra under "uid", together with the avatar and
                // username, for the profile screen to read.
                intent.putExtra("uid", Long.valueOf(data.getUid()));
                intent.putExtra("avatar", data.getAvatar());
                intent.putExtra("username", data.getUsername());
                startActivity(intent);
            }
        }
    }

    /**
     * It has no newInstance; VisitorActivity builds it through a FragmentTabHost and passes the
     * type and id Bundle as its arguments.
     */
    public static class VisitorListFragment extends BaseUserListFragment {
        UserService userService;
        VisitorAdapter adapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            userService = new UserServiceImpl(getActivity());
        }

        @Override
        public void setupList() {
            adapter = new VisitorAdapter(getActivity());
            adapter.setItemClickListener(new UserClickListener());
            getRecyclerView().setAdapter(adapter);
            refresh(true);
        }

        @Override
        protected void loadPage(int page) {
            // Only the two visitor types load anything; any other type leaves loadPage doing
            // nothing.
            switch (contentType) {
                case TYPE_RECENT_VISITORS:
                    userService.getVisitors(targetId, page, PAGE_SIZE, new VisitorsCallback(this, page, page));
                    break;
                case TYPE_COME_VISITORS:
                    userService.getComeVisitorsList(targetId, page, PAGE_SIZE, new ComeVisitorsCallback(this, page, page));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Member list for the id passed in targetId, queried together with the current session's uid
     * and location.
     */
    public static class CircleMemberFragment extends BaseUserListFragment {
        CircleService circleService;
        MemberAdapter adapter;

        public static CircleMemberFragment newInstance(int type, String targetId) {
            CircleMemberFragment fragment = new CircleMemberFragment();
            setArgs(fragment, type, targetId);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            circleService = new CircleServiceImpl(getActivity());
        }

        @Override
        public void setupList() {
            adapter = new MemberAdapter(getActivity());
            adapter.setItemClickListener(new UserClickListener());
            getRecyclerView().setAdapter(adapter);
            refresh(true);
        }

        @Override
        protected void loadPage(int page) {
            UserSession session = UserSession.getInstance();
            // Uid, latitude and longitude are read from UserSession again on each page, so each
            // request uses whatever values the session holds at that moment.
            circleService.queryMember(session.getUid(), targetId, session.getLatitude(), session.getLongitude(), page, PAGE_SIZE, new CircleMemberCallback(this, page, page));
        }
    }

    public static class FansFollowListFragment extends BaseUserListFragment {
        UserService userService;
        FanAdapter adapter;

        public static FansFollowListFragment newInstance(int type, String targetId) {
            FansFollowListFragment fragment = new FansFollowListFragment();
            setArgs(fragment, type, targetId);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            userService = new UserServiceImpl(getActivity());
        }

        @Override
        public void setupList() {
            // Both supported types use FanAdapter; the switch throws for any other type before the
            // adapter is attached.
            switch (contentType) {
                case TYPE_MY_FANS:
                    adapter = new FanAdapter(getActivity());
                    break;
                case TYPE_MY_FOLLOWS:
                    adapter = new FanAdapter(getActivity());
                    break;
                default:
                    throw new RuntimeException("Type " + contentType + " not supported!");
            }
            adapter.setItemClickListener(new UserClickListener());
            getRecyclerView().setAdapter(adapter);
            refresh(true);
        }

        @Override
        protected void loadPage(int page) {
            // Neither request passes targetId, so these lists depend only on the page and
            // PAGE_SIZE.
            switch (contentType) {
                case TYPE_MY_FANS:
                    userService.getMyFans(page, PAGE_SIZE, new FansCallback(this, page, page));
                    break;
                case TYPE_MY_FOLLOWS:
                    userService.getMyFollows(page, PAGE_SIZE, new FollowsCallback(this, page, page));
                    break;
                default:
                    break;
            }
        }
    }

    public static class LikeListFragment extends BaseUserListFragment {
        UserService userService;
        PhotoService photoService;
        LikeUserAdapter adapter;

        public static LikeListFragment newInstance(int type, String targetId) {
            LikeListFragment fragment = new LikeListFragment();
            setArgs(fragment, type, targetId);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            userService = new UserServiceImpl(getActivity());
            photoService = new PhotoServiceIml(getActivity());
        }

        @Override
        public void setupList() {
            adapter = new LikeUserAdapter(getActivity());
            adapter.setItemClickListener(new UserClickListener());
            getRecyclerView().setAdapter(adapter);
            refresh(true);
        }

        @Override
        protected void loadPage(int page) {
            // TYPE_APPROVED pages by the unit id of the last shown row as well as by page number,
            // while TYPE_ZAN_DATES uses the page number alone.
            switch (contentType) {
                case TYPE_APPROVED: {
                    // Later pages continue after the unit id of the last loaded item
                    String lastUnitId = page != 1 && adapter.getItemCount() > 0 ? ((LikeUserBean) adapter.getItem(adapter.getItemCount() - 1)).getUnitId() : "";
                    // On page 1, or when the adapter is empty, lastUnitId is the empty string; for
                    // example, with page 3 and 40 loaded rows it is the unit id of row index 39.
                    // The cast assumes every adapter item is a LikeUserBean.
                    photoService.queryLike(targetId, page, lastUnitId, PAGE_SIZE, new LikeUsersCallback(this, page, page));
                    break;
                }
                case TYPE_ZAN_DATES:
                    userService.getZanDateUserList(targetId, page, PAGE_SIZE, new ZanDateUsersCallback(this, page, page));
                    break;
                default:
                    break;
            }
        }
    }
}
