/*
 * Shows the discovery screen as a RecyclerView whose adapter gets three kinds of data: a fixed
 * group of four local entries built here, groups fetched from the client service, and adverts from
 * the circle service. initData creates and attaches the adapter before starting both requests,
 * because their listeners and the placeholder step write into it. Advert auto-scrolling follows
 * visibility: resuming or un-hiding turns it on, and pausing or hiding turns it off.
 */
package com.ixvono.android.snowball.activity.date;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.DiscoveryAdapter;
import com.ixvono.android.snowball.activity.CircleActivity;
import com.ixvono.android.snowball.activity.DateActivity;
import com.ixvono.android.snowball.activity.GroupActivity;
import com.ixvono.android.snowball.activity.PhotoShowActivity;
import com.ixvono.android.snowball.activity.layout.BaseFragment;
import com.ixvono.android.snowball.bean.circle.CircleAdBean;
import com.ixvono.android.snowball.bean.DiscoveryGroup;
import com.ixvono.android.snowball.biz.service.CircleService;
import com.ixvono.android.snowball.biz.service.ClientService;
import com.ixvono.android.snowball.biz.service.impl.CircleServiceImpl;
import com.ixvono.android.snowball.biz.service.impl.ClientServiceImpl;
import com.ixvono.android.snowball.ui.ListItemAnimator;
import com.ixvono.android.snowball.utils.UserSettings;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment {

    private ClientService clientService;
    private CircleService circleService;
    public static final String TAG = DiscoveryFragment.class.getName();
    private RecyclerView recyclerView;
    /**
     * Package-private so CircleAdListener and DiscoverListListener can push results into it; it is
     * set in initData.
     */
    DiscoveryAdapter adapter;

    /**
     * Builds one group holding photo, circle, date and group entries, each pairing a label and an
     * icon with the activity it opens.
     */
    private List<DiscoveryGroup> buildDiscoveryGroups(){
        List<DiscoveryGroup> list = new ArrayList<DiscoveryGroup>();
        List<DiscoveryGroup.DiscoveryItem> children = new ArrayList<DiscoveryGroup.DiscoveryItem>();
        children.add(new DiscoveryGroup.LocalDiscoveryItem(getString(R.string.photo),
                R.drawable.ic_discovery_photo, PhotoShowActivity.class));
        children.add(new DiscoveryGroup.LocalDiscoveryItem(getString(R.string.tab_circle),
                R.drawable.ic_discovery_circle, CircleActivity.class));
        children.add(new DiscoveryGroup.LocalDiscoveryItem(getString(R.string.date),
                R.drawable.ic_discovery_date, DateActivity.class));
        children.add(new DiscoveryGroup.LocalDiscoveryItem(getString(R.string.group),
                R.drawable.ic_discovery_group, GroupActivity.class));
        DiscoveryGroup discoveryGroup = new DiscoveryGroup();
        discoveryGroup.items = children;
        list.add(discoveryGroup);
        return list;
    }

    private void loadDiscoverList() {
        // A new service instance is made on each call, and its result arrives in
        // DiscoverListListener.
        clientService = new ClientServiceImpl(getActivity());
        clientService.getDiscoverList(new DiscoverListListener(this));
    }

    private void loadCircleAd() {
        // A single blank placeholder advert is given to the adapter at once, so the advert area
        // has an item before the real query answers; CircleAdListener later replaces the list.
        List<CircleAdBean> emptyAds = new ArrayList<CircleAdBean>(1);
        CircleAdBean fake = new CircleAdBean();
        fake.setContent("");
        fake.setPic("");
        fake.setRate("0.5");
        fake.setUrl("");
        emptyAds.add(fake);
        adapter.setAdBeans(emptyAds);
        // The stored user id is sent with the advert query.
        long userId = UserSettings.getInstance().getUserId();
        circleService = new CircleServiceImpl(getActivity());
        circleService.queryAd(userId, new CircleAdListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initData() {
        super.initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new ListItemAnimator());
        adapter = new DiscoveryAdapter(getActivity());
        adapter.setPrimaryGroups(buildDiscoveryGroups());
        recyclerView.setAdapter(adapter);
        // Both loads start only after the adapter exists and is attached, since loadCircleAd and
        // both listeners use it.
        loadDiscoverList();
        loadCircleAd();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged covers show and hide transactions, which do not go through onPause or
        // onResume, so both paths toggle auto-scroll.
        adapter.setAutoScroll(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.setAutoScroll(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.setAutoScroll(true);
    }
}
