/*
 * Shows an order's goods lines, reusing CheckoutAdapter's line binding, and adds two buttons whose
 * visibility depends on the whole order's status. setOrder must be called before any row binds,
 * because bindData reads the stored order. One click handler serves both buttons. It opens
 * LogisticsActivity or ReFundActivity with the same extras naming the order and line.
 */
package com.ixvono.android.snowball.adapter.goods;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.goods.LogisticsActivity;
import com.ixvono.android.snowball.activity.goods.ReFundActivity;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.adapter.goods.cart.CheckoutAdapter;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.bean.goods.GoodsStatus;
import com.ixvono.android.snowball.bean.goods.Order;

/**
 * The goods lines of an order. Once sent, a line's parcel can be followed; a paid line can be
 * refunded.
 */
public class OrderDetailAdapter extends BaseRecyclerAdapter<Cart> {

    private Order order;

    public OrderDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Shows the order's lines.
     */
    public void setOrder(Order order) {
        // Storing the order before replacing the items means rows bound after this call read the
        // new order's status.
        this.order = order;
        clear();
        // An order with null goods leaves the list empty instead of failing in addAll.
        if (order.getGoods() != null) {
            addAll(order.getGoods());
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderLineViewHolder(inflate(parent, R.layout.order_line_item));
    }

    class OrderLineViewHolder extends CheckoutAdapter.GoodsLineViewHolder implements View.OnClickListener {
        final View logisticsView;
        final View refundView;
        Cart cart;

        OrderLineViewHolder(View itemView) {
            // The outer adapter is passed up so CheckoutAdapter's holder binds against this
            // adapter.
            super(OrderDetailAdapter.this, itemView);
            logisticsView = itemView.findViewById(R.id.logistics);
            refundView = itemView.findViewById(R.id.refund);
            logisticsView.setOnClickListener(this);
            refundView.setOnClickListener(this);
        }

        @Override
        public void bindData(Cart data, int position) {
            super.bindData(data, position);
            cart = data;
            GoodsStatus status = order.getStatus();
            // Status is per order, not per line. A SEND_OUT order shows tracking on every line,
            // while a PAID order shows only refund.
            logisticsView.setVisibility(status == GoodsStatus.SEND_OUT || status == GoodsStatus.RECEIPT ? View.VISIBLE : View.GONE);
            refundView.setVisibility(status == GoodsStatus.PAID || status == GoodsStatus.SEND_OUT || status == GoodsStatus.RECEIPT
                    ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Any clicked view other than logisticsView opens the refund screen. Only the two
            // buttons have this listener, so that means refundView.
            Intent intent = new Intent(getContext(), v == logisticsView ? LogisticsActivity.class : ReFundActivity.class);
            // Both screens get the same five extras, taken from the line bound last and the order
            // stored in setOrder.
            intent.putExtra("expressCode", cart.getExpressCode());
            intent.putExtra("orderId", order.getOrderId());
            intent.putExtra("unitId", cart.getUnitId());
            intent.putExtra("goodsId", cart.getGoodsId());
            intent.putExtra("count", cart.getCount());
            getContext().startActivity(intent);
        }
    }
}
