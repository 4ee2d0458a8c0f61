/*
 * Passes a cart row's count changes and deletions from the cart adapter to the owning cart
 * fragment, reading that fragment's adapter, line map and services directly. A count change is
 * stored on the row and redrawn first. Then it either refreshes the fragment's totals or goes
 * alone to the server.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import com.ixvono.android.snowball.adapter.goods.cart.CartAdapter;
import com.ixvono.android.snowball.bean.goods.Cart;

/**
 * A line's new count changes the totals and is sent to the server; a deleted line leaves the
 * cart.
 */
class CartItemChangeListener implements CartAdapter.OnItemChangeListener {
    private final ShoppingCartActivity.CartFragment fragment;

    CartItemChangeListener(ShoppingCartActivity.CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(Cart cart, int count) {
        cart.setCount(count);
        fragment.adapter.notifyDataSetChanged();
        // The count is already set on the row, so the redraw above and the totals below both read
        // the new value.
        if (fragment.cartItems.containsKey(cart.getUnitId())) {
            fragment.refreshTotals();
            fragment.syncCartCount();
        } else {
            fragment.goodsService.updateCartCount(fragment.userManager.getUserId(), cart.getUnitId(), String.valueOf(count),
                    new CartCountCallback(fragment));
        }
    }

    @Override
    public void onDelete(Cart cart) {
        fragment.deleteCart(cart.getUnitId());
    }
}
