/*
 * Shows a paged, pull-to-refresh list of dates fetched through DateService, which can be narrowed
 * by a DateFilterDTO that carries a type, a city and a province. onCreate takes the filter from
 * saved state or the arguments. reloadList stamps the filter with the city and province from
 * SnowballAppSettings, and updateList sends it with the stored position and the current page.
 * Reaching the end of the list calls loadMore, which asks for the next page only while no refresh
 * or load is running and hasMore is set. The refresh, load-more and filter paths all read and move
 * the same loading flag, hasMore flag and page counter.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.activity.DateActivity;
import com.ixvono.android.snowball.activity.ItemDetailActivity;
import com.ixvono.android.snowball.activity.base.TPBaseFragment;
import com.ixvono.android.snowball.adapter.DateAdapter;
import com.ixvono.android.snowball.adapter.DateTypeAdapter;
import com.ixvono.android.snowball.biz.LoadDataCallBack;
import com.ixvono.android.snowball.biz.dto.BaseResponse;
import com.ixvono.android.snowball.biz.dataobject.DateBean;
import com.ixvono.android.snowball.biz.dataobject.UserBean;
import com.ixvono.android.snowball.biz.dto.DateFilterDTO;
import com.ixvono.android.snowball.biz.dto.DateListDTO;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.utils.SnowballAppUtil;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.List;

public class DateFragment extends TPBaseFragment implements PullRefreshLayout.OnRefreshListener {
    public static final String TAG = DateFragment.class.getName();
    /**
     * Rows asked for in each request. It also caps onePageCount when the total is smaller.
     */
    public static final int PAGESIZE = 20;
    private RelativeLayout noDataLayout;
    private Button retryButton;
    PullRefreshLayout refreshLayout;
    PowerfulListView listView;
    LinearLayout progressLayout;
    DateAdapter adapter;
    /**
     * Set while a request is out and cleared by both callbacks. loadMore does nothing while it is
     * set.
     */
    boolean loading;
    /**
     * Recomputed from each successful response, and cleared when a page comes back empty. loadMore
     * only sends a request while it is true.
     */
    boolean hasMore;
    /**
     * Next page to request, starting at 1. The field is static, so every DateFragment instance
     * reads and moves the same counter.
     */
    static int page = 1;
    /**
     * Latitude and longitude are read once, in onCreate, and sent with every request. A reload
     * does not read them again.
     */
    private float latitude;
    private float longitude;
    private DateService dateService;
    /**
     * Decides whether the recommend header row is added, and so whether item clicks shift the
     * position by one.
     */
    private boolean showHeader = true;
    /**
     * Stays null until the arguments, saved state, the type popup or reloadList supply a filter.
     */
    private DateFilterDTO filter;

    /**
     * Only a type above 0 creates a filter argument. For 0 or less the fragment gets no arguments,
     * and reloadList later builds a filter from the saved city and province alone.
     */
    public static DateFragment newInstance(int type) {
        DateFragment fragment = new DateFragment();
        if (type > 0) {
            DateFilterDTO filter = new DateFilterDTO();
            filter.setTypeFilter(type);
            Bundle args = new Bundle();
            args.putParcelable("date_filter", filter);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocation();
        // Saved state is read before the arguments, so a type picked in the popup survives
        // recreation.
        if (savedInstanceState != null) {
            filter = savedInstanceState.getParcelable("date_filter");
        } else {
            filter = getArguments() == null ? null : (DateFilterDTO) getArguments().getParcelable("date_filter");
        }
        // A fragment opened for one type has no header. With no filter, or a type of 0 or less,
        // the header is shown.
        if (filter != null && filter.getTypeFilter() > 0) {
            showHeader = false;
        } else {
            showHeader = true;
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("date_filter", filter);
    }

    public void setDateFilter(DateFilterDTO filter) {
        this.filter = filter;
    }

    @Override public int setView() {
        return R.layout.fragment_date_list;
    }

    @Override public void findViews() {
        super.findViews();
        enableOptionsMenu();
        noDataLayout = (RelativeLayout) findViewById(R.id.no_location_layout);
        retryButton = (Button) findViewById(R.id.action_button);
        // The retry button runs a full reload from page 1.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                reloadList();
            }
        });
        anchorView = findViewById(R.id.anchor_view);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        listView = (PowerfulListView) findViewById(R.id.list_view);
        refreshLayout = (PullRefreshLayout) findViewById(R.id.pull_refresh_layout);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.choose_menu, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // showTypePopup builds a fresh PopupWindow and assigns it to typePopup, so it must run
            // before showAtLocation reads that field.
            case R.id.menu_date_type:
                showTypePopup();
                typePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    PopupWindow typePopup;
    private View anchorView;

    @Override public void init() {
        super.init();
    }

    @Override public void initEvent() {
        super.initEvent();
        // The service is created before setupListView, because setupListView ends with reloadList,
        // which already calls updateList with it.
        dateService = new DateServiceImpl(getActivity());
        setupListView();
    }

    private void setupListView() {
        // The adapter is created only once, so the header cannot be added a second time if the
        // views are set up again.
        if (adapter == null) {
            adapter = new DateAdapter(getActivity());
            if (showHeader) {
                View header = getActivity().getLayoutInflater().inflate(R.layout.item_data_header, listView, false);
                ((TextView) header.findViewById(R.id.text1)).setText(R.string.event_recommend);
                listView.addHeaderView(header, null, false);
                header.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // A header tap opens DateActivity only after a filter exists.
                        if (filter != null) {
                            Intent intent = new Intent(getActivity(), DateActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }
            listView.setAdapter(adapter);
        }
        refreshLayout.setOnRefreshListener(this);
        listView.setScrollPositionListener(new PowerfulListView.ScrollPositionListener() {
            @Override public void onScrollToEnd() {
                loadMore();
            }
        });
        listView.setNeedShowFootView(true);
        // The spinner is started here for the first load, which reloadList begins at the end of
        // this method.
        refreshLayout.setRefreshing(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    // With a header, list position 1 is adapter item 0, so one is subtracted.
                    // Without a header, list positions and adapter items match.
                    DateBean item = (DateBean) adapter.getItem(position - (showHeader ? 1 : 0));
                    if (item != null) {
                        Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                        intent.putExtra("date_data", item);
                        startActivity(intent);
                    }
                }
            }
        });
        progressLayout.setVisibility(View.GONE);
        if (noDataLayout.getVisibility() == View.VISIBLE) {
            noDataLayout.setVisibility(View.GONE);
        }
        reloadList();
    }

    /**
     * Called when the list scrolls to its end. Once hasMore is false it sends nothing.
     */
    final void loadMore() {
        if (refreshLayout.isRefreshing() || loading) {//正在刷新或正在Load
            return;
        }
        if (hasMore) {//有更多就load更多
            updateList(false);
            return;
        }
    }

    /**
     * A date was changed, liked or deleted elsewhere: the list is loaded again.
     */
    public void updateDate(DateBean date, String action) {
        // The arguments are not read. Any change reloads from page 1 with the current settings.
        reloadList();
    }

    /**
     * A user's avatar changed: the list is loaded again so its rows show the new one.
     */
    public void updateUser(UserBean user, String action) {
        reloadList();
    }

    /**
     * Shows the dates of another filter, from the first page when reload is set.
     */
    public void applyFilter(DateFilterDTO filter, boolean reload) {
        setDateFilter(filter);
        // Without reload, the filter is only stored and goes out with the next request. With
        // reload, the filter keeps its own city and province, because updateList is called
        // directly rather than through reloadList.
        if (reload) {
            page = 1;
            updateList(true);
        }
    }

    private void reloadList() {
        page = 1;
        SnowballAppSettings settings = SnowballAppSettings.getInstance(getActivity());
        // Any city and province the filter held are replaced by the ones in the settings. Its type
        // is kept.
        if (filter == null) {
            setDateFilter(new DateFilterDTO(settings.getProvince(), settings.getCity()));
        } else {
            filter.setCityFilter(settings.getCity());
            filter.setProvinceFilter(settings.getProvince());
        }
        updateList(true);
    }

    @Override public void onRefresh() {
        reloadList();
    }

    public void updateList(final boolean refresh) {
        // The page is not advanced on error, so the next attempt asks for the same page again.
        loading = true;
        progressLayout.setVisibility(View.GONE);
        dateService.getDateList(latitude, longitude, filter, page, PAGESIZE, new LoadDataCallBack<BaseResponse>() {
            @Override public void success(BaseResponse object) {
                List<DateBean> dataList = null;
                int totalCount = 0;
                int onePageCount = 0;
                // A response of any other type leaves dataList null and takes the no-more branch
                // below.
                if (object instanceof DateListDTO) {
                    DateListDTO dto = (DateListDTO) object;
                    dataList = dto.getDateList();
                    totalCount = dto.getTotal();
                    // onePageCount is the smaller of the total and PAGESIZE: a total of 7 gives 7,
                    // and a total of 45 gives 20.
                    onePageCount = totalCount < DateFragment.PAGESIZE ? totalCount : DateFragment.PAGESIZE;
                }
                int loadSize = dataList == null ? 0 : dataList.size();
                // No list at all, or an empty page after the first, ends paging and turns off the
                // list's load-more.
                if (dataList == null || (loadSize == 0 && page != 1)) {
                    // The no-more toast appears only for a load-more. A refresh stays silent.
                    if (!refresh) {
                        Toast.makeText(getActivity(), R.string.adapter_no_more_date, Toast.LENGTH_SHORT).show();
                    }
                    hasMore = false;
                    listView.setNeedLoadMore(false);
                    // On a refresh, the empty layout replaces the list only when the adapter holds
                    // no rows. The spinner is stopped either way.
                    if (refresh && loadSize == 0) {
                        if (adapter.getCount() == 0) {
                            progressLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    page++;
                    // page has already been incremented here, so page - 1 pages are loaded. For
                    // example, total 45 with page size 20: after page 1, 45 > 20, so there is more;
                    // after page 3, page 4 gives 45 > 60 false.
                    hasMore = totalCount > (page - 1) * onePageCount;
                    if (loadSize == 0 && page == 1) {
                        progressLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        progressLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.addAll(dataList, page);
                    adapter.notifyDataSetChanged();
                    // After a refresh, an adapter that is still empty shows the empty layout. A
                    // load-more only hides the progress layout.
                    if (refresh) {
                        if (adapter.getCount() == 0) {
                            progressLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        refreshLayout.setRefreshing(false);
                    } else {
                        progressLayout.setVisibility(View.GONE);
                    }
                }
                loading = false;
            }

            // An error shows the empty layout and hides the list, whatever rows are loaded.
            // Clearing loading lets the next scroll or pull try again.
            @Override public void error(BaseResponse object) {
                Toast.makeText(getActivity(), SnowballAppUtil.getErrorText(object), Toast.LENGTH_LONG).show();
                loading = false;
                progressLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void showTypePopup() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.filter_popup_layout, null);
        // A new popup is built on every menu tap. It is focusable, so it takes the touches and the
        // back key.
        typePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        typePopup.setOutsideTouchable(true);
        // catcher_view is the area around the grid, and tapping it closes the popup.
        contentView.findViewById(R.id.catcher_view).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                typePopup.dismiss();
            }
        });
        GridView gridView = (GridView) contentView.findViewById(R.id.grid_view);
        final DateTypeAdapter adapter = new DateTypeAdapter(getActivity());
        gridView.setAdapter(adapter);
        // The grid offers type values 0 through 8, one cell each.
        for (int i = 0; i < 9; i++) {
            adapter.add(i);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filter == null) {
                    filter = new DateFilterDTO();
                }
                // The picked type is kept on the filter. reloadList then refreshes the city and
                // province and loads from page 1.
                filter.setTypeFilter(adapter.getItem(position));
                reloadList();
                typePopup.dismiss();
            }
        });

        // The background drawable, together with outside touch, lets a tap outside the content
        // dismiss the window.
        typePopup.setBackgroundDrawable(new ColorDrawable(0x60000000));
        typePopup.setOutsideTouchable(true);
        typePopup.isOutsideTouchable();
    }

    /**
     * Reads the last position stored in the app settings. It is called only from onCreate.
     */
    private void loadLocation() {
        SnowballAppSettings settings = SnowballAppSettings.getInstance(getActivity());
        latitude = settings.getLatitude();
        longitude = settings.getLongitude();
    }
}
