/*
 * Shows date search results for a keyword in a pull-to-refresh list with paging. A refresh resets
 * the static page to 1 and calls loadDates. loadDates reads the latest coordinates from
 * UserSettings and asks DateService for 20 results. DateSearchListener then fills the adapter and
 * advances the page. When the list is scrolled to the end, ListLoadMoreListener calls loadDates
 * again for the next page. The keyword comes from the creation arguments and is kept across saved
 * instance state.
 */
package com.ixvono.android.snowball.activity.date;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.adapter.DateListAdapter;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DateSearchFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {
    private String keyword = "";
    private DateService dateService = null;

    PullRefreshLayout refreshLayout;
    PowerfulListView listView;
    LinearLayout emptyView;

    // -----------no data--------------
    private TextView noDataLine1;
    private TextView noDataLine2;

    /**
     * Static, so the counter is shared by every instance and outlives the fragment. refresh()
     * resets it to 1, and DateSearchListener advances it after each page it shows.
     */
    static int page = 1;

    /**
     * Created in initServices. DateSearchListener attaches it to the list on the first response
     * that reaches its display branch.
     */
    DateListAdapter adapter = null;
    /**
     * Replaced by each parsed response in DateSearchListener, so it holds only the latest page,
     * not every loaded result.
     */
    List<DateBean> dates = new ArrayList<DateBean>();

    // 经纬度
    private float latitude;
    private float longitude;

    /**
     * Passes the keyword through arguments, so onCreate can read it again when the system
     * recreates the fragment.
     */
    public static DateSearchFragment newInstance(String keyword) {
        DateSearchFragment fragment = new DateSearchFragment();

        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);

        return fragment;
    }

    private void loadCoordinates() {

        UserSettings session = UserSettings.getInstance();

        latitude = session.getLatitude();
        longitude = session.getLongitude();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_date;
    }

    /**
     * Needs dateService, which initServices creates. Coordinates are reloaded on every call, so
     * later pages use the current location. The page size of 20 matches the listener's load-more
     * threshold.
     */
    public void loadDates(final boolean refreshing) {
        SnowballApplication.getInstance().prepareRequest();
        loadCoordinates();
        dateService.searchDateNew(keyword, page, 20, latitude, longitude,
                new DateSearchListener(this, refreshing));
    }

    @Override
    public void initViews() {
        refreshLayout = (PullRefreshLayout) findView(R.id.pull_refresh_layout);
        listView = (PowerfulListView) findView(R.id.list_view);

        emptyView = (LinearLayout) findView(R.id.empty);
        noDataLine1 = (TextView) findView(R.id.nodata_text_line1);

        noDataLine1.setText(R.string.activity_search_no_result);
        noDataLine2 = (TextView) findView(R.id.nodata_text_line2);

        noDataLine2.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(this);

        listView.setNeedShowFootView(true);
        // Reaching the end of the list requests the next page with refreshing set to false.
        listView.setScrollPositionListener(new ListLoadMoreListener(this));
    }

    /**
     * Affects only later requests; call refresh to search again from page 1.
     */
    public void setKeyword(String keyword2) {
        this.keyword = keyword2;
    }

    @Override
    public void initServices() {
        super.initServices();
        dateService = new DateServiceImpl(getActivity());
        adapter = new DateListAdapter(getActivity());
    }

    @Override
    public void loadData() {
        // The first search starts as soon as the results screen is shown.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void setItemClickListener() {
        listView.setOnItemClickListener(new DateDetailOpenListener(this));
    }

    public void refresh() {
        page = 1;
        loadDates(true);
    }

    @Override
    public void stopRefreshing() {
        super.stopRefreshing();
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCoordinates();
        // A saved keyword takes priority over the arguments. With no arguments, the keyword falls
        // back to an empty string.
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("keyword");
        } else {
            keyword = getArguments() == null ? "" : getArguments().getString("keyword");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyword", keyword);
    }
}
