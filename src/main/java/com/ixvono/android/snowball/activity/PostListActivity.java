/*
 * Shows the user's posts in two paged lists that share one screen: the posts the user published
 * and the posts the user collected. The radio group set up by showListPopup switches between them
 * through onCheckedChanged. The published list loads at start, and the collected list loads the
 * first time its tab is opened. Each load asks the service for 20 items from the tab's page
 * counter, and a result listener takes the reply. EventBus events drop deleted or uncollected
 * posts, and every display change goes through numbered handler messages.
 */
package com.ixvono.android.snowball.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.SubjectListAdapter;
import com.ixvono.android.snowball.bean.CircleSubjectBean;
import com.ixvono.android.snowball.biz.service.CircleService;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.event.DurationHolder;
import com.ixvono.android.snowball.event.LongHolder;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子: two tabs, the posts the user published (listType 1) and those the user collected
 * (listType 2), each paged 20 at a time and refreshed by pulling.
 */
public class PostListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private CircleService circleService;
    /**
     * Tab shown: 1 for published, 2 for collected. onCheckedChanged sets it to the checked id plus
     * one, so ids 0 and 1 map to the two tabs.
     */
    int listType = 1;

    View listContainer;
    View emptyView;
    TextView emptyText;

    PullRefreshLayout publicRefresh;
    PowerfulListView publicListView;
    List<CircleSubjectBean> publicItems = new ArrayList<CircleSubjectBean>();
    SubjectListAdapter publicAdapter;
    /**
     * Page 1 makes loadPublic send timestamp 0; any later page sends the adapter's last timestamp
     * along with the page number.
     */
    int publicPage = 1;
    boolean publicReset;

    PullRefreshLayout collectRefresh;
    PowerfulListView collectListView;
    List<CircleSubjectBean> collectItems = new ArrayList<CircleSubjectBean>();
    SubjectListAdapter collectAdapter;
    int collectPage = 1;
    boolean collectReset;
    /**
     * Starts true so the first switch to the collected tab always triggers a load.
     */
    boolean collectHasMore = true;

    /**
     * PostListHandler receives this activity and turns message codes 1 and 3 into display changes.
     */
    Handler handler = new PostListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        circleService = new CircleServiceImpl(this);

        listContainer = findViewById(R.id.list_container);
        emptyView = findViewById(R.id.empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);

        publicRefresh = (PullRefreshLayout) findViewById(R.id.refresh_public);
        publicListView = (PowerfulListView) findViewById(R.id.lv_public);
        publicAdapter = new SubjectListAdapter(publicItems, this);
        // Each list gets its own click listener instance, but both tabs open posts the same way.
        publicAdapter.setClickListener(new PostItemClickListener(this));
        publicListView.setAdapter(publicAdapter);
        // Both lists show a footer and load their next page through their own scroll-position
        // listener.
        publicListView.setNeedShowFootView(true);
        publicListView.setScrollPositionListener(new PublicPostLoadMoreListener(this));
        publicRefresh.setOnRefreshListener(new PostListPageRefreshListener(this));

        collectRefresh = (PullRefreshLayout) findViewById(R.id.refresh_collect);
        collectListView = (PowerfulListView) findViewById(R.id.lv_collect);
        collectAdapter = new SubjectListAdapter(collectItems, this);
        collectAdapter.setClickListener(new PostItemClickListener(this));
        collectListView.setAdapter(collectAdapter);
        collectListView.setNeedShowFootView(true);
        collectListView.setScrollPositionListener(new CollectPostLoadMoreListener(this));
        collectRefresh.setOnRefreshListener(new PostListRefreshListener(this));

        // Passing this as the listener routes tab changes to onCheckedChanged.
        showListPopup(new String[] {getString(R.string.tab_publish), getString(R.string.tab_collect)}, this);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers only
        // run while the screen exists.
        EventBus.getDefault().register(this);
        // Message 3 is sent before the first published load, the same order onCheckedChanged uses
        // before loading the collected tab.
        handler.sendEmptyMessage(3);
        loadPublic();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        listType = checkedId + 1;
        // Example: checked id 1 gives listType 2. If the collected adapter is still empty and more
        // may exist, message 3 goes out and page collectPage is fetched. Going back to tab 1, or
        // reopening an already filled collected tab, only sends message 1.
        if (listType == 2 && collectAdapter.getCount() == 0 && collectHasMore) {
            handler.sendEmptyMessage(3);
            loadCollect();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    final void loadPublic() {
        long uid = UserSettings.getInstance().getUserId();
        // The current user's id is passed both as the viewer and as the owner of the posts. On
        // page 3, for example, the last timestamp held by publicAdapter goes with page 3 so the
        // server continues after it.
        circleService.queryPublishPost(uid, uid, publicPage, 20, publicPage == 1 ? 0 : publicAdapter.getLastTimestamp(),
                new PublicPostLoadResultListener(this));
    }

    final void loadCollect() {
        long uid = UserSettings.getInstance().getUserId();
        // Same paging rule as loadPublic, but driven by collectPage and collectAdapter.
        circleService.queryCollect(uid, uid, collectPage, 20, collectPage == 1 ? 0 : collectAdapter.getLastTimestamp(),
                new CollectPostLoadResultListener(this));
    }

    /** A post deleted on its own page leaves the published list. */
    public void onEventMainThread(DurationHolder event) {
        // The event's value is the id of the post to remove. The adapter is refreshed, then
        // message 1 updates the display, which may now be empty.
        publicAdapter.removeSubjectById(event.getValue());
        publicAdapter.notifyDataSetChanged();
        handler.sendEmptyMessage(1);
    }

    /** A post no longer collected leaves the collected list. */
    public void onEventMainThread(LongHolder event) {
        // Only the collected list is touched; the published list keeps the post.
        collectAdapter.removeSubjectById(event.getValue());
        collectAdapter.notifyDataSetChanged();
        handler.sendEmptyMessage(1);
    }
}
