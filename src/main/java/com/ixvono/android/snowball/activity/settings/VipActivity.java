/*
 * Shows the member-center screen with a label for the current VIP status, then asks
 * UserVipServiceImpl for the member's VIP info. The activity queues a refresh message on a
 * VipMessageHandler, sets its title and binds its views, then sets the member label and starts the
 * request with a VipResultListener. The handler and the listener are both built with this activity
 * and work through its public views, dialog and string fields. onRequestFinished queues the
 * timeout message, and onDestroy drops any refresh or timeout messages still queued.
 */
package com.ixvono.android.snowball.activity.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.BaseActivity;
import com.ixvono.android.snowball.activity.VipMessageHandler;
import com.ixvono.android.snowball.activity.VipResultListener;
import com.ixvono.android.snowball.bean.VipFunction;
import com.ixvono.android.snowball.bean.VipInfoBean;
import com.ixvono.android.snowball.biz.service.UserVipService;
import com.ixvono.android.snowball.biz.service.impl.UserVipServiceImpl;
import com.ixvono.android.snowball.utils.UserSession;

import java.util.List;

public class VipActivity extends BaseActivity {

    TextView vipNameView;
    TextView vipImageView;
    private TextView vipLevelView;
    private LinearLayout vipLayout;
    private String vipTitle;
    private String vipSubtitle;
    private String vipDesc;
    private List<VipFunction> vipFunctions;
    private static final int MSG_FIRST = 2;
    /**
     * Message codes sent with sendEmptyMessage; what each one does is decided by
     * VipMessageHandler.
     */
    private static final int MSG_REFRESH = 3;
    private static final int MSG_TIMEOUT = 4;
    /**
     * Built with this activity, so it can reach the public fields below while handling messages.
     */
    public Handler handler = new VipMessageHandler(this);
    VipInfoBean vipInfo;
    public TextView greetingView;
    public TextView memberInfoView;
    public AlertDialog loadingDialog;
    /**
     * The member-center answer, as VipResultListener copies it here.
     */
    public String vipStatus;
    public String overDay;
    public String license;
    public String workerAnt;
    public List vipInfoList;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip);
        // sendEmptyMessage only queues the message and never handles it inline, so the views are
        // bound before the handler can see it.
        handler.sendEmptyMessage(MSG_REFRESH);
        setupTitle();
        initViews();
        // Must come after initViews, because it writes to vipNameView and would throw a
        // NullPointerException if that field were still null.
        updateMemberTitle();
    }

    private void updateMemberTitle() {
        // Only a status of exactly 1 gets the VIP label; every other value, including 0 and
        // negative values, shows the ordinary-member label.
        if (UserSession.getInstance().getVipStatus() == 1) {
            vipNameView.setText(R.string.vip_member);
        } else {
            vipNameView.setText(R.string.ordinary_member);
        }
        // Each call creates a new service bound to this activity, and the result reaches the
        // activity only through the listener.
        UserVipService userService = new UserVipServiceImpl(VipActivity.this);

        userService.getVIPInfo(new VipResultListener(VipActivity.this));
    }

    private void initViews() {
        vipLayout = (LinearLayout) findViewById(R.id.vip_li);
        vipImageView = (TextView) findViewById(R.id.vip_img);
        vipNameView = (TextView) findViewById(R.id.vip_name);
        greetingView = (TextView) findViewById(R.id.vip_greeting);
        memberInfoView = (TextView) findViewById(R.id.vip_member_info);

    }


    /**
     * Hides the loading dialog once the request ends, whatever its outcome.
     */
    public void onRequestFinished() {
        // Goes through the handler, so the work runs when its looper dispatches the message rather
        // than inside the caller's stack.
        handler.sendEmptyMessage(MSG_TIMEOUT);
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
        // Removing the queued messages stops them from being handled after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH);
            handler.removeMessages(MSG_TIMEOUT);
        }
    }

}
