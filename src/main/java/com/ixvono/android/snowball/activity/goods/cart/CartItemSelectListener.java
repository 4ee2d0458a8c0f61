/*
 * Adapter selection callback that keeps the fragment's cartItems map, keyed by unit id, in step
 * with the checkboxes. It then recomputes allSelected, swaps the all-check image and refreshes the
 * totals.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.goods.cart.CartAdapter;
import com.ixvono.android.snowball.bean.goods.Cart;

/**
 * A chosen line counts in the totals; when every line is chosen, so is "all".
 */
class CartItemSelectListener implements CartAdapter.OnItemSelectListener {
    private final ShoppingCartActivity.CartFragment fragment;

    CartItemSelectListener(ShoppingCartActivity.CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Cart cart, boolean selected) {
        if (selected) {
            fragment.cartItems.put(cart.getUnitId(), cart);
        } else {
            fragment.cartItems.remove(cart.getUnitId());
        }
        // Comparing sizes works because the keys are unique unit ids. For example, 3 of 3 lines
        // chosen sets allSelected, and 2 of 3 clears it; an empty cart gives 0 == 0, which counts
        // as all.
        fragment.allSelected = fragment.cartItems.size() == fragment.adapter.getItemCount();
        fragment.defaultCheckImage.setImageResource(fragment.allSelected ? R.drawable.check_true_address : R.drawable.check_false_address);
        fragment.refreshTotals();
    }
}
