/*
 * Base fragment for a pull-to-refresh list of CircleSubjectBean posts shown through
 * SubjectListAdapter. Results arrive through updateItems or showEmptyView, which post the codes 1
 * and 2 to PostListHandler; the handler swaps between the list and the empty view and redraws.
 * initViews must find the views before initData builds the adapter over the items list, and
 * initListeners starts the refresh spinner.
 */
package com.ixvono.android.snowball.activity.date;

import android.os.Handler;
import android.widget.LinearLayout;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.adapter.SubjectListAdapter;
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.ixvono.android.snowball.biz.service.CircleService;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PostListFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {
    public PowerfulListView listView;
    public PullRefreshLayout refreshLayout;
    SubjectListAdapter adapter;
    LinearLayout emptyView;
    private List<CircleSubjectBean> items = new ArrayList<>();
    public CircleService circleService;
    public UserSettings settings;
    /**
     * The handler is created along with the fragment, so it is bound to the looper of the
     * constructing thread, and its messages are handled there in order.
     */
    Handler handler = new PostListHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_list;
    }

    public void updateItems(List<CircleSubjectBean> asks) {
        // Null clears the list without a redraw; a non-null list is appended rather than replacing
        // the old items, and a redraw is queued.
        if (asks == null) {
            items.clear();
        } else {
            items.addAll(asks);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void initViews() {
        emptyView = (LinearLayout) findView(R.id.empty);
        listView = (PowerfulListView) findView(R.id.list_view);
        refreshLayout = (PullRefreshLayout) findView(R.id.pull_refresh_layout);

    }

    @Override
    public void initData() {
        settings = UserSettings.getInstance();
        circleService = new CircleServiceImpl(getActivity());
        adapter = new SubjectListAdapter(items, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PostItemClickListener(this));
    }

    @Override
    public void initListeners() {
        listView.setNeedShowFootView(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);

    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Posted as a message rather than changing the views directly; the subclass hears of it in
     * onListEmpty.
     */
    public void showEmptyView() {
        handler.sendEmptyMessage(2);
        // onListEmpty runs right away, before the queued message shows the empty view.
        onListEmpty();
    }

    public abstract void onListEmpty();
}
