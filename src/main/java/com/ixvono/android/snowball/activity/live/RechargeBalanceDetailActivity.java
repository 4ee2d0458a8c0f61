/*
 * Lets the user top up the red-packet balance. onCreate shows the cached session balance,
 * refreshes it and loads the offered amounts into a three-column grid. A pay button hands
 * AmountAdapter's selected amount to PaymentUtils for Alipay or WeChat. Alipay outcomes come back
 * as messages on PayHandler, and WeChat outcomes as a PayResultEvent on EventBus. Both reach
 * showPayResult, which after a payment refreshes the balance and posts RechargeEvent.
 */
package com.ixvono.android.snowball.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.live.Amount;
import com.ixvono.android.snowball.biz.service.RedPacketService;
import com.ixvono.android.snowball.biz.service.impl.RedPacketServiceImpl;
import com.ixvono.android.snowball.event.PayResultEvent;
import com.ixvono.android.snowball.event.RechargeEvent;
import com.ixvono.android.snowball.sdk.model.PayResult;
import com.ixvono.android.snowball.utils.PaymentUtils;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Tops up the wallet that red packets are given from: shows the balance and the amounts on offer,
 * and pays the chosen one with Alipay or WeChat. Once paid, the balance is fetched again and the
 * other screens hear of the top-up.
 */
public class RechargeBalanceDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView balanceView;
    AmountAdapter adapter;
    RedPacketService redPacketService;
    /**
     * Created once in onCreate and handed to every PaymentUtils instance, so all payment progress
     * and results come back to this activity.
     */
    private Handler payHandler;

    /**
     * The screen needs no extras, so callers only pass a context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeBalanceDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_balance);
        setToolbarTitle(R.string.recharge);
        redPacketService = new RedPacketServiceImpl(this);
        payHandler = new PayHandler(this);
        // Registered before any payment can start, so a WeChat PayResultEvent is not missed.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        balanceView = (TextView) findViewById(R.id.balance);
        RecyclerView amountList = (RecyclerView) findViewById(R.id.amount_list);
        amountList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AmountAdapter(this);
        amountList.setAdapter(adapter);
        findViewById(R.id.pay_alipay).setOnClickListener(this);
        findViewById(R.id.pay_wechat).setOnClickListener(this);

        // The cached session value shows at once. refreshBalance(false) then replaces it without
        // posting RechargeEvent, since nothing was paid.
        showBalance(UserSession.getInstance().getBalance());
        refreshBalance(false);
        // The offered amounts are loaded once. A null list leaves the grid empty, and a failure
        // only shows a toast.
        redPacketService.getRedPacketCenter(UserSession.getInstance().getUserId(), new NetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(NetResponse response) {
                List<Amount> amounts = (List<Amount>) response.getModel("data");
                if (amounts != null) {
                    adapter.addAll(amounts);
                }
            }

            @Override
            public void onFailure(NetError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both pay buttons share this handler. Without a chosen amount, nothing is paid.
        Amount amount = adapter.selected;
        if (amount == null) {
            Toast.makeText(this, R.string.choose_recharge_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        PaymentUtils payment;
        if (v.getId() == R.id.pay_wechat) {
            try {
                // Only the WeChat path can stop here, when its client is not installed; the Alipay
                // path is created without such a check.
                payment = PaymentUtils.createWechat(this, payHandler);
            } catch (PaymentUtils.ClientNotInstalledException e) {
                Toast.makeText(this, R.string.is_not_install_wechat_1, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            payment = PaymentUtils.createAlipay(this, payHandler);
        }
        // Money, description and id all come from the same chosen Amount, so the tile the user
        // tapped decides what is charged.
        payment.topup(amount.getMoney(), amount.getDesc(), amount.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * WeChat's answer, which wxapi.WXPayEntryActivity posts: 0 paid, -2 cancelled, else failed.
     */
    public void onEvent(PayResultEvent event) {
        showPayResult(event.getCode() == 0, event.getCode() == -2, event.getMessage());
    }

    /**
     * A payment's outcome: paid (the balance is fetched again), cancelled, or failed with the
     * payer's message.
     */
    final void showPayResult(boolean paid, boolean cancelled, String message) {
        if (paid) {
            Toast.makeText(this, R.string.pay_success, Toast.LENGTH_SHORT).show();
            refreshBalance(true);
        } else if (cancelled) {
            Toast.makeText(this, R.string.pay_canceled, Toast.LENGTH_SHORT).show();
        } else {
            // TextUtils.isEmpty is true for null as well as "", so a missing message falls back to
            // the generic pay_failed text.
            Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.pay_failed) : message, Toast.LENGTH_SHORT).show();
        }
    }

    final void showBalance(String balance) {
        // Called both with the cached session value and with fresh server replies.
        balanceView.setText(getString(R.string.balance_s, balance));
    }

    /**
     * Asks the server for the balance; after a payment the other screens are told of the top-up.
     */
    final void refreshBalance(final boolean paid) {
        redPacketService.topupBalance(true, new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                String balance = (String) response.getModel("data");
                // The session copy is updated even while the screen is finishing, so later readers
                // get the new balance.
                UserSession.getInstance().setBalance(balance);
                if (!isFinishing()) {
                    showBalance(balance);
                }
                // RechargeEvent is posted only for a refresh after a payment, and only after the
                // new balance is in the session.
                if (paid) {
                    EventBus.getDefault().post(new RechargeEvent());
                }
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
    }

    /**
     * The messages PaymentUtils sends while paying.
     */
    private static class PayHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a closed activity in memory. A
         * collected or finishing activity makes handleMessage return early.
         */
        private final WeakReference<RechargeBalanceDetailActivity> activityRef;

        PayHandler(RechargeBalanceDetailActivity activity) {
            activityRef = new WeakReference<RechargeBalanceDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RechargeBalanceDetailActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case PaymentUtils.TYPE_ALIPAY: {
                    // msg.obj holds the raw Alipay result string, which PayResult parses into a
                    // status and a message.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();
                    String status = payResult.getResultStatus();
                    // Status "9000" or "8000" is passed as paid and "6001" as cancelled; any other
                    // status is passed as a failure with the parsed message.
                    activity.showPayResult(TextUtils.equals(status, "9000") || TextUtils.equals(status, "8000"),
                            TextUtils.equals(status, "6001"), payResult.getMessage());
                    break;
                }
                case PaymentUtils.TYPE_DIRECT:
                    // TYPE_DIRECT shows the loading indicator and MSG_FINISH hides it. Any other
                    // message code is ignored.
                    activity.showLoading();
                    break;
                case PaymentUtils.MSG_FINISH:
                    activity.hideLoading();
                    break;
            }
        }
    }

    /**
     * The amounts on offer; the tapped one is chosen.
     */
    static class AmountAdapter extends BaseRecyclerAdapter<Amount> {
        /**
         * The chosen amount, compared by identity when rows bind. It stays null until the first
         * tap, which is what makes onClick refuse to pay.
         */
        Amount selected;

        AmountAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AmountViewHolder(inflate(parent, R.layout.recharge_amount_item));
        }

        class AmountViewHolder extends BaseViewHolder implements View.OnClickListener {
            final TextView amountView;
            /**
             * Set on every bind, because a recycled holder shows a different amount each time.
             */
            Amount amount;

            AmountViewHolder(View itemView) {
                super(itemView);
                amountView = (TextView) itemView.findViewById(R.id.amount);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bindData(Amount data, int position) {
                amount = data;
                amountView.setText(data.getDesc());
                // Only the row holding the very object stored in selected is highlighted.
                itemView.setSelected(data == selected);
            }

            @Override
            public void onClick(View view) {
                selected = amount;
                // Every row is rebound, so the previous selection loses its highlight and the
                // tapped row gains it.
                notifyDataSetChanged();
            }
        }
    }
}
