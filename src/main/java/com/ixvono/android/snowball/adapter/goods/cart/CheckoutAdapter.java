/*
 * Turns cart entries into the rows of the order-confirm list. onCreateViewHolder inflates
 * goods_line_item for every view type, and the holder looks up its five child views once. bindData
 * then fills them from the Cart at that position. The holder is a static nested class, so it gets
 * the adapter as an argument and calls the inner BaseViewHolder constructor through it.
 */
package com.ixvono.android.snowball.adapter.goods.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.utils.ImageLoader;

import java.util.List;

/**
 * The lines of an order about to be made: the goods, its spec, price and count.
 */
public class CheckoutAdapter extends BaseRecyclerAdapter<Cart> {

    public CheckoutAdapter(Context context, List<Cart> carts) {
        super(context, carts);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same layout and holder.
        return new GoodsLineViewHolder(this, inflate(parent, R.layout.goods_line_item));
    }

    /**
     * One goods line, as the order screens show it.
     */
    public static class GoodsLineViewHolder extends BaseRecyclerAdapter<Cart>.BaseViewHolder {
        final SimpleDraweeView coverView;
        final TextView titleView;
        final TextView specView;
        final TextView priceView;
        final TextView countView;

        public GoodsLineViewHolder(BaseRecyclerAdapter<Cart> adapter, View itemView) {
            // BaseViewHolder is an inner class of BaseRecyclerAdapter, so a static subclass must
            // name its enclosing adapter explicitly with the qualified adapter.super form.
            adapter.super(itemView);
            // The casts rely on goods_line_item holding these ids with these view types. A missing
            // id leaves the field null, and that only fails later, when bindData uses it.
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover);
            titleView = (TextView) itemView.findViewById(R.id.title);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
            countView = (TextView) itemView.findViewById(R.id.count);
        }

        @Override
        public void bindData(Cart data, int position) {
            ImageLoader.load(data.getCoverUrl(), coverView);
            titleView.setText(data.getTitle());
            specView.setText(data.getSpec());
            // Price and count go through the price_s and count_s format strings, so symbols and
            // wording stay in resources rather than in code.
            priceView.setText(getContext().getString(R.string.price_s, data.getPrice()));
            countView.setText(getContext().getString(R.string.count_s, data.getCount()));
        }
    }
}
