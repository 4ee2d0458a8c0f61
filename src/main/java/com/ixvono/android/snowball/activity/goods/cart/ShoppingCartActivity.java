/*
 * Shopping cart screen: the activity only hosts CartFragment, which is added on first creation.
 * The fragment pages through the user's cart with queryCart, keyed by page and the timestamp of
 * the last loaded row. It keeps the rows counted in the totals in cartItems, a map whose values
 * feed refreshTotals and syncCartCount. Every page load clears that map and the bottom bar. Count
 * changes go to the server as comma-joined unit ids and counts. A CartChangedEvent or a RESULT_OK
 * for request code 16389 reloads the list.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.base.BaseFragment;
import com.ixvono.android.snowball.adapter.goods.cart.CartAdapter;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.biz.service.GoodsService;
import com.ixvono.android.snowball.biz.service.impl.GoodsServiceImpl;
import com.ixvono.android.snowball.event.CartChangedEvent;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.util.CodeValidator;
import com.zank.lib.util.DisplayUtils;
import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShoppingCartActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitleText(R.string.shopping_cart);

        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.list_layout, new CartFragment())
                    .commit();
        }
    }

    public static class CartFragment extends BaseFragment {

        /**
         * Rows included in the totals. The map is created in onCreate and emptied on page loads,
         * on the handled activity result and on destroy.
         */
        Map<String, Cart> cartItems = null;
        private int pageSize = 20;
        UserSession userManager;
        GoodsService goodsService;
        protected boolean loading;
        CartAdapter adapter;
        private TextView totalMoneyView;
        private TextView freightView;
        private TextView goBuyView;
        public double totalPrice;
        private LinearLayout selectAllLayout;
        ImageView defaultCheckImage;
        private String selectedUnit;
        public String totalText = "";
        public String sortBy;
        boolean allSelected = true;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The guard keeps the fragment from registering twice, which the event bus rejects
            // with an exception.
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
                de.greenrobot.event.EventBus.getDefault().register(this);
            }
            cartItems = new HashMap<>();
            goodsService = new GoodsServiceImpl(getActivity());
            userManager = UserSession.getInstance();
            loading = false;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            // The null check covers a destroy that happens before onCreate has built the map.
            if(cartItems != null) {

                cartItems.clear();
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            initViews();
        }

        @Override
        public int getLayoutId() {
            // This layout must contain the bottom-bar views that initViews looks up by id.
            return R.layout.fragment_cart_refresh;
        }

        /**
         * Delivered on the main thread, so the list can reload its views directly.
         */
        public void onEventMainThread(CartChangedEvent event) {
            refresh(true);
        }

        private void initViews() {
            getRecyclerView().addItemDecoration(new com.gelitenight.superrecyclerview.LinearSpacingDecoration(DisplayUtils.dpToPx(getActivity(), 5.0F), 0));
            adapter = new CartAdapter(getActivity());
            getRecyclerView().setAdapter(adapter);
            totalMoneyView = (TextView) findView(R.id.totalMoney);
            freightView = (TextView) findView(R.id.freight_text);
            goBuyView = (TextView) findView(R.id.go_buy);
            defaultCheckImage = (ImageView) findView(R.id.default_img);
            selectAllLayout = (LinearLayout) findView(R.id.all_select_layout);
            goBuyView.setOnClickListener(new CartBuyClickListener(this));
            // The first load starts before the select-all and item listeners are attached below.
            refresh(true);

            selectAllLayout.setOnClickListener(new SelectAllClickListener(this));

            adapter.setItemSelectListener(new CartItemSelectListener(this));
            adapter.setItemChangeListener(new CartItemChangeListener(this));
        }

        /**
         * Builds two parallel comma lists in the map's iteration order, so the n-th count belongs
         * to the n-th unit id; for example, units a and b with counts 2 and 1 give "a,b" and
         * "2,1".
         */
        final void syncCartCount() {
            StringBuffer unitIds = new StringBuffer();
            StringBuffer counts = new StringBuffer();
            for(Map.Entry<String, Cart> entry : cartItems.entrySet()) {
                Cart cart = entry.getValue();
                unitIds.append(cart.getUnitId()+ ",");
                counts.append(cart.getCount() + ",");
            }
            // Cuts off the trailing comma left by the loop.
            String unitIdsText = CodeValidator.substring(unitIds.toString(), 0, unitIds.toString().length()-1);
            String countText = CodeValidator.substring(counts.toString(), 0, counts.toString().length()-1);
            goodsService.updateCartCount(userManager.getUserId(), unitIdsText, countText, new CartCountCallback(this));
        }

        /**
         * Sums each selected row's total price as a decimal and adds up the item counts. For
         * example, rows priced 12.5 and 3 with counts 1 and 2 show a total of "15.5" and a buy
         * count of 3.
         */
        final void refreshTotals() {
            BigDecimal sum = new BigDecimal("0");
            totalText = "0";
            int count = 0;
            // With nothing selected, the total text is cleared, freight is hidden and the buy
            // count stays 0.
            if(cartItems != null && cartItems.size() == 0){
                totalMoneyView.setText("");
                freightView.setVisibility(View.GONE);
                count = 0;
            } else {
                for(Map.Entry<String, Cart> entry : cartItems.entrySet()) {
                    System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                    Cart Cart = entry.getValue();

                    BigDecimal itemPrice = new BigDecimal(Cart.getTotalPrice());
                    // totalText takes the running sum including this row, so after the loop it
                    // holds the full total.
                    totalText = sum.add(itemPrice).toString();
                    sum = sum.add(itemPrice);
                    count += Cart.getCount();
                }
                totalMoneyView.setText(getString(R.string.price_total, totalText));
                freightView.setVisibility(View.VISIBLE);
            }
            // The buy label shows the summed item counts, not the number of rows.
            goBuyView.setText(getString(R.string.go_buy, count));
        }



        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getActivity());
        }

        @Override
        public boolean isLoading() {
            return loading;
        }



        void deleteCart(String unitId) {
            // Removes one cart unit for the current user; the result goes to DeleteCartCallback.
            goodsService.delCart(userManager.getUserId(), unitId, new DeleteCartCallback(this));
        }

        @Override
        protected void loadPage(int page) {
            // Stays 0 for an empty list; otherwise the last row's timestamp is sent along with the
            // page number.
            long timestamp = 0;
            if (adapter != null && adapter.getLastItem() != null) {
                timestamp = ((Cart) adapter.getLastItem()).getTimestamp();
            }
            // Loading any page resets the select-all image, the total, the freight text and the
            // buy count, and clears the selection map and the rows' ticks.
            if(defaultCheckImage != null) {

                defaultCheckImage.setImageResource(R.drawable.check_false_address);
            }
            if(totalMoneyView != null) {

                totalMoneyView.setText("");
            }
            if(freightView != null) {
                freightView.setVisibility(View.GONE);
            }
            if(goBuyView != null ) {
                goBuyView.setText(getString(R.string.go_buy, 0));
            }
            if(cartItems != null) {
                for (Cart cart : new ArrayList<>(cartItems.values())) {
                    adapter.setSelected(cart, false);
                }
                cartItems.clear();
            }
            // Each request asks for pageSize rows.
            goodsService.queryCart(userManager.getUserId(), page, pageSize, timestamp, new CartQueryCallback(this, page, page));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request code 16389 with RESULT_OK reloads the list and drops the current
            // selection.
            if(requestCode == 16389 && resultCode == Activity.RESULT_OK) {
                refresh(false);
                if(cartItems != null) {

                    cartItems.clear();
                }
            }
        }

    }

}
