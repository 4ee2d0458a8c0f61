/*
 * Shows the cart's lines and keeps a set of selected unit ids apart from the items. bindData reads
 * that set to draw each line's check. The check button toggles selection through setSelected,
 * which redraws and reports to the select listener. The delete button and count changes are only
 * reported to the change listener; the cart data itself is not changed here. clear empties the
 * selection along with the items.
 */
package com.ixvono.android.snowball.adapter.goods.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.widget.QuantityControllerView;

import java.util.HashSet;
import java.util.Set;

/**
 * The lines of the shopping cart: a check to choose the line, the goods with its spec and price,
 * its count and a button to take it out of the cart.
 */
public class CartAdapter extends BaseRecyclerAdapter<Cart> {

    public interface OnItemSelectListener {
        void onItemSelected(Cart cart, boolean selected);
    }

    public interface OnItemChangeListener {
        void onCountChanged(Cart cart, int count);

        void onDelete(Cart cart);
    }

    /**
     * Selection is keyed by unit id rather than position, so it survives reloads that reorder
     * lines. Two lines with the same unit id are selected together.
     */
    private final Set<String> selectedIds = new HashSet<String>();
    private OnItemSelectListener itemSelectListener;
    private OnItemChangeListener itemChangeListener;

    public CartAdapter(Context context) {
        super(context);
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setItemChangeListener(OnItemChangeListener listener) {
        itemChangeListener = listener;
    }

    public Cart getLastItem() {
        // Returns null for an empty cart, otherwise the item at count minus 1.
        return getItemCount() == 0 ? null : getItem(getItemCount() - 1);
    }

    public boolean isSelected(Cart cart) {
        // Looks up the line's unit id in the selection set, so a line counts as selected even
        // after its Cart object is replaced.
        return selectedIds.contains(cart.getUnitId());
    }

    /**
     * Chooses or leaves the line, and tells the listener.
     */
    public void setSelected(Cart cart, boolean selected) {
        if (selected) {
            selectedIds.add(cart.getUnitId());
        } else {
            selectedIds.remove(cart.getUnitId());
        }
        // The list redraws before the listener is called, so the listener already sees the new
        // state through isSelected.
        notifyDataSetChanged();
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(cart, selected);
        }
    }

    @Override
    public void clear() {
        // Dropping the ids stops lines loaded later from showing as selected because they reuse an
        // old unit id.
        selectedIds.clear();
        super.clear();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(inflate(parent, R.layout.cart_item));
    }

    public class CartViewHolder extends BaseViewHolder implements View.OnClickListener,
            QuantityControllerView.OnClickLessListener, QuantityControllerView.OnClickMoreListener {
        final ImageView checkView;
        final SimpleDraweeView coverView;
        final TextView titleView;
        final TextView specView;
        final TextView priceView;
        final QuantityControllerView countView;
        Cart cart;

        public CartViewHolder(View itemView) {
            super(itemView);
            checkView = (ImageView) itemView.findViewById(R.id.check);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover);
            titleView = (TextView) itemView.findViewById(R.id.title);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
            countView = (QuantityControllerView) itemView.findViewById(R.id.goods_count);
            checkView.setOnClickListener(this);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
            // The count control's minimum is 1, so it never offers a count of zero. Removal goes
            // through the delete button instead.
            countView.setMin(1);
            countView.setOnClickLessListener(this);
            countView.setOnClickMoreListener(this);
        }

        @Override
        public void bindData(Cart data, int position) {
            cart = data;
            // The check image is redrawn from the selection set on every bind, so a recycled row
            // shows this line's state.
            checkView.setImageResource(isSelected(data) ? R.drawable.check_true_address : R.drawable.check_false_address);
            ImageLoader.load(data.getCoverUrl(), coverView);
            titleView.setText(data.getTitle());
            specView.setText(data.getSpec());
            // The price is formatted into the price_s string.
            priceView.setText(getContext().getString(R.string.price_s, data.getPrice()));
            countView.setCount(data.getCount());
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.delete) {
                if (itemChangeListener != null) {
                    itemChangeListener.onDelete(cart);
                }
            } else {
                // Any click other than delete comes from the check, and it flips the line's
                // selection.
                setSelected(cart, !isSelected(cart));
            }
        }

        /**
         * The count was turned down or up.
         */
        @Override
        public void onClick(int count) {
            // Only a real change is reported. If the control reports the line's current count, for
            // example 3 while getCount() is 3, no call is made. The cart's count is not updated
            // here.
            if (itemChangeListener != null && count != cart.getCount()) {
                itemChangeListener.onCountChanged(cart, count);
            }
        }
    }
}
