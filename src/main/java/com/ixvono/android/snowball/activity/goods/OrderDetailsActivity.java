/*
 * Shows a single order. The activity passes an order id into a list fragment, which queries order
 * info from the goods service. It renders a status header, totals and an action button whose text,
 * colour and status icon depend on the order's GoodsStatus. The fragment is subscribed to the
 * default EventBus from onCreate until onDestroy. A RefreshOrderEvent reloads the order, and a
 * PayResultEvent's code picks either a success refresh or a toast. Replies and clicks go to
 * callback and listener objects built with this fragment, alongside package-private helpers for
 * the pay dialog, receipt confirmation and a progress dialog.
 */
package com.ixvono.android.snowball.activity.goods;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.goods.OrderDetailAdapter;
import com.ixvono.android.snowball.bean.goods.GoodsStatus;
import com.ixvono.android.snowball.bean.goods.Order;
import com.ixvono.android.snowball.biz.service.GoodsService;
import com.ixvono.android.snowball.biz.service.impl.GoodsServiceImpl;
import com.ixvono.android.snowball.event.PayResultEvent;
import com.ixvono.android.snowball.event.RefreshOrderEvent;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.widget.LoadingDialog;
import com.zank.lib.util.DisplayUtils;
import de.greenrobot.event.EventBus;

public class OrderDetailsActivity extends BaseActivity {

	/**
	 * Starts as "" but is overwritten in onCreate by the extra, which is null when start() was not
	 * used.
	 */
	private String orderId = "";
	
	public static void start(Context context, String orderId) {
		Intent intent = new Intent(context, OrderDetailsActivity.class);
		intent.putExtra("orderId", orderId);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_common);
		orderId = getIntent().getStringExtra("orderId");
		setHeaderTitle(R.string.order_detail);

		// Adds the fragment only on a fresh start, so a restored fragment keeps its state instead
		// of being replaced.
		if (bundle == null) {
			OrderDetailsFragment fragment = OrderDetailsFragment.newInstance(orderId);
			getSupportFragmentManager().beginTransaction().replace(R.id.list_layout, fragment).commit();
		}
	}
	
	public static class OrderDetailsFragment extends BaseFragment {

		OrderDetailAdapter orderAdapter;

		private GoodsService goodsService;
		private UserSession session;
		String orderId = "";
		View headerView = null;

		private TextView totalMoneyText;
		private TextView freightMoneyText;
		private TextView goBuyButton;

		ProgressDialog progressDialog;

		/**
		 * updateStatus indexes this array as 0 for PAID, 1 for SEND_OUT, 2 for RECEIPT and 3 for
		 * UNPAID. Reordering it changes which icon each status gets.
		 */
		private int[] statusIcons = { R.drawable.order_no_send_out,
				R.drawable.order_send_out, R.drawable.order_done,
				R.drawable.no_pay };
		
		protected boolean loadMoreEnabled = false;

		LinearLayout buttonsLayout;
		GoodsStatus status;
		Handler handler = new OrderDetailsHandler(this);

		public static OrderDetailsFragment newInstance(String orderId) {
			OrderDetailsFragment fragment = new OrderDetailsFragment();

			Bundle args = new Bundle();
			args.putString("orderId", orderId);
			fragment.setArguments(args);

			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Guarded so that registering the same instance a second time, which EventBus treats
			// as an error, cannot happen.
			if(!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
			orderId = getArguments().getString("orderId");
			goodsService = new GoodsServiceImpl(getActivity());
			session = UserSession.getInstance();
			loadMoreEnabled = false;
		}
		
		/**
		 * EventBus calls onEventMainThread methods on the main thread, so touching views here is
		 * allowed.
		 */
		public void onEventMainThread(RefreshOrderEvent event) {
			refresh(true);
		}
		
		/**
		 * A plain onEvent runs on the posting thread. Code 0 means success. Code -1 toasts the
		 * event's message, or the pay-failed text if that message is null. Code -2 passes an empty
		 * string, so no toast appears. Any other code is ignored.
		 */
		public void onEvent(PayResultEvent event) {
			switch(event.getCode()){
				case 0:
					onPaySuccess();
					break;
				case -1:
					showToast(event.getMessage());
					break;
				case -2:
					showToast("");
					break;
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Pairs with the registration in onCreate, so the bus stops holding and calling this
			// fragment.
			EventBus.getDefault().unregister(this);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			initViews();
		}

		@Override
		public int getLayoutResId() {
			return R.layout.fragment_goods_order_layout;
		}

		private void initViews() {
			// Converts 16dp of spacing to pixels for the current device.
			getRecyclerView().addItemDecoration(
					new com.gelitenight.superrecyclerview.LinearSpacingDecoration(DisplayUtils.dpToPxSize(
							getActivity(), 16.0F), 0));
			orderAdapter = new OrderDetailAdapter(getActivity());
			getRecyclerView().setAdapter(orderAdapter);

			totalMoneyText = (TextView) findView(R.id.totalMoney);
			freightMoneyText = (TextView) findView(R.id.freightMoney);
			goBuyButton = (TextView) findView(R.id.go_buy);
			buttonsLayout = (LinearLayout) findView(R.id.tools_layout);
			refresh(true);
			goBuyButton.setOnClickListener(new GoBuyClickListener(this));

		}

		/**
		 * Both option listeners get the fragment, the same dialog and the same order id.
		 */
		void showPayDialog(final String mOrderId) {
			LoadingDialog dialog = new LoadingDialog(getActivity(),
					R.style.customDialog, R.layout.pay_dialog_layout);
			dialog.setCanceledOnTouchOutside(true);
			dialog.addOptionListener(new FirstPayOptionListener(this, dialog, mOrderId));
			dialog.addOptionListener(new SecondPayOptionListener(this, dialog, mOrderId));
			dialog.show();
		}

		final void confirmReceipt() {
			// Uses the fragment's own orderId rather than a parameter; the reply goes to
			// ConfirmReceiptCallback.
			goodsService.confirmReceipt(session.getToken(), orderId,
					new ConfirmReceiptCallback(this));
		}

		@Override
		public RecyclerView.LayoutManager createLayoutManager() {
			return new LinearLayoutManager(getActivity());
		}

		@Override
		public boolean isLoadMoreEnabled() {
			// Set to false at construction and in onCreate and not changed anywhere in this class,
			// so the order loads as one page.
			return loadMoreEnabled;
		}

		@Override
		protected void loadPage(int page) {
			// The page number is handed to the callback twice; the request itself is the same for
			// every page.
			goodsService.queryGoodsOrderInfo(session.getToken(), orderId,
					new OrderInfoCallback(this, page, page));
		}

		void showOrder(Order order) {
			// Each call adds a fresh header and keeps it in headerView, so updateStatus can remove
			// it for refund and cancel states.
			headerView = getRecyclerView().addHeaderView(R.layout.goods_order_detail_header);
			SimpleDraweeView orderStatusIcon = (SimpleDraweeView) headerView
					.findViewById(R.id.cover);
			// order.getStatus() must not be null, because switching on a null enum throws
			// NullPointerException.
			updateStatus(order.getStatus(), orderStatusIcon);
		}

		private void updateStatus(GoodsStatus mStatus,SimpleDraweeView orderStatusIcon) {
			// Stores the status in the status field, then sets the button and icon for each
			// status. For example, SEND_OUT shows the receipt label with icon index 1. The refund,
			// refused and cancelled cases remove the header instead of setting an icon. Every
			// listed case makes the button row visible. Statuses with no case leave the views
			// unchanged.
			this.status = mStatus;
			switch (mStatus) {
			case UNPAID:
				buttonsLayout.setVisibility(View.VISIBLE);
				ImageLoader.displayResource(statusIcons[3], orderStatusIcon);
				break;
			case SEND_OUT:
				goBuyButton.setText(R.string.receipt);
				buttonsLayout.setVisibility(View.VISIBLE);
				ImageLoader.displayResource(statusIcons[1], orderStatusIcon);
				break;
			case PAID:
				goBuyButton.setText(R.string.pay_title);
				buttonsLayout.setVisibility(View.VISIBLE);
				goBuyButton.setTextColor(Color.WHITE);
				// parseColor reads #AARRGGBB, so the leading 80 gives roughly half opacity.
				goBuyButton
						.setBackgroundColor(android.graphics.Color.parseColor("#80E0E0E0"));
				ImageLoader.displayResource(statusIcons[0], orderStatusIcon);
				break;
			case 	RECEIPT:
				goBuyButton.setText(R.string.goods_order_done);
				goBuyButton.setTextColor(android.graphics.Color
						.parseColor("#80E0E0E0"));
				goBuyButton.setEnabled(true);
				buttonsLayout.setVisibility(View.VISIBLE);
				ImageLoader.displayResource(statusIcons[2], orderStatusIcon);
				break;
			case REFUND:
			case REFUNDING:
				goBuyButton.setText(R.string.refund_ing_txt);
				goBuyButton.setTextColor(android.graphics.Color
						.parseColor("#80E0E0E0"));
				goBuyButton.setEnabled(true);
				buttonsLayout.setVisibility(View.VISIBLE);
				// Guarded because headerView stays null until showOrder has added a header.
				if (headerView != null) {
					getRecyclerView().removeHeaderView(headerView);
				}
				break;
			case REFUNDED:
				goBuyButton.setText(R.string.funded);
				goBuyButton.setTextColor(android.graphics.Color
						.parseColor("#80E0E0E0"));
				goBuyButton.setEnabled(true);
				buttonsLayout.setVisibility(View.VISIBLE);
				if (headerView != null) {
					getRecyclerView().removeHeaderView(headerView);
				}
				break;
			case REFUSE:
				goBuyButton.setText(R.string.no_fund);
				goBuyButton.setTextColor(android.graphics.Color
						.parseColor("#80E0E0E0"));
				goBuyButton.setEnabled(true);
				buttonsLayout.setVisibility(View.VISIBLE);
				if (headerView != null) {
					getRecyclerView().removeHeaderView(headerView);
				}
				break;
			case CANCELED:
				goBuyButton.setText(R.string.canceled);
				goBuyButton.setTextColor(Color.WHITE);
				goBuyButton
						.setBackgroundColor(Color.parseColor("#80E0E0E0"));
				goBuyButton.setEnabled(true);
				buttonsLayout.setVisibility(View.VISIBLE);
				if (headerView != null) {
					getRecyclerView().removeHeaderView(headerView);
				}
				break;
			}
		}

		void showTotals(Order order) {
			// With no order, or an order with an empty id, both format strings are filled with
			// "--" instead of amounts.
			if (order == null || TextUtils.isEmpty(order.getOrderId())) {
				totalMoneyText.setText(getString(R.string.price_total, "--"));
				freightMoneyText.setText(getString(R.string.freight_money, "--"));
			} else {
				totalMoneyText.setText(getString(R.string.price_total, order.getTotalMoney()));
				freightMoneyText.setText(getString(R.string.freight_money, order.getFreightMoney()));
			}
		}

		final void dismissProgress(){
			// The null check covers calls made before showProgress has ever run.
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
		}

		final void showProgress(){
			// Creates an indeterminate, non-cancelable dialog and replaces the field, so
			// dismissProgress closes only the most recent one.
			progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...",
					true, false);
			progressDialog.show();
		}

		final void onPaySuccess(){
			// Reloads the order so the new status appears, then closes any progress dialog.
			refresh(true);
			dismissProgress();
			Toast.makeText(getActivity(), R.string.pay_success,
					Toast.LENGTH_SHORT).show();
		}
		
		void showToast(String message){
			// A null message becomes the localised pay-failed text, and an empty one shows
			// nothing. For example, showToast(null) shows pay-failed, while showToast("") shows no
			// toast.
			if(message == null){
				message = getString(R.string.pay_failed);
			}
			if(!TextUtils.isEmpty(message)) {
				Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
