/*
 * Click handler of the cart's buy button. It refuses an empty choice with a toast, pushes the
 * current counts through syncCartCount, then packs the chosen lines from cartItems and the shown
 * totalText into a CartBean. That bean is handed to ConfirmOrderActivity.start with true as its
 * last argument.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.view.View;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.bean.goods.CartBean;

import java.util.ArrayList;

/**
 * Goes on to confirm an order of the chosen lines, whose counts are sent to the server first, as
 * the order is made of the counts the server holds.
 */
class CartBuyClickListener implements View.OnClickListener {
    private final ShoppingCartActivity.CartFragment fragment;

    CartBuyClickListener(ShoppingCartActivity.CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.cartItems.isEmpty()) {
            Toast.makeText(fragment.getActivity(), R.string.choose_goods, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.syncCartCount();
        CartBean bean = new CartBean();
        // The ArrayList constructor copies the map's values, so later changes to cartItems do not
        // alter the bean. The line order follows the map's values order.
        bean.setCart(new ArrayList<Cart>(fragment.cartItems.values()));
        bean.setTotalMoney(fragment.totalText);
        ConfirmOrderActivity.start(fragment.getActivity(), bean, true);
    }
}
