/*
 * Shows the VIP purchase screen: a fixed two-item perk grid, a list of purchasable plans, and an
 * agreement link and rank area that open web pages. onCreate registers with EventBus, queues a
 * load message, binds the views, fills the perk grid and then requests the plan store and the VIP
 * info from UserVipServiceImpl. VipStoreCallback, VipZhInfoCallback, BuyVipClickListener and
 * VipZhHandler are all built with this activity and use its package-visible fields, such as
 * purchaseVipList, vipInfo and the views. initBuyVipList draws purchaseVipList. Payment results
 * arrive in onEvent and are turned into handler messages. onDestroy unregisters from EventBus and
 * drops queued load and failure messages.
 */
package com.ixvono.android.snowball.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.AdActivity;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.adapter.BaseRecyclerAdapter;
import com.ixvono.android.snowball.bean.PurchaseVip;
import com.ixvono.android.snowball.bean.VipFunction;
import com.ixvono.android.snowball.bean.VipInfoBean;
import com.ixvono.android.snowball.bean.VipInfoTipBean;
import com.ixvono.android.snowball.biz.service.UserVipService;
import com.ixvono.android.snowball.biz.service.impl.UserVipServiceImpl;
import com.ixvono.android.snowball.event.PayResultEvent;
import com.ixvono.android.snowball.utils.ImageLoader;
import com.ixvono.android.snowball.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class VipZhActivity extends BaseActivity implements View.OnClickListener {

    TextView vipInfoText;
    TextView vipInfoText2;

    /**
     * Codes queued on VipZhHandler; what each one does is decided by that handler.
     */
    static final int MSG_PAY_SUCCESS = 22;
    static final int MSG_LOAD = 23;
    static final int MSG_PAY_FAILED = 24;
    public ViewGroup vipContent;
    SimpleDraweeView avatarView;
    private LayoutInflater inflater;
    View rankMainLayout;
    View mainLayout;
    TextView startTextRank;
    TextView endTextRank;
    TextView startMunRank;
    TextView centerMunRank;
    TextView endMunRank;
    private ViewGroup buyVipContainer;
    LoadingDialog loadingDialog = null;
    private TextView agreementText;
    private String vipTitle;
    private String vipDesc;
    private String vipAgreement;
    private String vipLevelName;
    private List<VipFunction> vipFunctions;
    ProgressBar progressBar;
    ImageView profileVipIcon;
    TextView buyTextTip;
    TextView rankTextTip;
    Handler handler = new VipZhHandler(this);
    VipInfoBean vipInfo;
    int[] rankThresholds = new int[]{0, 1200, 3600, 7200, 12000, 21600, 64800};
    List<VipInfoTipBean> tipBeans = null;
    List<VipInfoTipBean> secondaryTipBeans = null;
    /**
     * This same list instance is handed to PurchaseVipAdapter, which keeps its own reference.
     * Entries must therefore be added to it rather than the field being reassigned, or the adapter
     * will keep showing the old list.
     */
    List<PurchaseVip> purchaseVipList = new ArrayList<>();

    /**
     * EventBus calls this method by its name for each posted PayResultEvent. A code of -2 becomes
     * the failure message, 0 becomes the success message, and any other code is ignored. Sending a
     * message lets the handler's looper run the reaction rather than the posting thread.
     */
    public void onEvent(PayResultEvent event) {
        switch (event.getCode()) {
            case -2:
                handler.sendEmptyMessage(MSG_PAY_FAILED);
                break;
            case 0:
                handler.sendEmptyMessage(MSG_PAY_SUCCESS);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_main);
        // Registered here and unregistered in onDestroy, so onEvent can only fire between those
        // two calls.
        EventBus.getDefault().register(this);
        handler.sendEmptyMessage(MSG_LOAD);
        inflater = LayoutInflater.from(this);
        // Both lists must exist before initTipList adds entries to tipBeans.
        tipBeans = new ArrayList<>();
        secondaryTipBeans = new ArrayList<>();
        setupTitle();
        // initViews must run first, because initTipList needs vipContent and setClickListeners
        // needs agreementText and rankMainLayout; otherwise a NullPointerException would follow.
        initViews();
        initTipList();
        loadVipData();
        setClickListeners();
    }

    final void loadVipData() {
        UserVipService userService = new UserVipServiceImpl(VipZhActivity.this);
        // The store request is issued before the info request, but the code does not fix the order
        // in which their callbacks arrive.
        userService.getVipStore(new VipStoreCallback(VipZhActivity.this));
        userService.getVIPInfo(new VipZhInfoCallback(VipZhActivity.this));
    }

    private void initViews() {
        profileVipIcon = (ImageView) findViewById(R.id.ic_profile_vip);
        buyTextTip = (TextView) findViewById(R.id.buy_text_tip);
        rankTextTip = (TextView) findViewById(R.id.rank_text_info_tip);
        vipInfoText = (TextView) findViewById(R.id.vip_info_text);
        vipInfoText2 = (TextView) findViewById(R.id.vip_info_text2);
        rankMainLayout = findViewById(R.id.rank_main_layout);
        startTextRank = (TextView) findViewById(R.id.start_text_rank);
        endTextRank = (TextView) findViewById(R.id.end_text_rank);
        startMunRank = (TextView) findViewById(R.id.start_mun_rank);
        centerMunRank = (TextView) findViewById(R.id.center_mun_rank);
        endMunRank = (TextView) findViewById(R.id.end_mun_rank);
        mainLayout = findViewById(R.id.main_layout);
        avatarView = (SimpleDraweeView) findViewById(R.id.iv_vip_avatar);
        vipContent = (ViewGroup) findViewById(R.id.vip_content);
        buyVipContainer = (ViewGroup) findViewById(R.id.buy_vip_content);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        agreementText = (TextView) findViewById(R.id.vip_agreement_text);
        // highlight characters 10..18 of the agreement text
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementText.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(16, 131, 255));
        // The span end is exclusive, so it colours the characters at indexes 10 through 17 (eight
        // characters) in a blue. The agreement text must be at least 18 characters long, or
        // setSpan throws an IndexOutOfBoundsException.
        builder.setSpan(foregroundColorSpan, 10, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(builder);

    }

    final void initBuyVipList() {
        if (buyVipContainer != null) {
            // Each call clears the container and builds a new RecyclerView and adapter, so calling
            // it again replaces the plan list instead of stacking a second one.
            buyVipContainer.removeAllViews();
            RecyclerView recycleView = new RecyclerView(this);
            buyVipContainer.addView(recycleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final Drawable divider = android.support.v4.content.ContextCompat.getDrawable(getActivityContext(), R.drawable.list_divider);
            recycleView.addItemDecoration(new com.gelitenight.superrecyclerview.DividerDecoration(divider));
            recycleView.setHasFixedSize(true);
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            final PurchaseVipAdapter adapter = new PurchaseVipAdapter(this, purchaseVipList);
            // BuyVipClickListener is given this activity, so taps on a plan are handled through
            // the activity's state.
            adapter.setOnItemClickListener(new BuyVipClickListener(this));
            recycleView.setAdapter(adapter);
        }
    }

    private void initTipList() {
        // The two perks are fixed, and each cover is set from a drawable resource id rather than a
        // remote address.
        VipInfoTipBean bean = new VipInfoTipBean();
        bean.setCoverUrl(R.drawable.vip_red_name);
        bean.setTitle(getString(R.string.red_name));
        VipInfoTipBean bean2 = new VipInfoTipBean();
        bean2.setCoverUrl(R.drawable.vip_icon);
        bean2.setTitle(getString(R.string.expression));
        tipBeans.add(bean);
        tipBeans.add(bean2);
        // If the layout has no vipContent, the grid is skipped, but tipBeans is still filled.
        if (vipContent != null) {
            vipContent.removeAllViews();
            RecyclerView recycleView = new RecyclerView(this);
            vipContent.addView(recycleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With two columns and at most two items, the perks fill one row.
            recycleView.setLayoutManager(new GridLayoutManager(this, 2));
            final TipAdapter adapter = new TipAdapter(this, tipBeans);
            recycleView.setAdapter(adapter);
        }
    }

    private void setClickListeners() {
        agreementText.setOnClickListener(this);
        rankMainLayout.setOnClickListener(this);
    }

    protected void setupTitle() {
        setTitleText(R.string.vip_setting);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(MSG_LOAD);
            handler.removeMessages(MSG_PAY_FAILED);
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is created for every click, but it is started only for the two ids handled
        // below.
        Intent intent = new Intent(this, AdActivity.class);
        switch (v.getId()) {
            case R.id.vip_agreement_text:
                // If vipInfo has not arrived yet, AdActivity still opens, just without a "url"
                // extra.
                if (vipInfo != null) {
                    intent.putExtra("url", vipInfo.getZank_agreement());
                }
                startActivity(intent);
                break;
            case R.id.rank_main_layout:
                if (vipInfo != null) {
                    intent.putExtra("url", vipInfo.getVip_level_desc());
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Static, so it holds no reference to the activity beyond the context it is given.
     */
    private static class PurchaseVipAdapter extends BaseRecyclerAdapter<PurchaseVip> {

        private Context context;
        private List<PurchaseVip> purchaseVips;

        @Override
        public BaseRecyclerAdapter<PurchaseVip>.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, so every row uses the same layout.
            return inflateViewHolder(parent, viewType);
        }

        public PurchaseVipAdapter(Context context, List<PurchaseVip> purchaseVips) {
            super(context, purchaseVips);
            this.context = context;
            this.purchaseVips = purchaseVips;
        }

        public BaseRecyclerAdapter<PurchaseVip>.BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.buy_vip_list_item, parent, false);
            return new PurchaseVipViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list reference, so it follows changes made to
            // purchaseVipList once the adapter is notified of them.
            return purchaseVips.size();

        }

        /**
         * An inner class, so bind can reach the adapter's context through PurchaseVipAdapter.this.
         */
        protected class PurchaseVipViewHolder extends BaseRecyclerAdapter<PurchaseVip>.BaseViewHolder {
            TextView monthText;
            TextView discountText;

            public PurchaseVipViewHolder(View itemView) {
                super(itemView);
                monthText = (TextView) itemView.findViewById(R.id.buy_vip_month);
                discountText = (TextView) itemView.findViewById(R.id.buy_vip_discount);
            }

            @Override
            public void bind(PurchaseVip purchaseVip, int position) {
                super.bind(purchaseVip, position);
                // The two view strings are joined with no separator, so "12 months" and "30" would
                // give "12 months30".
                monthText.setText(purchaseVip.getDuration_view() + purchaseVip.getPrice_view());
                // TextUtils.isEmpty is true for both null and "". In either case only the
                // original-price line is shown; otherwise the description follows it after a
                // full-width comma.
                if (TextUtils.isEmpty(purchaseVip.getDesc())) {
                    discountText.setText(PurchaseVipAdapter.this.context.getString(R.string.original_price, purchaseVip.getOriginal_price_view()));
                } else {
                    discountText.setText(PurchaseVipAdapter.this.context.getString(R.string.original_price, purchaseVip.getOriginal_price_view()) + "，" + purchaseVip.getDesc());
                }

            }
        }
    }

    private static class TipAdapter extends BaseRecyclerAdapter<VipInfoTipBean> {

        @Override
        public BaseRecyclerAdapter<VipInfoTipBean>.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public TipAdapter(Context context, List<VipInfoTipBean> prize) {
            super(context, prize);
        }

        public BaseRecyclerAdapter<VipInfoTipBean>.BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_circle_item, parent, false);
            return new TipViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Caps the grid at two cells, however many tips the list holds; an empty list shows
            // none.
            return Math.min(super.getItemCount(), 2);

        }

        protected class TipViewHolder extends BaseRecyclerAdapter<VipInfoTipBean>.BaseViewHolder {
            SimpleDraweeView coverView;
            TextView nameText;

            public TipViewHolder(View itemView) {
                super(itemView);
                coverView = (SimpleDraweeView) itemView.findViewById(R.id.cover);
                nameText = (TextView) itemView.findViewById(R.id.name);
            }

            @Override
            public void bind(VipInfoTipBean data, int position) {
                super.bind(data, position);
                // Passes whatever the bean holds as its cover to ImageLoader; initTipList fills it
                // with drawable resource ids.
                ImageLoader.displayImage(data.getCoverUrl(), coverView);
                nameText.setText(data.getTitle());
            }
        }
    }
}
