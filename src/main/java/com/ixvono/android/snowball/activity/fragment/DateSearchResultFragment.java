/*
 * Runs a keyword search for dates and shows the results in a pull-to-refresh list that pages as
 * the user scrolls. refresh resets the page and starts updateList. The scroll-to-end listener asks
 * for the next page while hasMore is set and no load is running. Each response is merged into the
 * results list, which is handed whole to the adapter. Every request takes a sequence number, and
 * only the callback of the latest request touches the list.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.ItemDetailActivity;
import com.ixvono.android.snowball.activity.base.TPBaseFragment;
import com.ixvono.android.snowball.adapter.NewDateAdapter;
import com.ixvono.android.snowball.bean.NewData;
import com.ixvono.android.snowball.biz.LoadDataCallBack;
import com.ixvono.android.snowball.biz.dto.BaseResponse;
import com.ixvono.android.snowball.biz.dto.NewDateListDTO;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.utils.SnowballAppUtil;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DateSearchResultFragment extends TPBaseFragment implements PullRefreshLayout.OnRefreshListener {

    private String keyword = "";
    PullRefreshLayout refreshLayout;
    PowerfulListView listView;
    LinearLayout progressLayout;
    private TextView emptyText;
    private TextView subtitleText;
    NewDateAdapter adapter = null;
    public static final int PAGE_SIZE = 20;
    /**
     * Holds all rows loaded so far. A refresh empties it, each page is appended, and the whole
     * list is then passed to the adapter.
     */
    List<NewData> results = new ArrayList<>();
    boolean hasMore = false;
    boolean loading = false;
    /**
     * Page counter of this instance.
     */
    int page = 1;
    /**
     * Number of the latest request. A callback that carries an older number is ignored.
     */
    private int requestSeq;
    private float latitude;
    private float longitude;
    private DateService dateService;

    public static DateSearchResultFragment newInstance(String keyword) {
        DateSearchResultFragment fragment = new DateSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocation();
        // Saved state is read before the arguments, and missing arguments give an empty keyword.
        keyword = savedInstanceState != null ? savedInstanceState.getString("keyword") : getArguments() == null ? "" : getArguments()
                .getString("keyword");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyword", keyword);
    }

    @Override public int setView() {
        return R.layout.fragment_date_list;
    }

    @Override public void init() {
        // init reads listView, so findViews must already have set it.
        super.init();
        dateService = new DateServiceImpl(getActivity());
        adapter = new NewDateAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override public void findViews() {
        refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
        listView = (PowerfulListView) findViewById(R.id.list_view);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText("没有搜索到活动哦");
        subtitleText = (TextView) findViewById(R.id.hint_text);
        subtitleText.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        listView.setNeedShowFootView(true);
        listView.setScrollPositionListener(new PowerfulListView.ScrollPositionListener() {
            @Override public void onScrollToEnd() {
                // No request is sent while refreshing, while one is out, or after the last
                // response reported no more rows.
                if (refreshLayout.isRefreshing() || loading || !hasMore) {
                    return;
                }
                updateList(false);
            }
        });
    }

    @Override public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    // List positions map straight to adapter items, since no header is added here.
                    NewData item = (NewData) adapter.getItem(position);
                    if (item != null) {
                        Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                        // Only the item's id is passed to the detail screen, under item_data.
                        intent.putExtra("item_data", item.getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override public void loadData() {
        super.loadData();
        refreshLayout.startRefresh();
    }

    @Override public void onRefresh() {
        refresh();
    }

    public void refresh() {
        page = 1;
        // Clearing loading lets a refresh get past updateList's guard even while a request is out.
        // The sequence number then makes the older callback drop its answer. Example: request 3 is
        // out and a refresh sends 4. When 3 answers, seq 3 differs from requestSeq 4, so it
        // returns.
        loading = false;
        updateList(true);
    }

    private void loadLocation() {
        SnowballAppSettings settings = SnowballAppSettings.getInstance(getActivity());
        latitude = settings.getLatitude();
        longitude = settings.getLongitude();
    }

    public void updateList(final boolean refresh) {
        // Re-entry is blocked until the callback clears loading, or a refresh supersedes the request.
        if (loading) {
            return;
        }
        loading = true;
        final int seq = ++requestSeq;
        // A new position fix is requested, and then whatever position the settings hold at this
        // moment is read and sent.
        SnowballApplication.getInstance().requestLocation();
        loadLocation();
        dateService.searchDateNew(keyword, page, PAGE_SIZE, latitude, longitude, new LoadDataCallBack<BaseResponse>() {
            @Override public void success(BaseResponse object) {
                if (seq != requestSeq) {
                    return;
                }
                NewDateListDTO dto = (NewDateListDTO) object;
                if (dto != null) {
                    List<NewData> dataList = dto.getSearchData();
                    int size = dataList == null ? 0 : dataList.size();
                    int total = dto.getTotal();
                    // When one response holds every match, page goes back to 1 and the increment
                    // below makes it 2. Example: a total of 12 with 12 rows leaves page at 2.
                    if (total == size) {
                        page = 1;
                    }
                    // a refresh replaces the list, loading more appends to it
                    if (refresh) {
                        results.clear();
                    }
                    if (dataList != null) {
                        results.addAll(dataList);
                    }
                    // hasMore compares the server's offset plus page size with the total. Offset
                    // 20, size 20 and total 45 give 40 < 45, so there is more. Offset 40 gives 60,
                    // so there is none.
                    hasMore = dto.getOffSet() + dto.getPageSize() < total;
                    updateFootView();
                    adapter.updateData(results);
                    // An empty page leaves page unchanged, so the next load asks for the same
                    // page.
                    if (size > 0) {
                        page++;
                    }
                }

                adapter.notifyDataSetChanged();
                if (refresh && refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // With no rows at all, the empty layout replaces the list and the subtitle stays
                // hidden.
                if (adapter.getCount() == 0) {
                    progressLayout.setVisibility(View.VISIBLE);
                    subtitleText.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    progressLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                loading = false;
                listView.finishLoading();
            }

            @Override public void error(BaseResponse object) {
                // An error from an older request is dropped as well, so it cannot stop the spinner
                // of a newer one.
                if (seq != requestSeq) {
                    return;
                }
                // The toast needs an attached activity, so it is skipped after the fragment has
                // been detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), SnowballAppUtil.getErrorText(object), Toast.LENGTH_LONG).show();
                }
                loading = false;
                if (refresh && refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                listView.finishLoading();
                // Rows loaded earlier stay visible after an error. Only an empty adapter shows the
                // empty layout.
                if (adapter.getCount() == 0) {
                    progressLayout.setVisibility(View.VISIBLE);
                    subtitleText.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    progressLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The footer follows hasMore: it is shown while more pages may follow and hidden otherwise.
     */
    final void updateFootView() {
        if (hasMore) {
            listView.showFootView();
        } else {
            listView.hideFootView();
        }
    }

    /**
     * This only stores the keyword. refresh must be called to search with it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
