/*
 * Shows the anchor's withdrawable income and the paged income history. onCreate wires the views
 * and a RedPacketService; loadIncome then fetches the balance while the record list starts
 * refreshing. onRefresh and onLoadMore move the page counter, and loadRecords fetches that page. A
 * tap on withdraw sends the whole current income, then reloads both the balance and the list. The
 * balance field is shared between these paths: it is null until the first reply, and the withdraw
 * tap does nothing while it is null.
 */
package com.ixvono.android.snowball.activity.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gelitenight.superrecyclerview.SuperRecyclerView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.live.adapter.ProfitAdapter;
import com.ixvono.android.snowball.bean.live.Balance;
import com.ixvono.android.snowball.bean.live.Recharge;
import com.ixvono.android.snowball.biz.service.RedPacketService;
import com.ixvono.android.snowball.biz.service.impl.RedPacketServiceImpl;
import com.ixvono.android.snowball.utils.UserSession;
import com.zank.lib.net.NetCallback;
import com.zank.lib.net.NetResponse;
import com.zank.lib.net.error.NetError;

import java.util.List;

/**
 * The anchor's live income: what can be withdrawn (to the bound WeChat account), the share the
 * anchor keeps, and the income records, newest first, page by page.
 */
public class InComeDetailActivity extends BaseActivity implements View.OnClickListener, SuperRecyclerView.OnLoadDataListener {

    /**
     * Records asked for per page. Pages are numbered from 1, since onRefresh resets the counter to
     * 1.
     */
    private static final int PAGE_SIZE = 20;

    TextView incomeView;
    TextView percentView;
    TextView withdrawView;
    SuperRecyclerView recordList;
    ProfitAdapter adapter;
    RedPacketService redPacketService;
    Balance balance;
    /**
     * The page last requested. onRefresh sets it to 1 and onLoadMore advances it before
     * loadRecords reads it.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        setToolbarTitle(R.string.income_detail);
        redPacketService = new RedPacketServiceImpl(this);

        incomeView = (TextView) findViewById(R.id.income);
        percentView = (TextView) findViewById(R.id.percent);
        withdrawView = (TextView) findViewById(R.id.withdraw);
        withdrawView.setOnClickListener(this);
        recordList = (SuperRecyclerView) findViewById(R.id.super_recycler_view);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProfitAdapter(this);
        recordList.setAdapter(adapter);
        recordList.setOnLoadDataListener(this);

        loadIncome();
        // The balance request and the list refresh are started together and complete independently
        // of each other.
        recordList.startRefreshing(true, false);
    }

    final void loadIncome() {
        redPacketService.incomeInfo(UserSession.getInstance().getUserId(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                // Stored before the finishing check, so a later withdraw tap can use it. A null
                // reply leaves the views as they were and keeps withdraw a no-op.
                balance = (Balance) response.getModel("data");
                if (isFinishing() || balance == null) {
                    return;
                }
                incomeView.setText(getString(R.string.income_s, balance.getIncome()));
                percentView.setText(getString(R.string.income_percent, balance.getPercent()));
                // a locked income can't be withdrawn yet
                withdrawView.setEnabled(!balance.getLocked());
            }

            @Override
            public void onFailure(NetError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (balance == null) {
            return;
        }
        showLoading();
        // The whole income from the latest balance reply is sent; no partial amount can be chosen
        // here.
        redPacketService.withdraw(balance.getIncome(), new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                Toast.makeText(getApplicationContext(), R.string.withdraw_success, Toast.LENGTH_SHORT).show();
                // A withdrawal changes both the balance and the history, so both are reloaded.
                loadIncome();
                recordList.startRefreshing(false, true);
            }

            @Override
            public void onFailure(NetError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(boolean isCancel) {
                // Runs whether the request succeeded, failed or was cancelled, so the loading
                // shown before the request never stays up.
                hideLoading();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadRecords();
    }

    private void loadRecords() {
        // The page is captured so that the reply is handled for the page it asked for, even if
        // another refresh or load-more changes page while the request is in flight.
        final int loading = page;
        redPacketService.getIncomeHistoryByUid(UserSession.getInstance().getUserId(), loading, PAGE_SIZE, new NetCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(NetResponse response) {
                List<Recharge> records = (List<Recharge>) response.getModel("data");
                // A reply for page 1 replaces the list; replies for later pages append to it.
                if (loading == 1) {
                    adapter.clear();
                }
                if (records != null && !records.isEmpty()) {
                    adapter.addAll(records);
                } else {
                    // Even with nothing to add, the adapter is notified so the list redraws after
                    // the request.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(NetError error) {
                // A failed load-more is undone so the next one asks for the same page again. For
                // example, page goes from 2 to 3, the request fails, page returns to 2, and the
                // next onLoadMore retries page 3. If a refresh has since reset page to 1, loading
                // (3) no longer equals page, so page is left alone.
                if (loading > 1 && page == loading) {
                    page--;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
