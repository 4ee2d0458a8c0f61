/*
 * Lists dates of one type, or all types for 0, around the location stored in UserSettings. A
 * refresh resets currentPage to 1 and loads through DateServiceImpl. Reaching the list end loads
 * whatever page currentPage holds. Every response goes to DateListListener with a flag saying
 * whether the load was a refresh. loadData needs the views from initViews and the dateService and
 * adapter created in initServices.
 */
package com.ixvono.android.snowball.activity.date;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.DateDetailsActivity;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.adapter.DateListAdapter;
import com.ixvono.android.snowball.adapter.DateTypeGridAdapter;
import com.ixvono.android.snowball.bean.DateBean;
import com.ixvono.android.snowball.biz.service.DateService;
import com.ixvono.android.snowball.biz.service.impl.DateServiceImpl;
import com.ixvono.android.snowball.utils.UserSettings;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

/**
 * 约会列表：dates near the user in pages of 20, all types or the one given to newInstance, with
 * pull-to-refresh and load-more; a tap opens the date, the "create" menu opens the type grid
 * that starts a new date.
 */
public class DateFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener,
        PowerfulListView.ScrollPositionListener, AdapterView.OnItemClickListener {

    /** Next page to load; DateListListener moves it on after each page with dates. */
    static int currentPage = 1;

    PullRefreshLayout refreshLayout;
    PowerfulListView listView;
    View emptyView;
    DateListAdapter adapter;
    PopupWindow popup;

    private DateService dateService;
    /**
     * The date type sent to the service, where 0 means every type.
     */
    private int type;

    /** A type of 0 lists every type. */
    public static DateFragment newInstance(int type) {
        DateFragment fragment = new DateFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment has no arguments, for example because it was built without newInstance,
        // the type falls back to 0.
        type = getArguments() == null ? 0 : getArguments().getInt("type", 0);
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_date;
    }

    @Override
    public void initViews() {
        refreshLayout = (PullRefreshLayout) findView(R.id.pull_refresh_layout);
        listView = (PowerfulListView) findView(R.id.list_view);
        emptyView = findView(R.id.empty);
        // The empty view and the GPS prompt both start hidden.
        emptyView.setVisibility(View.GONE);
        findView(R.id.rl_part_enable_gps).setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        // Shows the footer while paging and reports the end of the list to onScrollToEnd on this
        // fragment.
        listView.setNeedShowFootView(true);
        listView.setScrollPositionListener(this);
    }

    @Override
    public void initServices() {
        dateService = new DateServiceImpl(getActivity());
        adapter = new DateListAdapter(getActivity());
    }

    @Override
    public void setItemClickListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The spinner is shown by hand, because this first load does not come from a pull gesture.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    final void refresh() {
        // currentPage is static, so all DateFragment instances share it, and a refresh in one
        // resets the page for every instance.
        currentPage = 1;
        loadDates(true);
    }

    private void loadDates(boolean refreshing) {
        UserSettings settings = UserSettings.getInstance();
        // Latitude and longitude are read from UserSettings at the time of the call.
        dateService.getDateList(type, currentPage, 20, settings.getLatitude(), settings.getLongitude(),
                new DateListListener(this, refreshing));
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onScrollToEnd() {
        // Load-more passes refreshing false and uses currentPage as the previous response left it.
        // This method never advances the page.
        loadDates(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The instanceof check makes taps on positions that don't hold a DateBean do nothing.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof DateBean) {
            DateBean date = (DateBean) item;
            Intent intent = new Intent(getActivity(), DateDetailsActivity.class);
            intent.putExtra("did", date.getDid());
            intent.putExtra("dateType", date.getDate_type());
            // date.getUser() must be non-null here, or this line throws.
            intent.putExtra("dateUserId", date.getUser().getUid());
            startActivity(intent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_date, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create) {
            showNewDatePopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The grid of date types; a tap starts a new date of that type. */
    private void showNewDatePopup() {
        // The view is inflated with a null parent because a PopupWindow content view has none, so
        // the root's own layout params are ignored.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.filter_popup_layout, null);
        GridView gridView = (GridView) contentView.findViewById(R.id.grid_view);
        DateTypeGridAdapter typeAdapter = new DateTypeGridAdapter(getActivity());
        // The grid holds the indices 0 to count-1, one per entry of the data_type array. With five
        // entries it holds 0 to 4.
        int count = getResources().getStringArray(R.array.data_type).length;
        for (int i = 0; i < count; i++) {
            typeAdapter.add(i);
        }
        gridView.setAdapter(typeAdapter);
        gridView.setOnItemClickListener(new DateItemClickListener2(this));
        contentView.findViewById(R.id.catcher_view).setOnClickListener(new DismissClickListener(this));
        // The popup is full-screen and focusable (the last argument). The translucent background
        // is what lets setOutsideTouchable dismiss it on outside touches.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popup.setBackgroundDrawable(new ColorDrawable(0x60000000));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }
}
