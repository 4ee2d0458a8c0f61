/*
 * Lists the user's ordered rainbows in a RecyclerView, paged by the base fragment through
 * loadPage, and each row opens the detail screen of that order. Every page after the first is
 * requested from the time stamp of the last row shown, and page 1 replaces the whole list. The
 * fragment listens on EventBus for OrderStatusChangedEvent, posted when an order screen reloads
 * after a change, and reloads so the states stay current. RainbowAdapter, which draws the rows, is
 * shared with ProviderDetailFragment.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.rainbow.MyRainbow;
import com.ixvono.android.snowball.bean.rainbow.OrderStatus;
import com.ixvono.android.snowball.bean.rainbow.Rainbow;
import com.ixvono.android.snowball.biz.service.impl.RainbowServiceImpl;
import com.ixvono.android.snowball.event.OrderStatusChangedEvent;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The rainbows the user ordered, newest first, with each order's state; more are loaded from the
 * time of the last one. A tap opens the order.
 */
public class MyRainbowListFragment extends BaseFragment {

    /**
     * Created in onActivityCreated, and read by loadPage both to pick the time stamp and to hold
     * each page.
     */
    RainbowAdapter adapter;

    public static MyRainbowListFragment newInstance() {
        return new MyRainbowListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so status changes reach the fragment for
        // its whole life, even while it is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, so the list can be touched here; a change to any
     * single order reloads the whole list through refresh.
     */
    public void onEventMainThread(OrderStatusChangedEvent event) {
        refresh(false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new RainbowAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.UserItemClickListener<Rainbow>() {
            @Override
            public void onItemClick(View view, Rainbow rainbow) {
                Intent intent = new Intent(getActivity(), RainbowOrderDetailActivity.class);
                // The cast requires every row here to be a MyRainbow, since only that type carries
                // the order id; a plain Rainbow would throw ClassCastException.
                intent.putExtra("orderId", ((MyRainbow) rainbow).getOrderId());
                startActivity(intent);
            }
        });
        getRecyclerView().setAdapter(adapter);
        refresh(true);
    }

    @Override
    protected void loadPage(final int page) {
        // Page 1, or an empty list, asks from "0"; later pages ask from the last row's time stamp.
        // For example, with 20 rows loaded, page 2 sends the time stamp of row 19, counting from
        // zero.
        String timestamp = page == 1 || adapter.getItemCount() == 0 ? "0" : adapter.getItem(adapter.getItemCount() - 1).getTimeStamp();
        new RainbowServiceImpl(getActivity()).getMyRainbow(UserSession.getInstance().getUserId(), timestamp, new NetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(NetResponse response) {
                List<Rainbow> rainbows = (List<Rainbow>) response.getModel("data");
                // Clearing only when the reply arrives keeps the old rows visible until the new
                // ones replace them.
                if (page == 1) {
                    adapter.clear();
                }
                if (rainbows != null && !rainbows.isEmpty()) {
                    adapter.addAll(rainbows);
                } else {
                    // An empty or missing page adds nothing, but the adapter is still notified, so
                    // a list just cleared by page 1 redraws as empty.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetError error) {
                adapter.notifyDataSetChanged();
                // The reply can arrive after the fragment has left its activity; getActivity is
                // then null and there is no context for a toast.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rainbows with their cover, title and price, and the order's state when they are the user's.
     */
    static class RainbowAdapter extends BaseRecyclerAdapter<Rainbow> {

        RainbowAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RainbowViewHolder(inflate(parent, R.layout.rainbow_item));
        }

        class RainbowViewHolder extends BaseViewHolder {
            final SimpleDraweeView coverView;
            final TextView titleView;
            final TextView priceView;
            final TextView statusView;

            RainbowViewHolder(View itemView) {
                super(itemView);
                coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover);
                titleView = (TextView) itemView.findViewById(R.id.title);
                priceView = (TextView) itemView.findViewById(R.id.price);
                statusView = (TextView) itemView.findViewById(R.id.status);
            }

            @Override
            public void bindData(Rainbow data, int position) {
                ImageLoader.load(data.getCoverUrl(), coverView);
                titleView.setText(data.getTitle());
                priceView.setText(getContext().getString(R.string.price_s, data.getPrice()));
                // Rows that are not MyRainbow, such as those in a provider's list, show no state.
                OrderStatus status = data instanceof MyRainbow ? ((MyRainbow) data).getStatus() : null;
                String[] statuses = getContext().getResources().getStringArray(R.array.rainbow_order_status);
                // The state's ordinal indexes the rainbow_order_status array, so the array must
                // list its texts in the enum's order; for example, the third constant, ordinal 2,
                // shows statuses[2].
                statusView.setText(status == null ? "" : statuses[status.ordinal()]);
            }
        }
    }
}
