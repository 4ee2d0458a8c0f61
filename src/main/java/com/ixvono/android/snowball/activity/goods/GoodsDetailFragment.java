/*
 * Shows one goods item and lets the user add it to the cart or buy it at once. The Goods given to
 * newInstance travels in the arguments bundle. onCreate reads it and builds the service,
 * onCreateView binds the views and buttons, and onActivityCreated fetches the GoodsDetail that
 * fills them. The cart and buy buttons do nothing until that request succeeds. Buying skips the
 * server cart: a one-line CartBean is built locally and passed to the order confirmation screen.
 */
package com.ixvono.android.snowball.activity.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.goods.cart.ConfirmOrderActivity;
import com.ixvono.android.snowball.activity.goods.cart.ShoppingCartActivity;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.bean.goods.CartBean;
import com.ixvono.android.snowball.bean.goods.Goods;
import com.ixvono.android.snowball.bean.rainbow.GoodsDetail;
import com.ixvono.android.snowball.biz.service.GoodsService;
import com.ixvono.android.snowball.biz.service.impl.GoodsServiceImpl;
import com.ixvono.android.snowball.event.CartChangedEvent;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.widget.QuantityControllerView;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The page of one goods: its pictures, title, price, freight and sales, its specs to choose from
 * and how many to buy. It can be put in the cart or bought at once.
 */
public class GoodsDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Summary passed in through newInstance. Only its id is used, to request the full detail.
     */
    Goods goods;
    /**
     * Null until the detail request succeeds. onClick checks it before reading any field.
     */
    GoodsDetail detail;
    GoodsService goodsService;

    SimpleDraweeView coverView;
    TextView titleView;
    TextView priceView;
    TextView originalPriceView;
    TextView freightView;
    TextView salesView;
    TextView infoView;
    Spinner specView;
    QuantityControllerView countView;

    /**
     * The goods goes into the arguments bundle rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static GoodsDetailFragment newInstance(Goods goods) {
        Bundle args = new Bundle();
        args.putParcelable("goods", goods);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goods = getArguments().getParcelable("goods");
        goodsService = new GoodsServiceImpl(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail, container, false);
        coverView = (SimpleDraweeView) view.findViewById(R.id.cover);
        titleView = (TextView) view.findViewById(R.id.title);
        priceView = (TextView) view.findViewById(R.id.price);
        originalPriceView = (TextView) view.findViewById(R.id.original_price);
        freightView = (TextView) view.findViewById(R.id.freight_text);
        salesView = (TextView) view.findViewById(R.id.sales);
        infoView = (TextView) view.findViewById(R.id.info);
        specView = (Spinner) view.findViewById(R.id.spec);
        countView = (QuantityControllerView) view.findViewById(R.id.goods_count);
        view.findViewById(R.id.add_cart).setOnClickListener(this);
        view.findViewById(R.id.go_buy).setOnClickListener(this);
        view.findViewById(R.id.shopping_cart).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is made here, after onCreateView, because showDetail writes into the bound
        // views.
        goodsService.getGoodsDetail(goods.getId(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                detail = (GoodsDetail) response.getModel("data");
                // The callback may run after the fragment has left its activity, and then no view
                // is touched. A null model also leaves the page unfilled.
                if (getActivity() != null && detail != null) {
                    showDetail();
                }
            }

            @Override
            public void onFailure(NetError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the detail into the views. The first cover is the image, and with no covers it falls
     * back to the share image. Without specs the spinner is hidden, and spec() then returns an
     * empty string.
     */
    final void showDetail() {
        String[] covers = detail.getCovers();
        ImageLoader.load(covers != null && covers.length > 0 ? covers[0] : detail.getShareImgUrl(), coverView);
        titleView.setText(detail.getTitle());
        priceView.setText(getString(R.string.price_s, detail.getPrice()));
        originalPriceView.setText(getString(R.string.price_s, detail.getOriginalPrice()));
        freightView.setText(getString(R.string.freight_money, detail.getFreightMoney()));
        salesView.setText(getString(R.string.sales_s, detail.getSalesCount()));
        infoView.setText(detail.getInfoTitle());
        // A null attr list becomes an empty array, so the adapter and the length check need no
        // null test.
        String[] specs = detail.getAttr() == null ? new String[0] : detail.getAttr();
        specView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, specs));
        specView.setVisibility(specs.length > 0 ? View.VISIBLE : View.GONE);
        // a limit of 0 lets any number be bought
        countView.setMax(detail.getUserLimitCount());
    }

    /**
     * Returns the selected spec as text, or an empty string when nothing is selected, as happens
     * when there are no specs.
     */
    private String spec() {
        Object spec = specView.getSelectedItem();
        return spec == null ? "" : spec.toString();
    }

    @Override
    public void onClick(View v) {
        // The cart screen opens even before the detail has loaded.
        if (v.getId() == R.id.shopping_cart) {
            ShoppingCartActivity.start(getActivity());
            return;
        }
        if (detail == null) {
            return;
        }
        // Both the cart and the direct purchase use the same count from the quantity control.
        int count = countView.getCount();
        if (v.getId() == R.id.add_cart) {
            // Exactly one spec is sent, and it may be empty. On success a CartChangedEvent is
            // posted even if the fragment is detached, so cart views elsewhere still refresh. Only
            // the toast needs the activity.
            goodsService.addToCart(UserSession.getInstance().getUserId(), detail.getGoodsId(), count, new String[]{spec()},
                    new NetCallback() {
                        @Override
                        public void onSuccess(NetResponse response) {
                            EventBus.getDefault().post(new CartChangedEvent());
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.add_cart_success, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(NetError error) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            // Buying at once builds a single local cart line from the first cover (or null), the
            // chosen spec, the price and the count. The bean's total is that line's own total
            // price.
            String[] covers = detail.getCovers();
            Cart cart = new Cart(detail.getGoodsId(), detail.getTitle(), covers != null && covers.length > 0 ? covers[0] : null,
                    spec(), detail.getPrice(), count);
            CartBean bean = new CartBean();
            ArrayList<Cart> carts = new ArrayList<Cart>();
            carts.add(cart);
            bean.setCart(carts);
            bean.setTotalMoney(cart.getTotalPrice());
            ConfirmOrderActivity.start(getActivity(), bean, false);
        }
    }
}
