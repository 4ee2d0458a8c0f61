/*
 * Order confirmation screen for items coming either from the cart or from a single item, passed in
 * by start() as a CartBean with a fromShoppingCart flag. It lists the items, shows the chosen
 * address in a list header and fetches freight for that address to compute the total. An address
 * picked on another screen comes back through onActivityResult under REQUEST_ADDRESS. Once
 * showPayDialog has recorded an order id, the back key asks for confirmation instead of leaving.
 * Payment outcomes arrive either as a PayResultEvent on the event bus or as messages to
 * PayHandler, and both paths end in onPaySuccess or onPayFailed, which open the order details and
 * close this screen.
 */
package com.ixvono.android.snowball.activity.goods.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.goods.OrderDetailsActivity;
import com.ixvono.android.snowball.adapter.goods.cart.CheckoutAdapter;
import com.ixvono.android.snowball.bean.goods.AddressBean;
import com.ixvono.android.snowball.bean.goods.Cart;
import com.ixvono.android.snowball.bean.goods.CartBean;
import com.ixvono.android.snowball.biz.service.GoodsService;
import com.ixvono.android.snowball.biz.service.impl.GoodsServiceImpl;
import com.ixvono.android.snowball.event.PayResultEvent;
import com.ixvono.android.snowball.sdk.model.PayResult;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.widget.LoadingDialog;
import com.gelitenight.superrecyclerview.SuperRecyclerView;
import com.zank.lib.util.DisplayUtils;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * 确认订单页面
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Message what value for a raw payment result string that PayHandler parses.
     */
    public static final int ACTION_PAY = 1;
    /**
     * The only request code onActivityResult reacts to.
     */
    private static final int REQUEST_ADDRESS = 101;

    /**
     * Created lazily in showPayDialog and reused after that.
     */
    Handler payHandler;
    private CheckoutAdapter adapter;
    private TextView totalMoneyView;
    private TextView freightView;
    boolean fromCart;
    CartBean cartBean;
    private SuperRecyclerView recyclerView;
    private TextView addressNameView;
    private TextView addressPhoneView;
    private TextView addressDetailView;
    private View addressInfoLayout;
    private TextView addAddressView;
    String addressId;
    GoodsService goodsService;
    /**
     * Stays null until showPayDialog sets it; a non-empty value changes how the back key behaves.
     */
    String orderId;

    /**
     * The extra keys used here must match those read in onCreate.
     */
    public static void start(Context context, CartBean cartBean, boolean fromCart) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("bean", cartBean);
        intent.putExtra("fromShoppingCart", fromCart);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order_cart);
        // The guard keeps the activity from registering twice, which the event bus rejects with an
        // exception.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        setTitleText(R.string.commit_order);
        fromCart = getIntent().getBooleanExtra("fromShoppingCart", false);
        // The bean must be present, because initRecyclerView reads its cart right away.
        cartBean = (CartBean)getIntent().getParcelableExtra("bean");
        goodsService = new GoodsServiceImpl(getActivityContext());
        initRecyclerView();
        initBottomBar();
        setOnBackListener(new CheckoutClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted only once an order exists; returning true consumes it so the
        // activity stays open.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(!TextUtils.isEmpty(orderId)) {
                showPayInfoDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    final void showPayInfoDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(R.string.up_payment_info)
                .setPositiveButton(R.string.ok, new DialogPositiveListener(this))
                .setNegativeButton(R.string.cancel, new DialogNegativeListener(this))
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void initRecyclerView() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.super_recycler_view);
        // Load-more paging is turned off, since all items arrive inside the bean.
        recyclerView.disableLoadMore();
        recyclerView.addItemDecoration(new com.gelitenight.superrecyclerview.LinearSpacingDecoration(DisplayUtils.dpToPx(this, 5.0F), 0));
        adapter = new CheckoutAdapter(this, cartBean.getCart());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setOnLoadDataListener(new CartLoadMoreListener(this));
        // The header holds two alternatives, the add-address prompt and the address details, and
        // showAddress decides which one is visible.
        View headerView = recyclerView.addHeaderView(R.layout.address_confirm_header);
        addAddressView = (TextView) headerView.findViewById(R.id.add_cart_address);
        AddressClickListener listener = new AddressClickListener(this);
        addAddressView.setOnClickListener(listener);

        addressInfoLayout = headerView.findViewById(R.id.address_info);
        addressNameView = (TextView) headerView.findViewById(R.id.address_name);
        addressPhoneView = (TextView) headerView.findViewById(R.id.address_phone);
        addressDetailView = (TextView) headerView.findViewById(R.id.address);

        addressInfoLayout.setOnClickListener(new AddressInfoClickListener(this));
        recyclerView.startRefreshing(false, false);
    }

    private void initBottomBar() {
        totalMoneyView = (TextView)findViewById(R.id.totalMoney);
        freightView = (TextView)findViewById(R.id.freightMoney);
        findViewById(R.id.pay).setOnClickListener(new PayClickListener(this));
    }

    void showPayDialog(String orderId) {

        // A single handler is reused across repeated pay dialogs; it holds the activity only
        // through a weak reference.
        if(payHandler == null) {
            payHandler = new PayHandler(this);
        }
        // Recording the id here is what makes the back key and a -2 event show the payment info
        // dialog.
        this.orderId = orderId;
        // The cancel, pay and pay-callback listeners each receive this activity, and the last two
        // also receive the dialog and the order id.
        LoadingDialog loadingDialog = new LoadingDialog(this, R.style.customDialog, R.layout.pay_dialog_layout);
        loadingDialog.setOnCancelListener(new DialogCancelListener(this));
        loadingDialog.setPayListener(new PayDialogListener(this, loadingDialog, orderId));
        loadingDialog.setPayCallback(new PayDialogCallback(this, loadingDialog, orderId));
        loadingDialog.show();
    }

    /**
     * Private, but PayHandler can still call it because it is nested in this class.
     */
    private void onPaySuccess() {
        hideLoading();
        OrderDetailsActivity.start(getActivityContext(), orderId);
        finish();
    }

    /**
     * A null message becomes the pay_failed text, while an empty message shows no toast. Either
     * way the order details open and this screen closes.
     */
    final void onPayFailed(String errorMsg) {
        hideLoading();
        if(errorMsg == null) {
            errorMsg = getString(R.string.pay_failed);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        OrderDetailsActivity.start(getActivityContext(), orderId);
        finish();
    }

    /**
     * A plain onEvent runs on the thread that posted the event, unlike the onEventMainThread
     * handlers elsewhere in these files.
     */
    public void onEvent(PayResultEvent event) {

        // Code -2 asks through the info dialog, -1 reports failure with the event's message, and 0
        // counts as success; any other code is ignored.
        switch (event.getCode()) {
            case -2:
                showPayInfoDialog();
                break;
            case -1:
                onPayFailed(event.getMessage());
                break;

            case 0:
                onPaySuccess();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result is ignored. RESULT_OK without an address resets the header.
        if(requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            if(data != null && data.getParcelableExtra("address") != null)
                loadFreight((AddressBean)data.getParcelableExtra("address"));
            else {
                // Puts back the add-address prompt and shows "--" for the total and the freight.
                showAddress(null, null);
            }
        }
    }

    /**
     * Shows the loading indicator, then asks for freight to the given address. From the cart it
     * sends every unit id; for example, three cart entries give a unitIds array of length 3.
     * Otherwise it sends the goods id and count of the single entry. The callback receives the
     * address so it can be shown along with the result.
     */
    void loadFreight(AddressBean defaultAddressBean) {
        showLoading();
        FreightCallback callback = new FreightCallback(this, defaultAddressBean);
        if(fromCart) {
            int size = cartBean.getCart().size();
            String[] unitIds = new String[size];
            for(int i=0; i<size; i++) {
                unitIds[i] = ((Cart)cartBean.getCart().get(i)).getUnitId();
            }
            goodsService.getFreightMoney(UserSession.getInstance().getUserId(), defaultAddressBean.getAddressId(),
                    unitIds,  callback);
        }
        else {
            // A direct purchase only reads the first cart entry.
            Cart cart = (Cart)cartBean.getCart().get(0);
            goodsService.getFreightMoney(UserSession.getInstance().getUserId(), defaultAddressBean.getAddressId(), cart.getGoodsId(),
                    cart.getCount(), callback);
        }
    }

    void showAddress(AddressBean defaultAddressBean, String freight) {
        // An address that is missing or has no id clears addressId and shows "--" amounts.
        if(defaultAddressBean == null || TextUtils.isEmpty(defaultAddressBean.getAddressId())) {
            addressId = "";
            totalMoneyView.setText(getString(R.string.price_total, "--"));
            freightView.setText(getString(R.string.freight_money, "--"));
            addAddressView.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.GONE);
            return;
        }
            addAddressView.setVisibility(View.GONE);
            addressInfoLayout.setVisibility(View.VISIBLE);
            addressId = defaultAddressBean.getAddressId();
            addressNameView.setText(defaultAddressBean.getName());
            addressPhoneView.setText(defaultAddressBean.getPhone());
            addressDetailView.setText(getString(R.string.address_show_detail, defaultAddressBean.getProvince(),
                    defaultAddressBean.getCity(), defaultAddressBean.getArea(), defaultAddressBean.getInfo()));
            // Adds freight to the cart total as decimals, avoiding double rounding; for example,
            // freight "10" and total "25.50" give "35.50".
            String totalMoney = new BigDecimal(freight).add(new BigDecimal(cartBean.getTotalMoney())).toString();
            totalMoneyView.setText(getString(R.string.price_total, totalMoney));
            freightView.setText(getString(R.string.freight_money, freight));
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Uses the same cart and single-item branching as loadFreight, but without an address id, so
     * the service picks the default address.
     */
    protected void loadDefaultAddress() {
        showLoading();
        DefaultAddressCallback defaultAddressCallback = new DefaultAddressCallback(this);
        if(fromCart) {
            int size = cartBean.getCart().size();
            String[] unitIds = new String[size];
            for(int i=0; i<size; i++) {
                unitIds[i] = ((Cart)cartBean.getCart().get(i)).getUnitId();
            }
            goodsService.getDefaultAddress(unitIds,  defaultAddressCallback);
        }
        else {
            Cart cart = (Cart)cartBean.getCart().get(0);
            goodsService.getDefaultAddress(cart.getGoodsId(),
                    cart.getCount(), defaultAddressCallback);
        }
    }

    /**
     * Static and holding a weak reference, so queued messages do not keep a finished activity
     * alive.
     */
    private static class PayHandler extends Handler {
        WeakReference<ConfirmOrderActivity> activityRef;

        public PayHandler(ConfirmOrderActivity confirmOrderActivity) {
            this.activityRef = new WeakReference<>(confirmOrderActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ConfirmOrderActivity activity = activityRef.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if(activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case ACTION_PAY: {
                    // msg.obj must be the raw result String for ACTION_PAY messages.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 获取交易状态码
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity.getApplicationContext(), (int)R.string.pay_success, Toast.LENGTH_SHORT).show();
                        activity.onPaySuccess();
                    } else if (TextUtils.equals(resultStatus, "6001")){
                        activity.showPayInfoDialog();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity.getApplicationContext(), (int)R.string.pay_processing, Toast.LENGTH_SHORT).show();
                        activity.onPaySuccess();

                    } else {
                        // 其他值判断为支付失败
                        String errorMsg = TextUtils.isEmpty(payResult.getMessage()) ? null : payResult.getMessage();
                        // A null message here falls back to the pay_failed text in onPayFailed.
                        activity.onPayFailed(errorMsg);
                    }
                    break;
                }
                // What 2 goes straight to success with no toast, 3 and 4 show and hide the loading
                // indicator, and any other value is ignored.
                case 2:
                     activity.onPaySuccess();
                    break;
                case 3:
                    activity.showLoading();
                    break;
                case 4:
                    activity.hideLoading();
                    break;
            }
        }
    }
}
