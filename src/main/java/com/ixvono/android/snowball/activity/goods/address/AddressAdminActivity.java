/*
 * Lists the current user's addresses in a paged list fragment and puts newly added ones at its
 * top. The activity reads "result" and "addressId" from its intent and passes them to the fragment
 * through its arguments bundle. The fragment creates its goods service and session in onCreate,
 * builds the list and starts a refresh once the activity exists, and then fetches pages with
 * queryAddress. An address returned with request code 0 is inserted at position 0. Any
 * AddressChangedEvent posted on the event bus reloads the whole list.
 */
package com.ixvono.android.snowball.activity.goods.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.goods.address.AddressAdapter;
import com.ixvono.android.snowball.bean.goods.AddressBean;
import com.ixvono.android.snowball.biz.service.GoodsService;
import com.ixvono.android.snowball.biz.service.impl.GoodsServiceImpl;
import com.ixvono.android.snowball.event.AddressChangedEvent;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.util.DisplayUtils;

public class AddressAdminActivity extends BaseActivity {
    /**
     * Passed on to the fragment unchanged; it is 0 when the intent has no "result" extra.
     */
    int result = 0;
    TextView addAddressView;
    private String addressId;
    AddressListFragment addressFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_admin);
        result = getIntent().getIntExtra("result", 0);
        addressId = getIntent().getStringExtra("addressId");
        setTitleText(R.string.address_admin);
        addAddressView = (TextView) findViewById(R.id.add_address);
        addressFragment = AddressListFragment.newInstance(result, addressId);

        // Only the first creation commits the fragment. On recreation the fragment manager
        // restores the one it added before, so committing again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.list_layout, addressFragment)
                    .commit();
        }
        addAddressView.setOnClickListener(new AddAddressClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled; the new address arrives as the "address"
        // parcelable extra.
        if(requestCode == 0 && resultCode == RESULT_OK) {
            AddressBean addressBean = data.getParcelableExtra("address");
            if(addressBean != null) {
                addressFragment.insertAddress(addressBean);
            }
        }
    }

    public static class AddressListFragment extends BaseFragment {

        /**
         * Does nothing until setupList has created the adapter, so an address delivered before
         * onActivityCreated is dropped.
         */
        public void insertAddress(AddressBean addressBean) {
            if(adapter != null) {
                adapter.addItem(0, addressBean);
            }
        }

        /**
         * Values go into the arguments bundle rather than the constructor, so the framework keeps
         * them when it recreates the fragment.
         */
        public static AddressListFragment newInstance(int result, String addressId) {
            Bundle args = new Bundle();
            args.putInt("result", result);
            args.putString("addressId", addressId);
            AddressListFragment fragment = new AddressListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        GoodsService goodsService;
        UserSession userManager;
        AddressAdapter adapter;
        protected boolean loading;
        String addressId;
        /**
         * Number of addresses requested per page in loadPage.
         */
        int pageSize = 20;
        int result = 0;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            goodsService = new GoodsServiceImpl(getActivity());
            userManager = UserSession.getInstance();
            loading = false;
            // The guard keeps the fragment from registering twice, which the event bus rejects
            // with an exception.
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
                de.greenrobot.event.EventBus.getDefault().register(this);
            }
            // Requires arguments, so the fragment must be built through newInstance; otherwise
            // getArguments returns null here.
            result = getArguments().getInt("result");
            addressId = getArguments().getString("addressId");
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The list is set up here rather than in onCreate because it needs the activity and
            // the fragment's recycler view.
            setupList();
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        protected void loadPage(int page) {
            // The base fragment calls this with the page to load; each request asks for pageSize
            // addresses of the user in the session.
            goodsService.queryAddress(userManager.getUserId(), page, pageSize, new AddressQueryCallback(this, page, page));
        }

        private void setupList() {

            getRecyclerView().addItemDecoration(new com.gelitenight.superrecyclerview.LinearSpacingDecoration(DisplayUtils.dpToPx(getActivity(), 5.0F), 0));
            adapter = new AddressAdapter(getActivity());
            getRecyclerView().setAdapter(adapter);
            // The first load starts before the item, edit and select listeners are attached below.
            refresh(true);

            adapter.setItemClickListener(new AddressItemClickListener(this));
            adapter.setEditListener(new AddressEditListener(this));
            adapter.setSelectListener(new AddressSelectListener(this));
        }

        void deleteAddress(String addressId) {
            // The callback receives both the fragment and the id of the address being removed.
            goodsService.delAddress(addressId, new DeleteAddressCallback(this, addressId));
        }

        void setDefaultAddress(String addressId) {
            goodsService.setDefaultAddress(addressId, new SetDefaultAddressCallback(this));
        }

        /**
         * Delivered on the main thread, so refresh can update the list views directly.
         */
        public void onEventMainThread(AddressChangedEvent event) {
            refresh(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Balances the registration done in onCreate.
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }
}
