/*
 * Lists nearby groups from UserService in a pull-to-refresh list that pages as the user scrolls.
 * It also lets a user with an avatar and a known position go on to create a group. setupListView
 * first checks the stored position. With one, it loads at once; without one, it either shows the
 * location hint or starts LocationHelper and loads when a fix arrives. updateList sends the stored
 * latitude and longitude with the current page, and handleLoadResult adds the rows and decides
 * hasMore. The loading flag keeps reloadList and loadMore from sending overlapping requests.
 */
package com.ixvono.android.snowball.activity.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xf.android.widget.BeautyDialog;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballAppSettings;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.GroupActivity;
import com.ixvono.android.snowball.activity.GroupCreateActivity;
import com.ixvono.android.snowball.activity.AccountDetailsActivity;
import com.ixvono.android.snowball.activity.base.TPBaseFragment;
import com.ixvono.android.snowball.adapter.GroupAdapter;
import com.ixvono.android.snowball.bean.GroupItemInfo;
import com.baidu.android.benben.biz.result.ResultSupport;
import com.ixvono.android.snowball.biz.service.impl.AbstractServiceImpl;
import com.ixvono.android.snowball.http.ServiceException;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.utils.CommonUtils;
import com.ixvono.android.snowball.utils.LocationHelper;
import com.ixvono.android.snowball.widget.PowerfulListView;
import com.ixvono.android.snowball.widget.PullRefreshLayout;

import java.util.List;

public class GroupFragment extends TPBaseFragment implements PullRefreshLayout.OnRefreshListener {
    public static final String TAG = GroupFragment.class.getName();
    public static final int PAGE_SIZE = 20;
    RelativeLayout noLocationLayout;
    Button actionButton;
    TextView locationHint;
    PullRefreshLayout refreshLayout;
    PowerfulListView listView;
    LinearLayout progressLayout;
    View anchorView;
    GroupAdapter adapter;
    /**
     * Set by updateList and cleared by both callbacks. reloadList and loadMore send nothing while
     * it is set.
     */
    boolean loading;
    boolean hasMore;
    /**
     * Next page to request. A refresh resets it to 1, and a page with rows moves it on.
     */
    int page = 1;
    /**
     * Reread from the settings before each request and each location check. It is compared against
     * the settings' invalid constants.
     */
    private float latitude;
    private float longitude;
    private UserService userService;
    /**
     * onCreate always sets this to true, so the recommend header row is always added.
     */
    private boolean showHeader = false;
    ImageView emptyImage;
    TextView emptyText;
    TextView hintText;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocation();
        showHeader = true;
    }

    @Override public int setView() {
        return R.layout.fragment_date_list;
    }

    @Override public void findViews() {
        super.findViews();
        enableOptionsMenu();
        anchorView = findViewById(R.id.anchor_view);
        noLocationLayout = (RelativeLayout) findViewById(R.id.no_location_layout);
        actionButton = (Button) findViewById(R.id.action_button);
        locationHint = (TextView) findViewById(R.id.location_hint_text);
        // The action button goes through the same location check as creating a group.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showLocationPrompt();
            }
        });
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        emptyText = (TextView) findViewById(R.id.empty_text);
        hintText = (TextView) findViewById(R.id.hint_text);
        anchorView = findViewById(R.id.anchor_view);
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
            case R.id.menu_date_type:
                final SnowballAppSettings settings = SnowballAppSettings.getInstance(getActivity());
                // Creating a group first needs an avatar. Without one, a dialog offers the account
                // screen; with one, the location check in showLocationPrompt follows.
                if (CommonUtils.isNull(settings.getUserAvatar())) {
                    BeautyDialog dialog = new BeautyDialog(getActivity(), 2);
                    Resources res = getResources();
                    dialog.setMessage(res.getString(R.string.need_upload_before_creating));
                    dialog.setPositiveButton(res.getString(R.string.ok), new BeautyDialog.BeautyDialogPositiveButtonListener() {
                        @Override public void onPositiveButtonDown(BeautyDialog dialog) {
                            // The avatar is checked again when the button is pressed. If one
                            // exists by then, only the dialog closes.
                            if (CommonUtils.isNull(settings.getUserAvatar())) {
                                Intent intent = new Intent(getActivity(), AccountDetailsActivity.class);
                                getActivity().startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(res.getString(R.string.cancel), new BeautyDialog.BeautyDialogNegativeButtonListener() {
                        @Override public void onNegativeButtonDown(BeautyDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    showLocationPrompt();
                }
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

    @Override public void init() {
        super.init();
    }

    @Override public void initEvent() {
        super.initEvent();
        userService = new UserServiceImpl(getActivity());
        setupListView();
    }

    private void setupListView() {
        // The adapter and header are created only once, even if the views are set up again.
        if (adapter == null) {
            adapter = new GroupAdapter(getActivity());
            if (showHeader) {
                ViewGroup header = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_data_header, listView, false);
                ((TextView) header.findViewById(R.id.text1)).setText(R.string.group_recommend);
                listView.addHeaderView(header, null, false);
                header.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GroupActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
            }
            listView.setAdapter(adapter);
        }
        refreshLayout.setOnRefreshListener(this);
        listView.setNeedShowFootView(true);
        listView.setScrollPositionListener(new PowerfulListView.ScrollPositionListener() {
            @Override public void onScrollToEnd() {
                loadMore();
            }
        });
        // The spinner is shown before the location branches below. Only the first branch starts a
        // load right away.
        refreshLayout.setRefreshing(true);
        SnowballAppSettings.getInstance(getActivity());
        progressLayout.setVisibility(View.GONE);
        loadLocation();
        // The settings hold the invalid constants until a position is known. Both values must
        // differ from them for the list to load at once.
        if (latitude != SnowballAppSettings.INVALID_LATITUDE && longitude != SnowballAppSettings.INVALID_LONGTITUDE) {
            noLocationLayout.setVisibility(View.GONE);
            reloadList();
            refreshLayout.setRefreshing(true);
        } else if (!LocationHelper.getInstance().isLocationEnabled(getActivity())) {
            noLocationLayout.setVisibility(View.VISIBLE);
            locationHint.setText(getString(R.string.location_hint));
            noLocationLayout.setVisibility(View.VISIBLE);
        } else {
            noLocationLayout.setVisibility(View.VISIBLE);
            locationHint.setText(getString(R.string.finding_location_text));
            // The button is hidden while a fix is pending. The callback shows it again, whatever
            // the result.
            actionButton.setVisibility(View.GONE);
            LocationHelper.getInstance().addCallback(new LocationHelper.LocationCallback() {
                @Override public boolean onLocationUpdate(boolean success) {
                    // A fragment that has left its screen since only unregisters this.
                    if (!isAdded()) {
                        return true;
                    }
                    actionButton.setVisibility(View.VISIBLE);
                    if (!success) {
                        locationHint.setText(getString(R.string.location_hint));
                        // Returning true unregisters this after the first answer.
                        return true;
                    }
                    refreshLayout.setRefreshing(true);
                    // LocationHelper has stored the fix in the settings read here; the first page
                    // is then loaded with it.
                    loadLocation();
                    noLocationLayout.setVisibility(View.GONE);
                    reloadList();
                    return true;
                }
            });
            // The callback is registered before startLocation, so the first answer reaches it.
            LocationHelper.getInstance().startLocation();
        }
    }

    @Override public void onRefresh() {
        reloadList();
    }

    final void loadMore() {
        if (refreshLayout.isRefreshing() || loading) {//正在刷新或正在Load
            return;
        }
        if (hasMore) {//有更多就load更多
            updateList(false);
            return;
        }
    }

    private void reloadList() {
        // A pull that arrives while a request is out is dropped here, so only one request runs at
        // a time.
        if (loading) {
            return;
        }
        page = 1;
        updateList(true);
    }

    public void updateList(final boolean refresh) {
        loading = true;
        progressLayout.setVisibility(View.GONE);
        if (refresh) {
            // Only a refresh asks for a new fix. Both paths then read the position the settings
            // hold now.
            SnowballApplication.getInstance().requestLocation();
        }
        loadLocation();
        userService.getGroupList("gis", latitude, longitude, page, PAGE_SIZE,
                new AbstractServiceImpl.ResultListener() {
                    @SuppressWarnings("unchecked")
                    @Override public void onSuccess(ResultSupport result) {
                        // Both callbacks clear loading and stop the spinner and the footer before
                        // they touch the rows.
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        listView.finishLoading();
                        // The rows sit under the key list in the result model.
                        List<GroupItemInfo> groupList = (List<GroupItemInfo>) result.getModel("list");
                        // A missing list shows the empty view when nothing has loaded yet.
                        if (groupList == null) {
                            if (adapter.getCount() == 0) {
                                progressLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                hintText.setText(R.string.empty_group_text);
                                emptyImage.setImageResource(R.drawable.no_group);
                            } else {
                                progressLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // The list's own size is passed as the total count.
                        handleLoadResult(groupList, groupList.size(), refresh);
                    }

                    @Override public void onError(ServiceException e) {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        listView.finishLoading();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        // An error keeps any rows already shown. Only an empty adapter switches to
                        // the empty group image and text.
                        if (adapter.getCount() == 0) {
                            progressLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            hintText.setText(R.string.empty_group_text);
                            emptyImage.setImageResource(R.drawable.no_group);
                        } else {
                            progressLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * As in DateFragment, hasMore tells loadMore whether another page may follow: a full page
     * leaves it set, a short or empty one clears it.
     */
    final void handleLoadResult(List<GroupItemInfo> dataList, int totalCount, final boolean refresh) {
        int loadSize = dataList == null ? 0 : dataList.size();
        // An empty page after the first ends paging, and the rows already shown stay. Only a
        // load-more gets the no-more toast.
        if (dataList == null || (loadSize == 0 && page != 1)) {
            if (!refresh) {
                Toast.makeText(getActivity(), R.string.adapter_no_more_group, Toast.LENGTH_SHORT).show();
            }
            hasMore = false;
            return;
        } else {
            page++;
            // A full page of 20 keeps hasMore set, and 19 or fewer clears it. With exactly 40
            // groups, pages 1 and 2 both come back full, so a third request is sent. It comes back
            // empty, which ends paging.
            hasMore = loadSize >= PAGE_SIZE;
            if (loadSize == 0 && page == 1) {
                progressLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // page was already moved on, so page - 1 is the page just loaded: the first page (mode
            // 1) replaces the rows instead of adding to them.
            adapter.addAll(dataList, page - 1);
            adapter.notifyDataSetChanged();
            // On a refresh with no rows the empty layout is shown. Otherwise only the progress
            // layout is hidden.
            if (refresh && loadSize == 0) {
                progressLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showLocationPrompt() {
        loadLocation();
        // A known position leads to a confirmation dialog, whose OK button opens
        // GroupCreateActivity. Without a position, only a toast appears.
        if (latitude != SnowballAppSettings.INVALID_LATITUDE && longitude != SnowballAppSettings.INVALID_LONGTITUDE) {
            BeautyDialog dialog = new BeautyDialog(getActivity(), 2);
            Resources res = getResources();
            dialog.setMessage(res.getString(R.string.group_location_hint));
            dialog.setPositiveButton(res.getString(R.string.ok), new BeautyDialog.BeautyDialogPositiveButtonListener() {
                @Override public void onPositiveButtonDown(BeautyDialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), GroupCreateActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            dialog.setNegativeButton(res.getString(R.string.cancel), new BeautyDialog.BeautyDialogNegativeButtonListener() {
                @Override public void onNegativeButtonDown(BeautyDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.invalid_address), Toast.LENGTH_LONG).show();
        }
    }

    private void loadLocation() {
        SnowballAppSettings settings = SnowballAppSettings.getInstance(getActivity());
        latitude = settings.getLatitude();
        longitude = settings.getLongitude();
    }
}
