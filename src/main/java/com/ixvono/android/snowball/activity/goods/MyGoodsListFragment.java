/*
 * Pages through the current user's goods orders in BaseFragment's RecyclerView. Each row shows the
 * first goods of an order, its status text and its total. Tapping a row opens OrderDetailsActivity
 * for that order id. Each loadPage call queries one page: page 1 replaces the list and later pages
 * append. The fragment stays on the EventBus from onCreate to onDestroy, so a RefreshOrderEvent,
 * such as the one posted after a refund request, reloads the list.
 */
package com.ixvono.android.snowball.activity.goods;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.bean.goods.Order;
import com.ixvono.android.snowball.biz.service.impl.GoodsServiceImpl;
import com.ixvono.android.snowball.event.RefreshOrderEvent;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The user's goods orders, newest first: the first goods of each, its state and total. A tap
 * opens the order.
 */
public class MyGoodsListFragment extends BaseFragment {

    OrderAdapter adapter;

    public static MyGoodsListFragment newInstance() {
        return new MyGoodsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers here and unregisters in onDestroy, so events arrive for its whole
        // life, even while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread naming, so the
     * reload may touch the adapter directly.
     */
    public void onEventMainThread(RefreshOrderEvent event) {
        refresh(false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before refresh(true), because loadPage's callbacks write into it.
        adapter = new OrderAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.UserItemClickListener<Order>() {
            @Override
            public void onItemClick(View view, Order order) {
                OrderDetailsActivity.start(getActivity(), order.getOrderId());
            }
        });
        getRecyclerView().setAdapter(adapter);
        refresh(true);
    }

    @Override
    protected void loadPage(final int page) {
        UserSession session = UserSession.getInstance();
        // The user id and username both come from the shared session, and the 0 is passed
        // unchanged to the query.
        new GoodsServiceImpl(getActivity()).queryGoodsOrder(session.getUserId(), 0, page, session.getUsername(), new NetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(NetResponse response) {
                List<Order> orders = (List<Order>) response.getModel("data");
                // Page 1 replaces the list and later pages append. A null or empty page only
                // notifies the adapter: for example, page 3 returning nothing leaves pages 1 and 2
                // on screen.
                if (page == 1) {
                    adapter.clear();
                }
                if (orders != null && !orders.isEmpty()) {
                    adapter.addAll(orders);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetError error) {
                // A failure keeps the rows already listed. The adapter is notified even when the
                // fragment is detached, and only the toast is skipped.
                adapter.notifyDataSetChanged();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds the order rows. Clicks are wired by the fragment through setOnItemClickListener.
     */
    static class OrderAdapter extends BaseRecyclerAdapter<Order> {

        OrderAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderViewHolder(inflate(parent, R.layout.goods_order_item));
        }

        class OrderViewHolder extends BaseViewHolder {
            final SimpleDraweeView coverView;
            final TextView titleView;
            final TextView statusView;
            final TextView totalView;

            OrderViewHolder(View itemView) {
                super(itemView);
                coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover);
                titleView = (TextView) itemView.findViewById(R.id.title);
                statusView = (TextView) itemView.findViewById(R.id.status);
                totalView = (TextView) itemView.findViewById(R.id.totalMoney);
            }

            @Override
            public void bindData(Order data, int position) {
                // An order with a null or empty goods list shows an empty title and passes a null
                // image source instead of failing.
                List<Cart> goods = data.getGoods();
                Cart first = goods == null || goods.isEmpty() ? null : goods.get(0);
                ImageLoader.load(first == null ? null : first.getCoverUrl(), coverView);
                titleView.setText(first == null ? "" : first.getTitle());
                // The status text is the entry at the status enum's ordinal, so goods_order_status
                // must list its texts in the enum's declaration order. A null status shows an
                // empty text.
                String[] statuses = getContext().getResources().getStringArray(R.array.goods_order_status);
                statusView.setText(data.getStatus() == null ? "" : statuses[data.getStatus().ordinal()]);
                totalView.setText(getContext().getString(R.string.price_total, data.getTotalMoney()));
            }
        }
    }
}
