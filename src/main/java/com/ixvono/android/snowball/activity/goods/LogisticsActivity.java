/*
 * Shows the shipping status of one order item. The activity reads four string extras (expressCode,
 * orderId, unitId, goodsId) and passes them unchanged to a list fragment. The fragment copies them
 * back from its arguments in onCreate. Once its activity exists, it binds an adapter and its
 * header views, then calls refresh. loadPage queries the goods service with the session token and
 * those four values, handing LogisticsCallback the fragment and the page. showLogistics fills the
 * header fields from a Logistics object.
 */
package com.ixvono.android.snowball.activity.goods;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.goods.LogisticsAdapter;
import com.ixvono.android.snowball.bean.goods.Logistics;
import com.ixvono.android.snowball.biz.service.GoodsService;
import com.ixvono.android.snowball.biz.service.impl.GoodsServiceImpl;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;

public class LogisticsActivity extends BaseActivity {

	public final static int DEFAULT_CODE = 1;
	
	private String expressCode;
	private String orderId;
	private String unitId;
	private String goodsId;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_common);
		setHeaderTitle(R.string.view_logistics);

		expressCode = getIntent().getStringExtra("expressCode");
		orderId = getIntent().getStringExtra("orderId");
		unitId = getIntent().getStringExtra("unitId");
		goodsId = getIntent().getStringExtra("goodsId");

		// Adds the fragment only on a fresh start. After a restore, the fragment manager brings
		// back the existing fragment with its arguments, and replacing it again would throw that
		// state away.
		if (bundle == null) {
			LogisticsFragment fragment = LogisticsFragment.newInstance(expressCode, orderId, unitId, goodsId);
			getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
		}
	}
	
	public static class LogisticsFragment extends BaseFragment {

		LogisticsAdapter adapter;

		private GoodsService goodsService;
		private UserSession session;
		
		private String expressCode;
		private String orderId;
		private String unitId;
		private String goodsId;

		TextView statusText;
		TextView acceptanceText;
		TextView waybillNumberText;
		TextView telephoneText;
		SimpleDraweeView coverImage;

		/**
		 * The arguments bundle lets the system recreate the fragment with the same four ids. These
		 * keys must match the ones read in onCreate.
		 */
		public static LogisticsFragment newInstance(String expressCode,
				String orderId, String unitId, String goodsId) {
			LogisticsFragment fragment = new LogisticsFragment();

			Bundle args = new Bundle();
			args.putString("expressCode", expressCode);
			args.putString("unitId", unitId);
			args.putString("orderId", orderId);
			args.putString("goodsId", goodsId);
			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			goodsService = new GoodsServiceImpl(getActivity());
			session = UserSession.getInstance();
			expressCode = getArguments().getString("expressCode");
			orderId = getArguments().getString("orderId");
			unitId = getArguments().getString("unitId");
			goodsId = getArguments().getString("goodsId");
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Views are looked up here rather than in onCreate because findView needs the inflated
			// layout.
			initViews();
		}

		private void initViews() {
			adapter = new LogisticsAdapter(
					getActivity());
			getRecyclerView().setAdapter(adapter);

			statusText = (TextView) findView(R.id.logistics_status);
			acceptanceText = (TextView) findView(R.id.acceptance);
			waybillNumberText = (TextView) findView(R.id.waybill_number);
			telephoneText = (TextView) findView(R.id.official_telephone);
			coverImage = (SimpleDraweeView) findView(R.id.cover);
			// Called last so that every view showLogistics writes to is already bound.
			refresh(true);
		}

		@Override
		public int getLayoutResId() {
			return R.layout.logistics_detail_layout;
		}

		@Override
		public RecyclerView.LayoutManager createLayoutManager() {
			return new LinearLayoutManager(getActivity());
		}

		@Override
		public boolean isLoadMoreEnabled() {
			return false;
		}

		@Override
		protected void loadPage(int page) {
			// Each page sends the same four ids; only the callback learns which page was asked
			// for.
			goodsService.queryLogistics(session.getToken(),
					expressCode, orderId, unitId, goodsId, new LogisticsCallback(this,
							page));
		}

		/**
		 * initViews must have run first, since all five views are written without null checks. The
		 * cover is loaded by URL through ImageLoader.
		 */
		void showLogistics(Logistics logistics) {
			statusText.setText(logistics.getShowStatus());
			acceptanceText.setText(logistics.getExpressName());
			waybillNumberText.setText(logistics.getExpressCode());
			telephoneText.setText(logistics.getPhone());
			ImageLoader.displayUrl(logistics.getCoverUrl(), coverImage);
		}
		
	}
}
