/*
 * Click handler of the all-check, which sets every adapter item to one selection state.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.view.View;

/**
 * Chooses every line, or none when all are chosen already.
 */
class SelectAllClickListener implements View.OnClickListener {
    private final ShoppingCartActivity.CartFragment fragment;

    SelectAllClickListener(ShoppingCartActivity.CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Selects all unless every line is already chosen. For example, with 2 of 5 chosen all 5
        // become selected; with 5 of 5 chosen, all are cleared.
        boolean select = fragment.cartItems.size() != fragment.adapter.getItemCount();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            fragment.adapter.setSelected(fragment.adapter.getItem(i), select);
        }
    }
}
