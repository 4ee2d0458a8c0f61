/*
 * Shows users near the current position in a paged RecyclerView, one per row or four per row, and
 * can embed a LookAroundFragment map as a child. Loading page 1 clears the search cache, resets
 * the filter and resolves a position from setLocation or the stored UserSettings. Without a usable
 * position it posts a status code to GpsStatusHandler and, when location services are on, waits
 * for a LocationHelper callback that reloads. Page requests then go to UserService with the stored
 * coordinates, filter and view mode. The list or grid choice is kept in UserSettings and toggled
 * from the options menu, and avatar changes arrive as EventBus events.
 */
package com.ixvono.android.snowball.activity.date;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.activity.MainActivity;
import com.ixvono.android.snowball.activity.user.PeopleFilterActivity;
import com.ixvono.android.snowball.activity.user.UserSearchActivity;
import com.ixvono.android.snowball.adapter.NearbyUserAdapter;
import com.ixvono.android.snowball.analytics.EventLogger;
import com.ixvono.android.snowball.bean.Marketing;
import com.ixvono.android.snowball.biz.dto.UserFilterDTO;
import com.ixvono.android.snowball.biz.service.UserService;
import com.ixvono.android.snowball.biz.service.impl.UserServiceImpl;
import com.ixvono.android.snowball.event.StringTriple;
import com.ixvono.android.snowball.utils.CollectionUtils;
import com.ixvono.android.snowball.utils.FrescoBuilder;
import com.ixvono.android.snowball.utils.LocationHelper;
import com.ixvono.android.snowball.utils.UserSettings;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NearbyFragment extends RecyclerListFragment implements LocationHelper.LocationCallback {
    NearbyUserAdapter nearbyAdapter;
    /**
     * Reported by hasMore; onCreate sets it to true.
     */
    boolean ready;

    TextView gpsTipsView;

    Button openGpsButton;

    private ViewStub gpsStub, lookAroundStub;
    View headerView;

    /**
     * Starts true and is combined with !mapMode into the last argument of every page request.
     */
    boolean firstLoad = true;
    /**
     * A value of 0 shows one user per row and 1 shows four per row. It is read from the
     * UserSettings list flag in onCreate, where true maps to 0.
     */
    private int viewMode;

    /**
     * Created on the first map tab selection and added as a child fragment with the tag
     * lookAround; onDestroy clears it.
     */
    private LookAroundFragment mapFragment;

    /**
     * Written by ensureLocation on each page-1 load and reused by later pages and by the marketing
     * request.
     */
    private double longitude, latitude;

    private UserService userService;

    private UserFilterDTO filter;

    /**
     * Position given through setLocation; while it is null, ensureLocation falls back to the one
     * stored in UserSettings.
     */
    private LatLng location;

    /**
     * In map mode, page requests carry the type map, no marketing info is fetched and no options
     * menu is inflated.
     */
    private boolean mapMode;

    /**
     * Inflates the GPS prompt and wires its button. Once inflated, a ViewStub is removed from its
     * parent, so getParent returns null and later calls skip the whole block. The button and tip
     * text are looked up in the parent, where the inflated layout now sits.
     */
    void showGpsPrompt() {
        ViewParent parent = gpsStub.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup contentView = (ViewGroup) parent;
            gpsStub.inflate();
            gpsStub.setVisibility(View.VISIBLE);
            openGpsButton = (Button) contentView.findViewById(R.id.btn_open_gps);
            gpsTipsView = (TextView) contentView.findViewById(R.id.tv_open_gps_tips);
            openGpsButton.setOnClickListener(new GpsSettingsClickListener(this));
        }
    }

    /**
     * After inflation a ViewStub forwards setVisibility to the view it inflated, so this hides the
     * prompt itself.
     */
    void hideGpsPrompt() {
        gpsStub.setVisibility(View.GONE);
    }

    /**
     * Receives the status codes that ensureLocation posts.
     */
    private Handler handler = new GpsStatusHandler(this);

    /**
     * Copies a position into latitude and longitude and returns whether it can be used. Either
     * coordinate equal to its UserSettings default counts as unknown: a stored latitude equal to
     * defaultLatitude returns false whatever the longitude is.
     */
    private boolean ensureLocation() {
        Log.d("", "traversingLocation=" + location);
        if (location == null) {
            UserSettings userSession = UserSettings.getInstance();
            latitude = userSession.getLatitude();
            longitude = userSession.getLongitude();
        } else {
            latitude = location.latitude;
            longitude = location.longitude;
        }

        if (latitude == UserSettings.defaultLatitude || longitude == UserSettings.defaultLongitude) {
            if (!LocationHelper.getInstance().isLocationEnabled(getActivity())) {
                // location services are off
                handler.sendEmptyMessage(6);
            } else {
                // location is being detected
                handler.sendEmptyMessage(8);
                // Registering for the callback lets onLocationUpdate reload page 1 once a fix
                // arrives.
                LocationHelper.getInstance().addCallback(this);
                LocationHelper.getInstance().startLocation();
            }
            return false;
        } else {
            // a location is known
            handler.sendEmptyMessage(7);
            return true;
        }
    }

    /**
     * Keeps the grid span and the adapter's item layout in step: viewMode 0 gives one column, and
     * any other value gives four.
     */
    private void applyViewMode() {
        ((GridLayoutManager) getLayoutManager()).setSpanCount(viewMode == 0 ? 1 : 4);
        nearbyAdapter.setLayoutMode(viewMode);
    }

    /**
     * Builds a banner from the first marketing item only, and returns null when there is no
     * context or the list is empty. The image height is the screen width times the item's rate,
     * truncated to int: a width of 1080 with a rate of 0.3 gives 324 pixels.
     */
    public View createMarketingHeader(Context context, List<Marketing> marketings) {
        if (context == null || CollectionUtils.isEmpty(marketings)) {
            return null;
        }
        Marketing marketing = marketings.get(0);
        View headerView = View.inflate(context, R.layout.add_home_header, null);
        SimpleDraweeView marView = (SimpleDraweeView) headerView.findViewById(R.id.mar_url);
        marView.getLayoutParams().height = (int) (MainActivity.screenWidth * marketing.getRate());
        marView.requestLayout();
        FrescoBuilder.getInstance().display(context, marketing.getPic(), marView);
        marView.setOnClickListener(new MarketingClickListener(this, context, marketing));
        return headerView;
    }

    /**
     * Uses the coordinates that ensureLocation left in the fields; NearbyListResultListener
     * receives the result.
     */
    public void getMarketingInfo() {
        userService.getMarketingInfo(latitude, longitude, new NearbyListResultListener(this), false);
    }

    /**
     * Page 1 starts a new search: the search cache is cleared, the filter reset and the location
     * checked. Without a usable location it returns before sending anything, and onLocationUpdate
     * reloads later. Marketing info is requested only outside map mode. Later pages skip all of
     * this and reuse the stored coordinates and filter.
     */
    @Override
    protected void loadPage(int page) {
        if (page == 1) {
            SnowballApplication.getInstance().clearSearchCache();
            filter.resetUserFilterDTO(SnowballApplication.getInstance());
            if (ensureLocation()) {
                if (!mapMode) {
                    getMarketingInfo();
                }
            } else {
                return;
            }
        }
        userService.getUsersNearBy(latitude, longitude, mapMode ? "map" : "", filter, page, 36, viewMode, new PhotoPageResultListener(this,
                page), firstLoad && !mapMode);
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setMapMode(boolean mapMode) {
        this.mapMode = mapMode;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_nearby;
    }

    /**
     * Switches the map view by tab id, calling the map fragment's onHiddenChanged directly rather
     * than showing or hiding it through a transaction. The near-people and map tabs mark the map
     * visible, while the list tab and any other id mark an existing map hidden.
     */
    public void onTabChecked(int id) {
        switch (id) {
        case R.id.rb_near_people:
            if (mapFragment != null) {
                mapFragment.onHiddenChanged(false);
            }
            break;
        case R.id.rdb_nearby_nearby:
            if (lookAroundStub != null) {
                lookAroundStub.setVisibility(View.GONE);
            }
            if (mapFragment != null) {
                mapFragment.onHiddenChanged(true);
            }
            break;
        case R.id.rdb_nearby_map:
            if (mapFragment == null) {
                mapFragment = new LookAroundFragment();
                FragmentTransaction localFragmentTransaction = getChildFragmentManager().beginTransaction();
                localFragmentTransaction.add(R.id.fragment_map, mapFragment, "lookAround");
                // commitAllowingStateLoss lets the add proceed even after the activity has saved
                // its state.
                localFragmentTransaction.commitAllowingStateLoss();
            }
            // The stub keeps its parent only until it is inflated, so it is inflated on the first
            // map selection alone.
            ViewParent parent = lookAroundStub.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                lookAroundStub.inflate();
            }
            mapFragment.onHiddenChanged(false);
            lookAroundStub.setVisibility(View.VISIBLE);
            EventLogger.logEvent(getActivity(), "nearby_lookaround");
            break;
        default:
            if (mapFragment != null) {
                mapFragment.onHiddenChanged(true);
            }
            break;
        }
    }

    /**
     * Callback from LocationHelper. A detached fragment returns false and does nothing else. A
     * failed attempt writes the failure tip into the GPS prompt text and returns false, which
     * keeps the fragment registered for later updates.
     */
    @Override
    public boolean onLocationUpdate(boolean success) {
        if (getActivity() == null) {
            return false;
        }
        if (success) {
            // loading page 1 again checks the location and, now that it is known, sends the request
            onRefresh();
            // true takes this fragment off the callback list; removing it here broke the list's iteration
            return true;
        } else {
            gpsTipsView.setText(getString(R.string.tip_get_location_failed));
        }
        return false;
    }

    /**
     * The column count is fixed from viewMode when the manager is built; applyViewMode changes it
     * later.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getHostContext(), viewMode == 0 ? 1 : 4);
    }

    @Override
    public boolean hasMore() {
        return ready;
    }

    /**
     * Creates the adapter with the current viewMode so its item layout matches the column count
     * from createLayoutManager, and sets the click listener before attaching it.
     */
    public void initAdapter() {
        nearbyAdapter = new NearbyUserAdapter(getActivity(), viewMode);
        nearbyAdapter.setItemClickListener(new NearbyUserClickListener(this));
        setAdapter(nearbyAdapter);
        setLoadingState(false);
        // the first page is loaded as a pull to refresh would
        getRefreshLayout().autoRefresh();
    }

    public void scrollToTop() {
        getRecyclerView().scrollToPosition(0);
    }

    /**
     * Runs initAdapter once the activity exists, since the adapter is built with getActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
    }

    /**
     * Request code 8 is the one used to open PeopleFilterActivity, and only a RESULT_OK return
     * from it reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 8) {
            setLoadingState(false);
            // the changed filter applies to a fresh first page
            getRefreshLayout().autoRefresh();
        }
    }

    /**
     * Reads the list or grid choice before any view is created, so createLayoutManager and
     * initAdapter see it. The isRegistered check avoids a second EventBus registration, which
     * EventBus rejects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ready = true;

        userService = new UserServiceImpl(getActivity());
        filter = new UserFilterDTO(getActivity());
        viewMode = UserSettings.getInstance().isNearbyModeList() ? 0 : 1;
        setHasOptionsMenu(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Nothing is inflated in map mode. onPrepareOptionsMenu is called at once, so the view toggle
     * shows the right title and icon from the start.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!mapMode) {
            inflater.inflate(R.menu.menu_nearby, menu);
            onPrepareOptionsMenu(menu);
        }
    }

    /**
     * Both stubs are looked up now and inflated only when needed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        gpsStub = (ViewStub) view.findViewById(R.id.vs_enable_gps);
        lookAroundStub = (ViewStub) view.findViewById(R.id.vs_lookaround);
        return view;
    }

    /**
     * A hide transaction is begun for the map fragment and the reference is cleared. The EventBus
     * unregistration pairs with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapFragment != null) {
            FragmentTransaction localFragmentTransaction1 = getChildFragmentManager().beginTransaction();
            localFragmentTransaction1.hide(mapFragment);
            mapFragment = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each StringTriple here, and the adapter applies it to the users it shows.
     */
    public void onEvent(StringTriple triple) {
        nearbyAdapter.updateUserAvatar(triple);
    }

    /**
     * The view item flips viewMode between 1 and 0, saves it as the list flag (0 means list),
     * applies it to the layout and asks the activity to rebuild the menu. Handled items return
     * true, and unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.search:
            Intent intent1 = new Intent(getActivity(), UserSearchActivity.class);
            startActivity(intent1);
            break;
        case R.id.filter:
            Intent intent = new Intent(getActivity(), PeopleFilterActivity.class);
            startActivityForResult(intent, 8);
            break;
        case R.id.view:
            if (viewMode == 1) {
                viewMode = 0;
                UserSettings.getInstance().setNearbyModeList(true);
            } else {
                viewMode = 1;
                UserSettings.getInstance().setNearbyModeList(false);
            }
            applyViewMode();
            getActivity().supportInvalidateOptionsMenu();
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The toggle names the mode a tap switches to: in four-column mode it offers the list view,
     * and otherwise the grid view.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!mapMode) {
            MenuItem item = menu.findItem(R.id.view);
            if (viewMode == 1) {
                item.setTitle(R.string.list_view);
                item.setIcon(R.drawable.ic_nearby_list);
            } else {
                item.setTitle(R.string.grid_view);
                item.setIcon(R.drawable.ic_nearby_grid);
            }
        }
    }
}
