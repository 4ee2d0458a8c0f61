/*
 * Shows a Baidu map around the user with a fixed center pin, a search popup, a heat layer and
 * hot-point markers. onCreateView inflates the view, then onViewCreated builds the map and
 * location client and asks LocationService for hot areas and hot points. Those replies come back
 * through listener objects that call this fragment's package-private members. Heat-map parsing,
 * hot-marker placement and search-history saving run as Runnables on one shared single-thread
 * executor, so they execute in submission order. Geocoder and POI search results arrive through
 * the callback methods and update the location tips text, the popup's suggestion list and the map
 * center.
 */
package com.ixvono.android.snowball.activity.date;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.user.LookAroundSearchResultActivity;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.adapter.PoiSearchAdapter;
import com.ixvono.android.snowball.analytics.EventLogger;
import com.ixvono.android.snowball.bean.HotPointBean;
import com.ixvono.android.snowball.bean.HotPointGSONBean;
import com.ixvono.android.snowball.biz.service.LocationService;
import com.ixvono.android.snowball.biz.service.impl.LocationServiceImpl;
import com.ixvono.android.snowball.cache.AsyncKeyValueStore;
import com.ixvono.android.snowball.utils.GsonUtils;
import com.ixvono.android.snowball.utils.NamedThreadFactory;
import com.baidu.android.benben.utils.NetInfoHelper;
import com.ixvono.android.snowball.utils.UserSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookAroundFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BDLocationListener
        , OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

    /**
     * Builds the heat layer from the JSON string given to setQuery. loadHeatMap reuses one
     * instance and hands it to the executor as a Runnable rather than starting it as a thread, so
     * each run reads whatever query was set last before it executes.
     */
    class HeatMapLoader extends Thread {
        private String query;

        private HeatMapLoader() {
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public void run() {
            super.run();
            if (baiduMap == null) {
                return;
            }
            try {
                // Expects an object whose "data" array holds entries with numeric lat and lng;
                // malformed JSON lands in the catch below, and then no heat map is built.
                JSONObject jsonObject = new JSONObject(query);
                JSONArray arr = jsonObject.getJSONArray("data");
                List<LatLng> latlngs = parseLatLngs(arr);
                // The layer built below has radius 50 and a gradient that starts green at 0.1 of
                // the intensity range, turns orange at 0.4 and red at 0.6.
                Log.d("", "HeatMap Size = " + latlngs.size());
                // 设置渐变颜色值
                int[] DEFAULT_GRADIENT_COLORS = {Color.rgb(0, 200, 0),
                        Color.rgb(245, 166, 35), Color.rgb(255, 0, 0)};
                // 设置渐变颜色起始值
                float[] DEFAULT_GRADIENT_START_POINTS = {0.1f, 0.4f, 0.6f};
                // 构造渐变颜色对象
                Gradient gradient = new Gradient(DEFAULT_GRADIENT_COLORS,
                        DEFAULT_GRADIENT_START_POINTS);
                // 构造热力图对象
                heatMap = new HeatMap.Builder().radius(50).data(latlngs)
                        .gradient(gradient).build();
                if (baiduMap != null) {
                    // A fragment that has left its screen meanwhile has no activity to show it on.
                    final Activity activity = getActivity();
                    if (heatMap != null && activity != null) {
                        // The layer is added from the executor thread; only the button and toast
                        // changes, which touch views, are posted to the UI thread.
                        baiduMap.addHeatMap(heatMap);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                heatChartButton
                                        .setImageResource(R.drawable.hotpot_on);
                                Toast.makeText(activity,
                                        R.string.open_hot_area,
                                        Toast.LENGTH_SHORT).show();
                                // Re-enables the button that onClick disabled when the heat layer
                                // was requested.
                                heatChartButton.setEnabled(true);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Places one draggable marker per hot point parsed from the string given to setKeyword, all
     * sharing the marker_poi icon at z-index 9. A null parse result or a null data list adds
     * nothing. Like HeatMapLoader, it is reused and run on the shared executor.
     */
    private class HotMarkerLoader extends Thread {
        private String keyword;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void run() {
            super.run();
            HotPointGSONBean gsonBean = GsonUtils.fromJson(getActivity(), keyword, HotPointGSONBean.class);
            if (gsonBean != null) {
                List<HotPointBean> hpList = gsonBean.getData();
                if (hpList != null) {
                    BitmapDescriptor bd = BitmapDescriptorFactory
                            .fromResource(R.drawable.marker_poi);
                    for (HotPointBean hp : hpList) {
                        LatLng latLng = new LatLng(hp.getLat(), hp.getLng());
                        MarkerOptions markerOptions = new MarkerOptions().title(hp.getName())
                                .position(latLng).icon(bd).zIndex(9)
                                .draggable(true);
                        if (baiduMap != null) {
                            baiduMap.addOverlay(markerOptions);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps at most 10 recently picked POIs, oldest first; Gson encodes the whole object and it is
     * stored under history_keywords.
     */
    private class SearchHistory {
        private ArrayList<PoiInfo> items;

        public ArrayList<PoiInfo> getItems() {
            return items;
        }

        /**
         * Moves a repeated POI to the end instead of keeping two copies, since an entry with the
         * same name and address is removed first. The oldest entry, at index 0, is dropped only
         * when no duplicate was removed and the list holds 10. With 10 items, adding a new POI
         * evicts item 0 and appends it, staying at 10; re-adding item 3 removes it (9 left) and
         * appends it without eviction. The new POI's name and address must be non-null, because
         * equals is called on them.
         */
        public void addItem(PoiInfo poi) {
            if (items != null) {
                for (PoiInfo info : items) {
                    if (poi.name.equals(info.name) && poi.address.equals(info.address)) {
                        items.remove(info);
                        // Breaking right after remove stops the for-each loop before its iterator
                        // sees the changed list.
                        break;
                    }
                }
                if (items.size() == 10)
                    items.remove(0);
            } else {
                items = new ArrayList<PoiInfo>(10);
            }
            items.add(poi);
        }
    }

    /**
     * Runs saveSearchHistory for the POI set by setInfo on the shared executor, so the Gson
     * encoding and store write happen off the UI thread.
     */
    private class KeywordSaver extends Thread {
        private PoiInfo info;

        public void setInfo(PoiInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            super.run();
            saveSearchHistory(info);
        }
    }

    /**
     * Single-thread executor shared by loadHotMarkers, saveKeyword and loadHeatMap. Whichever of
     * them runs first creates it and picks its thread name, and tasks then run one at a time in
     * submission order.
     */
    protected ExecutorService executor;
    private SearchHistory searchHistory;
    private MapView mapView;
    BaiduMap baiduMap;
    /**
     * Point the location tips refer to; here it is set when a suggestion is picked or the
     * my-location button recenters, and onClick converts it for the search result screen.
     */
    LatLng selectedLocation;
    private RelativeLayout loadingLayout;
    TextView locationTips, hintView, titleView;
    ImageButton myLocationButton, heatChartButton;
    private RelativeLayout searchBar;
    private ImageView centerMarker;
    View placeholderView;
    /**
     * Read by handleZoomChange to reload hot markers after zooming back in; when it is null or
     * empty, nothing is reloaded.
     */
    String pendingKeyword;
    private KeywordSaver keywordSaver;
    private HotMarkerLoader hotMarkerLoader;
    private HeatMapLoader heatMapLoader;
    /**
     * Set when the map is zoomed below zoomThreshold and its overlays are cleared; cleared when a
     * zoom back to the threshold reloads markers.
     */
    private boolean heatMapSuspended;
    PoiSearchAdapter suggestionAdapter;
    LocationClient locationClient;

    private LocationService locationService;
    private GeoCoder geoCoder = null;
    PoiSearch poiSearch = null;
    // 定位相关声明
    boolean firstLocation = true;
    PopupWindow searchPopup;
    private View searchView;
    EditText searchInput;
    public static double X_PI = 3.141592653589793;
    private final int zoomThreshold = 10;
    /**
     * Non-null while the heat layer counts as on, and onClick uses null to choose between opening
     * and closing it. It is assigned on the executor thread and read on the UI thread.
     */
    HeatMap heatMap;
    boolean initialized;
    /**
     * True while the map follows the user's own position; picking a suggestion clears it, and the
     * my-location button and zoomToLocation set it again.
     */
    boolean followMyLocation;

    public LookAroundFragment() {
        initialized = true;
        followMyLocation = true;
    }

    /**
     * Collects a LatLng from each entry's lat and lng. Any failure ends the loop and keeps the
     * points read so far: with three entries where the second lacks lng, one point is returned.
     */
    private List<LatLng> parseLatLngs(JSONArray jsonArray) {
        List<LatLng> latLngs = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                double lat = entry.getDouble("lat");
                double lng = entry.getDouble("lng");
                double count = entry.getDouble("count");
                latLngs.add(new LatLng(lat, lng));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLngs;
    }

    void showKeyboard(EditText input) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides overlays when zoomed out and brings hot markers back once on zooming in. With
     * zoomThreshold 10, a zoom of 9 clears the map and sets heatMapSuspended. A later zoom of 12
     * clears the flag and reloads markers from pendingKeyword, while further zooms at 10 or above
     * do nothing until the map is zoomed out again.
     */
    void handleZoomChange(MapStatus mapStatus) {
        if (mapStatus.zoom >= zoomThreshold) {
            if (heatMapSuspended && !TextUtils.isEmpty(pendingKeyword)) {
                heatMapSuspended = false;
                loadHotMarkers(pendingKeyword);
            }
        } else {
            heatMapSuspended = true;
            baiduMap.clear();
        }
    }

    /**
     * The answer arrives in onGetReverseGeoCodeResult, which writes the address into the location
     * tips.
     */
    void reverseGeocode(LatLng latLng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * Searches within the user's saved city; onGetGeoCodeResult hides the spinner shown here.
     * loadingLayout exists only after showSearchPopup has built the popup, so this must be called
     * from there.
     */
    void geocode(String address) {
        loadingLayout.setVisibility(View.VISIBLE);
        geoCoder.geocode(new GeoCodeOption().city(UserSettings.getInstance().getUserCity()).address(address));
    }

    /**
     * Runs on the executor via KeywordSaver; each pick re-encodes the whole history and writes it
     * back under history_keywords.
     */
    private void saveSearchHistory(PoiInfo poi) {
        if (searchHistory == null)
            searchHistory = new SearchHistory();
        searchHistory.addItem(poi);
        Gson gson = new Gson();
        String jsonValue = gson.toJson(searchHistory);
        AsyncKeyValueStore.getInstance().put("history_keywords", jsonValue, 0L);
    }

    /**
     * Reuses one HotMarkerLoader, so the keyword set here is what its next run parses, after any
     * earlier executor tasks.
     */
    void loadHotMarkers(String keyword) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("AsyncAddHotMarker"));
        }
        if (hotMarkerLoader == null)
            hotMarkerLoader = new HotMarkerLoader();
        hotMarkerLoader.setKeyword(keyword);
        executor.execute(hotMarkerLoader);
    }

    /**
     * Tests a rectangle only: a point counts as outside when its longitude is below 72.004 or
     * above 137.8347, or its latitude is below 0.8293 or above 55.8271. For example lat 39.9, lng
     * 116.4 is inside, while lng 10 is outside whatever the latitude.
     */
    public static boolean isOutOfChina(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }

    /**
     * Points outside the rectangle come back unchanged. Inside it, 0.0065 is subtracted from the
     * longitude and 0.006 from the latitude, the result is turned into a radius and an angle with
     * small sine and cosine corrections, and then turned back. A zero result in either part falls
     * back to the input value for that part.
     */
    final LatLng convertToBaidu(double gg_lat, double gg_lon) {
        if (isOutOfChina(gg_lat, gg_lon)) {
            return new LatLng(gg_lat, gg_lon);
        }
        double x = gg_lon - 0.0065;
        double y = gg_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(X_PI * y);
        double t = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double bd_lon = z * Math.cos(t);
        double bd_lat = z * Math.sin(t);
        bd_lon = bd_lon != 0 ? bd_lon : gg_lon;
        bd_lat = bd_lat != 0 ? bd_lat : gg_lat;
        return new LatLng(bd_lat, bd_lon);
    }

    /**
     * Animates to zoom 16 around the point and turns following back on; used for the first
     * location fix.
     */
    private void zoomToLocation(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 16);
        baiduMap.animateMapStatus(mapStatusUpdate);
        followMyLocation = true;
    }

    /**
     * Hands the POI to a reused KeywordSaver on the shared executor, so history writes happen one
     * at a time.
     */
    private void saveKeyword(PoiInfo info) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("AsyncAddKeywords"));
        }
        if (keywordSaver == null) {
            keywordSaver = new KeywordSaver();
        }
        keywordSaver.setInfo(info);
        executor.execute(keywordSaver);
    }

    void loadHeatMap(String action) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("AsyncAddKeywords"));
        }
        if (heatMapLoader == null) {
            heatMapLoader = new HeatMapLoader();
        }
        heatMapLoader.setQuery(action);
        executor.execute(heatMapLoader);
    }

    /**
     * The reply goes to HotAreaListener, which calls loadHeatMap when it carries an action and no
     * heat map is shown.
     */
    private void loadHotArea() {
        if (locationService == null) {
            locationService = new LocationServiceImpl(getActivity());
        }
        locationService.getHotArea(UserSettings.getInstance().getUserId(), new HotAreaListener(this));
    }

    /**
     * Sends the user's saved latitude and longitude with an empty second argument; the reply goes
     * to HotPointListener.
     */
    private void loadHotPoints() {
        if (locationService == null) {
            locationService = new LocationServiceImpl(getActivity());
        }
        float lat = UserSettings.getInstance().getLatitude();
        float lng = UserSettings.getInstance().getLongitude();
        locationService.getHotPoint(UserSettings.getInstance().getUserId(), "", lat, lng, new HotPointListener(this));
    }

    /**
     * The null check makes a second call a no-op, so the location client and map listeners are not
     * registered twice.
     */
    private void initMap() {
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
            setupLocation();
            baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));
            baiduMap.setOnMapClickListener(new MapClickListener(this));
        }
    }

    /**
     * Puts the bottom edge of the center pin on the map's center, horizontally centered, over 200
     * ms. For a 1080x1600 map and a 60x80 pin, x = 540 - 30 = 510 and y = 800 - 80 = 720.
     */
    final void resetMarkerPosition() {
        com.nineoldandroids.view.ViewPropertyAnimator.animate(centerMarker).x((float) (mapView.getWidth() / 2 - centerMarker.getWidth() / 2))
                .y((float) (mapView.getHeight() / 2 - centerMarker.getHeight()))
                .setDuration(200L).start();
    }

    /**
     * Same placement as resetMarkerPosition but 15 pixels higher (y = 705 in that example), so the
     * pin looks raised.
     */
    final void liftMarker() {
        com.nineoldandroids.view.ViewPropertyAnimator.animate(centerMarker).x((float) (mapView.getWidth() / 2 - centerMarker.getWidth() / 2))
                .y((float) (mapView.getHeight() / 2 - centerMarker.getHeight() - 15))
                .setDuration(200L).start();
    }

    /**
     * Integer halves of the map view size, so odd sizes round down: a width of 1081 gives x 540.
     */
    final Point getMapCenter() {
        Log.d("", "getMapCenterPosition width = " + (mapView.getWidth() / 2));
        Log.d("", "getMapCenterPosition height = " + (mapView.getHeight() / 2));
        return new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    /**
     * Turns on the my-location layer with the poi_map icon and turns off rotation, tilt and the
     * compass. It then starts a location client that asks for a GPS fix every 1000 ms in bd09ll
     * coordinates, which onReceiveLocation passes to the map unchanged.
     */
    private void setupLocation() {
        baiduMap.setMyLocationEnabled(true);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.poi_map);

        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
        mapView.showZoomControls(false);
        baiduMap.setMyLocationConfigeration(config);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMap.getUiSettings().setCompassEnabled(false);

        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        baiduMap.setOnMapClickListener(new MapResetClickListener(this));
    }

    /**
     * Reads the stored history only while none is in memory; after that, the in-memory copy that
     * saveSearchHistory updates is shown. Items go into the adapter from last to first, so the
     * latest pick is at the top. Nothing changes when no history is stored or the adapter has not
     * been built yet.
     */
    final void loadSearchHistory() {
        String jsonValue = AsyncKeyValueStore.getInstance().getString("history_keywords");
        if (!TextUtils.isEmpty(jsonValue)) {
            if (searchHistory == null) {
                Gson gson = new Gson();
                searchHistory = gson.fromJson(jsonValue, SearchHistory.class);
            }
            if (suggestionAdapter != null && searchHistory.getItems() != null && searchHistory.getItems().size() > 0) {
                suggestionAdapter.clear();
                int size = searchHistory.getItems().size();
                // order by desc
                for (int i = size - 1; i >= 0; i--) {
                    suggestionAdapter.addPoi(searchHistory.getItems().get(i));
                }
                suggestionAdapter.notifyDataSetChanged();
            }
        }
    }

    final void hideKeyboard() {
        if (searchInput != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Builds the popup on first use and reuses it afterwards. It spans the screen height minus the
     * status bar and is created focusable, so key input goes to it.
     */
    private void showSearchPopup() {
        if (searchPopup == null) {
            int statusHeight = getStatusBarHeight();
            Log.d("", "statusBarHeight = " + statusHeight);
            searchView = getActivity().getLayoutInflater().inflate(R.layout.part_lookaround_search, null);
            int height = getResources().getDisplayMetrics().heightPixels;
            searchPopup = new PopupWindow(searchView, ViewGroup.LayoutParams.MATCH_PARENT, height - statusHeight, true);
            searchPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            searchPopup.setOutsideTouchable(false);
            loadingLayout = (RelativeLayout) searchView.findViewById(R.id.rl_loading);
            suggestionAdapter = new PoiSearchAdapter(getActivity());
            ListView suggestionList = (ListView) searchView.findViewById(R.id.lv_suggestion);
            suggestionList.setOnItemClickListener(this);
            suggestionList.setAdapter(suggestionAdapter);
            suggestionList.setOnTouchListener(new SuggestionTouchListener(this));
            searchInput = (EditText) searchView.findViewById(R.id.et_search);
            searchInput.setHint("");
            ImageView clearButton = (ImageView) searchView.findViewById(R.id.ib_clear);
            clearButton.setOnClickListener(new ClearClickListener(this));
            Button cancelOrConfirm = (Button) searchView.findViewById(R.id.btn_cancel_or_confirm);
            TextView historyTips = (TextView) searchView.findViewById(R.id.tv_history_tips);
            cancelOrConfirm.setOnClickListener(new CancelClickListener(this));
            searchInput.setOnEditorActionListener(new SearchEditorListener(this));
            searchInput.addTextChangedListener(new SearchTextWatcher(this, clearButton, historyTips, suggestionList));
            searchPopup.setAnimationStyle(R.style.popupWindowPushTopAndDown);
            searchPopup.setOnDismissListener(new PopupDismissListener(this));
        }
        // Each opening starts with an empty field and no spinner. The keyboard request runs 500 ms
        // later, after showAtLocation below has put the popup on screen.
        searchInput.setText("");
        loadingLayout.setVisibility(View.GONE);
        searchInput.postDelayed(new ShowKeyboardRunnable(this), 500);
        searchPopup.showAtLocation(searchView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when the resource is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Acts only once a point has been chosen. The point goes through convertToBaidu before
            // its lat and lng are sent to the search result screen, with the tips text as the
            // address.
            case R.id.tv_location_tips: {
                if (selectedLocation != null) {
                    Intent intent = new Intent(getActivity(), LookAroundSearchResultActivity.class);
                    Log.d("", "geoCodeResult.getLocation().latitude = " + selectedLocation.latitude);
                    LatLng latLng = convertToBaidu(selectedLocation.latitude, selectedLocation.longitude);
                    intent.putExtra("lat", latLng.latitude);
                    intent.putExtra("lng", latLng.longitude);
                    intent.putExtra("address", locationTips.getText());
                    getActivity().startActivity(intent);

                    EventLogger.logEvent(getActivity(), "nearby_lookaround_checkout_members");
                }
            }
            break;
            // Ignored while already following. Otherwise it recenters at zoom 16, without
            // animation, on the last location data given to the map, and reverse geocodes that
            // point to refresh the tips. With no location data yet, only the flag and icon change.
            case R.id.ib_go_to_my_location: {
                if (!followMyLocation) {
                    followMyLocation = true;
                    myLocationButton.setImageResource(R.drawable.hotpot_mylocation_hover);
                    MyLocationData locationData = baiduMap.getLocationData();
                    if (locationData != null) {
                        LatLng latLng = new LatLng(locationData.latitude, locationData.longitude);
                        selectedLocation = latLng;
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                                .newLatLngZoom(latLng, 16);
                        baiduMap.setMapStatus(mapStatusUpdate);
                        reverseGeocode(latLng);

                        EventLogger.logEvent(getActivity(), "nearby_lookaround_locate");
                    }
                }
            }
            break;
            case R.id.ib_heat_chart: {
                if (baiduMap != null) {
                    // Stays disabled until the toggle finishes: closing re-enables it right away,
                    // while opening leaves that to HeatMapLoader once the layer is added.
                    heatChartButton.setEnabled(false);
                    // A null heatMap means the layer is off, so this tap requests hot areas; the
                    // layer arrives later through HotAreaListener and loadHeatMap.
                    if (heatMap == null) {
                        heatChartButton
                                .setImageResource(R.drawable.hotpot_on);
                        loadHotArea();
                        Toast.makeText(getActivity(), R.string.open_hot_area,
                                Toast.LENGTH_SHORT).show();

                        EventLogger.logEvent(getActivity(), "nearby_heatmap_open");
                    } else {
                        Toast.makeText(getActivity(), R.string.close_hot_area, Toast.LENGTH_SHORT).show();
                        heatChartButton.setImageResource(R.drawable.hotpot_off);
                        heatMap.removeHeatMap();
                        heatMap = null;
                        heatChartButton.setEnabled(true);

                        EventLogger.logEvent(getActivity(), "nearby_heatmap_close");
                    }
                }
            }
            break;
            case R.id.rl_search: {
                // The popup must exist before loadSearchHistory runs, because the adapter it fills
                // is created there.
                showSearchPopup();
                loadSearchHistory();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Wires the four controls to onClick; the map itself is set up later, in onViewCreated
        // through initMap.
        View view = inflater.inflate(R.layout.part_lookaround_map, null);
        mapView = (MapView) view.findViewById(R.id.map);
        locationTips = (TextView) view.findViewById(R.id.tv_location_tips);
        searchBar = (RelativeLayout) view.findViewById(R.id.rl_search);
        myLocationButton = (ImageButton) view.findViewById(R.id.ib_go_to_my_location);
        heatChartButton = (ImageButton) view.findViewById(R.id.ib_heat_chart);
        centerMarker = (ImageView) view.findViewById(R.id.iv_marker_center);
        myLocationButton.setOnClickListener(this);
        heatChartButton.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        locationTips.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("", "LookAroundFragment onDestroy");
        if (mapView != null)
            mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(this);
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        Log.d("", "onGetGeoCodeResult");
        // The spinner shown by geocode is hidden whatever the outcome. A missing network is
        // reported before the result is checked, a null or failed result gives a no-result toast,
        // and success shows the address, closes the popup and centers the map on the point.
        loadingLayout.setVisibility(View.GONE);
        if (!NetInfoHelper.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.network_not_available, Toast.LENGTH_SHORT).show();
        } else if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(), R.string.have_no_result, Toast.LENGTH_SHORT).show();
        } else {
            locationTips.setVisibility(View.VISIBLE);
            locationTips.setText(result.getAddress());
            searchPopup.dismiss();
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Drops a result that arrives after the field was emptied, so it can't replace what the
        // list shows for an empty field.
        if (searchInput != null) {
            if (TextUtils.isEmpty(searchInput.getText()))
                return;
        }

        // A null result, a missing POI list or RESULT_NOT_FOUND each empty the list; other error
        // codes that come with a POI list still show it.
        if (result == null || result.getAllPoi() == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            suggestionAdapter.clear();
            suggestionAdapter.notifyDataSetChanged();
        } else {
            suggestionAdapter.setPois(result.getAllPoi());
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        Log.d("", "onGetReverseGeoCodeResult");
        locationTips.setVisibility(View.VISIBLE);
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            locationTips.setText(R.string.have_no_result);
        } else {
            // Falls back to the location_here text when the lookup succeeds without an address.
            String address = TextUtils.isEmpty(result.getAddress()) ? getString(R.string.location_here) : result.getAddress();
            locationTips.setText(address);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("", "onHiddenChanged  = " + hidden);
        // Stops fixes while hidden and restarts them when shown; the isStarted checks keep the
        // client from being stopped or started twice.
        if (hidden) {
            if (locationClient != null)
                if (locationClient.isStarted())
                    locationClient.stop();
        } else {
            if (locationClient != null)
                if (!locationClient.isStarted())
                    locationClient.start();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stops following the user and shows the default my-location icon, so the my-location
        // button in onClick will recenter again.
        followMyLocation = false;
        PoiInfo info = suggestionAdapter.getPoi(position);
        loadingLayout.setVisibility(View.VISIBLE);
        myLocationButton.setImageResource(R.drawable.hotpot_mylocation_default);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(info.location);
        baiduMap.setMapStatus(mapStatusUpdate);
        searchPopup.dismiss();
        selectedLocation = info.location;
        hideKeyboard();
        // Saved on the executor, so the tap returns before the history is encoded and stored.
        saveKeyword(info);
        locationTips.setVisibility(View.VISIBLE);
        locationTips.setText(info.name);
    }

    @Override
    public void onPause() {
        Log.d("", "LookAroundFragment onPause");
        super.onPause();
        if (mapView != null)
            mapView.onPause();
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || mapView == null || baiduMap == null) {
            return;
        }
        // Accuracy comes from the fix's radius, while the direction is fixed at 100 rather than
        // taken from the fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        // 是首次定位
        if (firstLocation == true) {
            firstLocation = false;
            zoomToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onResume() {
        Log.d("", "LookAroundFragment onResume");
        super.onResume();
        if (mapView != null)
            mapView.onResume();
        // Started again after onPause stopped it; the first resume finds it started by setupLocation.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("", "onViewCreated FUCK!!!!!!!");
        // Builds the map before the hot-area and hot-point requests. The map is centered on the
        // saved position only when its latitude and longitude both differ from the UserSettings
        // defaults; if only one of them changed, the center stays where it was.
        initMap();
        loadHotArea();
        loadHotPoints();
        double lat = UserSettings.getInstance().getLatitude();
        double lng = UserSettings.getInstance().getLongitude();
        if (UserSettings.defaultLatitude != lat && lng != UserSettings.defaultLongitude) {
            LatLng latLng = new LatLng(lat, lng);
            MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.setMapStatus(center);
        }
    }
}
