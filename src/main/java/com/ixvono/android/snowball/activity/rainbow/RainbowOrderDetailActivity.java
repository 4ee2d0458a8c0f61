/*
 * Shows one order together with the item it was placed for, and drives paying for it or cancelling
 * it. onCreate registers with EventBus and finds the views. It then either renders order data
 * passed in the intent or fetches the order by id through RainbowService; showOrder fills the item
 * block, the order block, the pay buttons and the status text in that order. Payment goes through
 * pay, which picks a PaymentUtils variant, and results arrive as PayResultEvent posts to onEvent.
 * The finished flag, set by updateStatus, decides whether back prompts to cancel or simply closes.
 */
package com.ixvono.android.snowball.activity.rainbow;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.bean.rainbow.Order;
import com.ixvono.android.snowball.bean.rainbow.OrderStatus;
import com.ixvono.android.snowball.bean.rainbow.RainbowDetail;
import com.ixvono.android.snowball.biz.service.RainbowService;
import com.ixvono.android.snowball.biz.service.impl.RainbowServiceImpl;
import com.ixvono.android.snowball.event.OrderStatusChangedEvent;
import com.ixvono.android.snowball.event.PayResultEvent;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.utils.PaymentUtils;
import com.ixvono.android.snowball.utils.UserSession;
import com.ixvono.android.snowball.utils.ArrayUtils;

import java.math.BigDecimal;

public class RainbowOrderDetailActivity extends BaseActivity {

    /**
     * The item and the order being shown; both are set from intent parcelables when fromType is 0.
     * pay does nothing while rainbow is null.
     */
    RainbowDetail.Rainbow rainbow = null;
    Order order = null;
    String orderId;
    private PaymentUtils paymentUtils = null;
    /**
     * Read from the "from_type" extra, and -1 when it is absent. A value of 0 means the order came
     * in the intent; in that case, pressing back on an unfinished order asks before leaving.
     */
    int fromType = -1;
    private RainbowService rainbowService = null;
    UserSession userSession = null;
    /**
     * Set by updateStatus: true for canceled, expired, paid, used, refunding and refunded, and
     * false for unpaid and unknown statuses.
     */
    boolean finished = false;

    private TextView exchangeCodeTitleView;
    private TextView exchangeCodeClickView;
    private TextView exchangeCodeView;
    private SimpleDraweeView coverView;
    private TextView titleView;
    private TextView priceView;
    private TextView stateView;
    private TextView dateView;
    private TextView locationView;
    private TextView countView;
    private TextView phoneView;
    private TextView orderIdView;
    private TextView totalPriceView;
    private TextView cancelButton;
    private TextView stateMessageView;
    private TextView couponTipView;
    private FrameLayout toolbarMenu;
    private LinearLayout payToolsLayout;
    private RelativeLayout wechatPayLayout;
    private RelativeLayout alipayLayout;
    private TextView showTimeView;
    private ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rainbow_order_detail_layout);
        rainbowService = new RainbowServiceImpl(this);
        userSession = UserSession.getInstance();
        // Checked first so the activity is not registered a second time with the default bus;
        // onDestroy unregisters it.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        // Views are looked up first because loadIntentData may render at once, and initToolbar
        // wires cancelButton only after it has been found.
        initViews();
        loadIntentData();
        initToolbar();

        setOnBackListener(new OrderDetailBackListener(this));
    }

    /**
     * Asks the user to confirm abandoning the payment; only the positive button has an action,
     * while the negative one just closes the dialog.
     */
    final void showCancelDialog() {
        new android.support.v7.app.AlertDialog.Builder(RainbowOrderDetailActivity.this)
                .setMessage(R.string.cancel_order_pay)
                .setPositiveButton(R.string.ok, new CancelPayConfirmListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * The back key is always consumed: with fromType 0 and an unfinished order it opens the cancel
     * dialog instead of leaving, and otherwise it finishes. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromType == 0 && !finished) {
                showCancelDialog();
            }
            else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void initViews() {
        exchangeCodeTitleView = (TextView) findViewById(R.id.exchange_code_title);
        exchangeCodeView = (TextView) findViewById(R.id.exchange_code);
        coverView = (SimpleDraweeView) findViewById(R.id.cover);
        titleView = (TextView) findViewById(R.id.title);
        priceView = (TextView) findViewById(R.id.price);
        stateView = (TextView) findViewById(R.id.order_state);
        dateView = (TextView) findViewById(R.id.order_date);
        locationView = (TextView) findViewById(R.id.location);
        countView = (TextView) findViewById(R.id.order_mun);
        phoneView = (TextView) findViewById(R.id.order_phone);
        orderIdView = (TextView) findViewById(R.id.order_orderId);
        totalPriceView = (TextView) findViewById(R.id.order_total_price);
        couponTipView = (TextView) findViewById(R.id.order_coupon_tip);
        showTimeView = (TextView) findViewById(R.id.show_time);
        cancelButton = (TextView) findViewById(R.id.order_cancel);
        stateMessageView = (TextView) findViewById(R.id.order_state_msg);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        toolbarMenu = (FrameLayout) findViewById(R.id.toolbar_menu);
        exchangeCodeClickView = (TextView) findViewById(R.id.exchange_code_onclick);
    }

    /**
     * Only fromType 0 renders at once from the parcelables. Every other value, including the
     * missing-extra -1, shows the loading state and fetches the order by the "orderId" extra,
     * passing false as the refresh flag.
     */
    private void loadIntentData() {
        fromType = getIntent().getIntExtra("from_type", -1);
        if (fromType == 0) {
            rainbow = getIntent().getParcelableExtra("rainbow");
            order = getIntent().getParcelableExtra("order");
            showOrder();
        } else {
            showLoading();
            orderId = getIntent().getStringExtra("orderId");
            loadOrder(false);
        }
    }

    /**
     * Both rainbow and order must be non-null here, since the item block and updateStatus
     * dereference them. Status is applied after showOrderInfo so that its state message replaces
     * the order's remind text for closed states. The scroll view is revealed only once everything
     * is filled.
     */
    final void showOrder() {
        showRainbowInfo(rainbow);
        showOrderInfo(order);
        setupPayTools(order);
        updateStatus(order.getStatus());
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks the order up by the current user and orderId; GetOrderCallback receives the refresh
     * flag along with the result.
     */
    final void loadOrder(boolean refresh) {
        rainbowService.getOrder(userSession.getUserId(), orderId, new GetOrderCallback(this, refresh));
    }

    /**
     * Maps a status to its label and its buttons. Closed states hide the cancel button (PAID keeps
     * it), hide the pay tools and switch the message to the consulting-service prompt. UNPAID
     * shows the order's remind text with no icon or click handler, so the order field must be set.
     * Unknown values only set the unpaid label and clear finished.
     */
    private void updateStatus(OrderStatus status) {
        String stateText;
        switch (status) {
            case CANCELED:
                stateText = getString(R.string.canceled);
                cancelButton.setVisibility(View.GONE);
                toolbarMenu.setVisibility(View.GONE);
                showConsultingService();
                finished = true;
                break;
            case EXPIRED:
                stateText = getString(R.string.expired);
                cancelButton.setVisibility(View.GONE);
                toolbarMenu.setVisibility(View.GONE);
                showConsultingService();
                finished = true;
                break;
            case PAID:
                stateText = getString(R.string.paid);
                cancelButton.setVisibility(View.VISIBLE);
                toolbarMenu.setVisibility(View.GONE);
                showConsultingService();
                finished = true;
                break;
            case UNPAID:
                stateText = getString(R.string.unpaid);
                cancelButton.setVisibility(View.VISIBLE);
                stateMessageView.setText(order.getRemind());
                stateMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                stateMessageView.setOnClickListener(null);
                finished = false;
                break;
            case USED:
                stateText = getString(R.string.used);
                cancelButton.setVisibility(View.GONE);
                toolbarMenu.setVisibility(View.GONE);
                showConsultingService();
                finished = true;
                break;
            case REFUNDING:
                stateText = getString(R.string.refunding);
                cancelButton.setVisibility(View.GONE);
                toolbarMenu.setVisibility(View.GONE);
                showConsultingService();
                finished = true;
                break;
            case REFUNDED:
                stateText = getString(R.string.refunded);
                cancelButton.setVisibility(View.GONE);
                toolbarMenu.setVisibility(View.GONE);
                showConsultingService();
                finished = true;
                break;
            default:
                stateText = getString(R.string.unpaid);
                finished = false;
                break;
        }
        stateView.setText(stateText);
    }

    /**
     * Turns the state message into a tappable prompt with a phone icon on its left.
     */
    private void showConsultingService() {
        stateMessageView.setText(getString(R.string.consulting_service));
        stateMessageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.phone_grey, 0, 0, 0);
        stateMessageView.setOnClickListener(new ConsultingServiceClickListener(this));
    }

    /**
     * Old pay views are removed first so that repeated calls don't stack layouts. The price string
     * is compared as a BigDecimal, which ignores scale: "0" and "0.00" both count as free and get
     * the layout with consulting and commit buttons, while "12.50" gets the two payment buttons. A
     * null order leaves the menu as it was.
     */
    private void setupPayTools(Order order) {
        if (order != null) {
            toolbarMenu.removeAllViews();
            if (new BigDecimal(0).compareTo(new BigDecimal(order.getPrice())) == 0) {
                View view = View.inflate(RainbowOrderDetailActivity.this, R.layout.pay_free_tools, null);
                payToolsLayout = (LinearLayout) view.findViewById(R.id.toolbar);
                RelativeLayout commitOrderLayout = (RelativeLayout) view.findViewById(R.id.commit_order_layout);
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.consulting_service_layout);
                relativeLayout.setOnClickListener(new FreeConsultingServiceClickListener(this));
                commitOrderLayout.setOnClickListener(new FreeCommitOrderClickListener(this));
                toolbarMenu.addView(view);
            } else {
                View view = View.inflate(RainbowOrderDetailActivity.this, R.layout.pay_tools, null);
                payToolsLayout = (LinearLayout) view.findViewById(R.id.toolbar);
                wechatPayLayout = (RelativeLayout) view.findViewById(R.id.alipay_wechat);
                alipayLayout = (RelativeLayout) view.findViewById(R.id.alipay_zfb);
                toolbarMenu.addView(view);
                wechatPayLayout.setOnClickListener(new WechatPayClickListener(this));
                alipayLayout.setOnClickListener(new AlipayClickListener(this));
            }
        }
    }

    /**
     * The exchange-code title, value and action are shown together only when the order has a code.
     * The orderId field is overwritten from the order here, and cancelOrder and onPayFailed later
     * rely on it.
     */
    private void showOrderInfo(Order order) {
        if (order != null) {
            if (!TextUtils.isEmpty(order.getExchangeCode())) {
                exchangeCodeTitleView.setVisibility(View.VISIBLE);
                exchangeCodeView.setVisibility(View.VISIBLE);
                exchangeCodeClickView.setVisibility(View.VISIBLE);
                exchangeCodeView.setText(order.getExchangeCode());
                exchangeCodeView.setOnClickListener(new ExchangeCodeClickListener(this, order));
                exchangeCodeClickView.setOnClickListener(new ExchangeCodeActionClickListener(this,order));
            } else {
                exchangeCodeTitleView.setVisibility(View.GONE);
                exchangeCodeView.setVisibility(View.GONE);
                exchangeCodeClickView.setVisibility(View.GONE);
            }
            stateMessageView.setText(order.getRemind());
            orderId = order.getOrderId();
            orderIdView.setText(orderId);
            countView.setText(String.valueOf(order.getCount()));
            phoneView.setText(order.getPhone());
            totalPriceView.setText(getString(R.string.total_price,order.getPrice()));
            // The coupon tip is hidden for an empty string or a zero amount such as "0.0"; any
            // other amount, for example "5", is shown through the price_coupon text.
            if (TextUtils.isEmpty(order.getCouponPrice())) {
                couponTipView.setVisibility(View.GONE);
            } else if (new BigDecimal(0).compareTo(new BigDecimal(order.getCouponPrice())) == 0) {
                couponTipView.setVisibility(View.GONE);
            } else {
                couponTipView.setVisibility(View.VISIBLE);
                couponTipView.setText(getString(R.string.price_coupon, order.getCouponPrice()));
            }
            showTimeView.setText(order.getShowtime());
        }
    }

    /**
     * The location row is hidden when there is no address. With an address, the map icon and click
     * handler are added only when a location exists and reports itself valid; otherwise both are
     * cleared so that an old handler does not linger.
     */
    private void showRainbowInfo(RainbowDetail.Rainbow rainbow) {
        titleView.setText(rainbow.getTitle());
        priceView.setText(getString(R.string.price_order, rainbow.getDiscountPrice()));
        dateView.setText(rainbow.getShowTime());
        if (TextUtils.isEmpty(rainbow.getAddress())) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(rainbow.getAddress());
            if (rainbow.getLocation() != null && rainbow.getLocation().isValid()) {
                locationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rainbow_detail_location, 0, R.drawable.ic_rainbow_detail_map, 0);
                locationView.setOnClickListener(new LocationClickListener(this, rainbow));
            } else {
                locationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rainbow_detail_location, 0, 0, 0);
                locationView.setOnClickListener(null);
            }
        }

        // coverUrl is preferred; otherwise the first entry of covers is used, and with neither no
        // image is requested. The click listener is attached in every case.
        if (!TextUtils.isEmpty(rainbow.getCoverUrl())) {
            ImageLoader.load(rainbow.getCoverUrl(), coverView);
        } else {
            if (!ArrayUtils.isEmpty(rainbow.getCovers())) {
                ImageLoader.load(rainbow.getCovers()[0], coverView);
            }
        }
        coverView.setOnClickListener(new CoverClickListener(this, rainbow));
    }

    private void initToolbar() {
        setToolbarTitle(R.string.order_detail);
        cancelButton.setOnClickListener(new CancelOrderClickListener(this));
    }

    /**
     * Cancels by the orderId field, so that field must already hold the shown order's id.
     */
    final void cancelOrder() {
        rainbowService.cancelOrder(userSession.getUserId(), orderId, new CancelOrderCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    final void onPaySuccess() {
        new PaySuccessTask(this).execute();
    }

    /**
     * Tells other event listeners that the order is still unpaid, then redraws this screen in that
     * state.
     */
    void onPayFailed() {
        de.greenrobot.event.EventBus.getDefault().post(new OrderStatusChangedEvent(OrderStatus.UNPAID, orderId));
        updateStatus(OrderStatus.UNPAID);
    }

    /**
     * Result code 0 is treated as success and -2 as failure; any other code leaves the screen
     * unchanged.
     */
    public void onEvent(PayResultEvent event) {
        switch (event.getResultCode()) {
            case 0:
                onPaySuccess();
                break;
            case -2:
                onPayFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Given to each PaymentUtils instance created in pay.
     */
    Handler handler = new PayResultHandler(this);

    /**
     * Type 2 uses the wechat client, 1 uses alipay, and any other value uses the direct path. If
     * the wechat client is missing, the order is marked unpaid, a toast is shown and no payment
     * starts. The order's id and coupon id are sent, so order must be set as well as rainbow.
     */
    void pay(int payType) {
        if (rainbow != null) {
            if (payType == 2) {
                try {
                    paymentUtils = PaymentUtils.createWechat(RainbowOrderDetailActivity.this, handler);
                } catch (PaymentUtils.ClientNotInstalledException e) {
                    onPayFailed();
                    Toast.makeText(RainbowOrderDetailActivity.this, R.string.is_not_install_wechat, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (payType == 1){
                paymentUtils = PaymentUtils.createAlipay(RainbowOrderDetailActivity.this, handler);
            }else {
                paymentUtils = PaymentUtils.createDirect(RainbowOrderDetailActivity.this, handler);
            }
            paymentUtils.payRainbow(order.getOrderId(),order.getCouponId());
        }
    }
}
