/*
 * Lists the circles a user has joined. The first page can come from the profile screen through the
 * intent, and later pages come from CircleService. The page counter decides two things: whether a
 * request is the first page (passed to CircleListResultListener) and whether showCircles replaces
 * the rows or appends to them. Pull-to-refresh resets the counter to 1 and reloads.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.CircleListAdapter;
import com.ixvono.android.snowball.bean.CircleItemBean;
import com.ixvono.android.snowball.bean.CircleSearchQueryClassBean;
import com.ixvono.android.snowball.biz.service.CircleService;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的圈子: the circles a user has joined, opened from the profile with the circles it already
 * holds ("list"), the title ("className") and the user ("uid"); further pages come from the
 * server.
 */
public class ProfileToCircleActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

    private CircleService circleService;
    private long uid;

    PullRefreshLayout refreshLayout;
    PowerfulListView listView;
    private CircleListAdapter adapter;

    int page = 1;
    /**
     * Both the size of each request and the threshold that decides whether a load-more footer is
     * needed.
     */
    final int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_to_circle);
        circleService = new CircleServiceImpl(this);
        Bundle bundle = getIntent().getExtras();
        // The profile passes a serialized list. When it is absent, an empty list takes its place
        // so the adapter always has a backing list.
        List<CircleItemBean> circles = (List<CircleItemBean>) bundle.getSerializable("list");
        if (circles == null) {
            circles = new ArrayList<CircleItemBean>();
        }
        uid = bundle.getLong("uid");
        setTitle(bundle.getString("className"));

        refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
        listView = (PowerfulListView) findViewById(R.id.list_view);
        adapter = new CircleListAdapter(circles, this);
        listView.setAdapter(adapter);
        listView.setNeedShowFootView(true);
        // The profile's circles are the first page; a full one may have more behind it.
        listView.setNeedLoadMore(circles.size() >= pageSize);
        // Example: 20 circles passed in means load-more is on and the next request is page 2. 5
        // circles also set page 2, but load-more stays off. None passed leaves page 1.
        page = circles.isEmpty() ? 1 : 2;
        listView.setScrollPositionListener(new CircleListLoadMoreListener(this));
        listView.setOnItemClickListener(new CircleItemClickListener2(this));
        refreshLayout.setOnRefreshListener(this);
        // With nothing passed in, the spinner is shown and page 1 is fetched right away instead of
        // waiting for a pull.
        if (circles.isEmpty()) {
            refreshLayout.setRefreshing(true);
            loadMore();
        }
    }

    final void loadMore() {
        // The flag tells the listener whether this reply is the first page; it is fixed when the
        // request is made.
        circleService.queryMyJoinCircle(uid, page, pageSize, new CircleListResultListener(this, page == 1));
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the list through showCircles.
        page = 1;
        loadMore();
    }

    /** Page 1 replaces the circles shown, later pages add to them. */
    final void showCircles(CircleSearchQueryClassBean data) {
        // The page value at the time of the reply decides replace or append, so page must not
        // change between request and reply.
        if (page == 1) {
            adapter.setItems(data.getCircle());
        } else {
            adapter.addItems(data.getCircle());
        }
        adapter.notifyDataSetChanged();
    }
}
