/*
 * Drives the member center and the VIP store under Robolectric against an ApiServer, with a
 * freshly logged-in user for every test. Payments are looked up by uid and kind "vip", and
 * Shop.markPaid turns a payment paid on the server. The tests check that the standing shown
 * follows the server's payment, not the result the pay app reports. openStore opens the store and
 * waits until it shows the user's standing. payFirstPlanWith taps the first plan and a pay
 * channel, then waits for the outcome toast. The WeChat install flag that a test sets is put back
 * after every test.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;
import com.ixvono.android.snowball.activity.settings.VipActivity;
import com.ixvono.android.snowball.activity.settings.VipZhActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import apiserver.Shop;

/**
 * The VIP job: the member center shows the standing the server keeps, and buying a plan makes a
 * payment on the server that leaves the user as he was until the payment is made.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    /**
     * All three fields are set before every test; login's token is used to buy through the API the
     * way another device would.
     */
    private ApiServer server;
    private JsonObject login;
    private Object uid;

    @Before
    public void logIn() throws Exception {
        server = ApiServer.start();
        String phone = TestAccounts.newPhone();
        login = TestAccounts.loggedInOnThePhone(phone, "secret");
        uid = server.findOne("user", "phoneNumber", phone).get("uid");
        Start.launch();
    }

    @Test
    public void memberCenterShowsTheStandingTheServerKeeps() throws Exception {
        // Goes from the mine tab into the member center, which greets an ordinary member before
        // anything is bought.
        Start.step("tap:rb_my");
        Start.step("tap:vip_li");
        assertEquals(string(R.string.say_hello_ordinary_member), text(R.id.vip_greeting));

        // a month bought and paid elsewhere (another device)
        TestAccounts.call("api/user/user/buyVIP", "token=" + login.get("auth_token").getAsString()
                + "&subject=1&total_fee=30&trade_platform=alipay");
        // Looks up the trade number the purchase above just made and marks it paid on the server,
        // so the user holds a month.
        Shop.markPaid(server, Shop.lastTradeNo(server, "vip", "1"));
        // The user row's workerAnt is set directly; the member center must show it as the text
        // "1500".
        server.findOne("user", "uid", uid).put("workerAnt", 1500);
        // Going back and reopening the member center makes it read the server's standing again.
        Start.step("back");
        Start.step("tap:vip_li");

        assertTrue(Start.current() instanceof VipActivity);
        assertEquals(string(R.string.say_hello_vip_member), text(R.id.vip_greeting));
        // The month bought above shows as 30 days left.
        assertEquals("会员还剩 30 天", text(R.id.vip_member_info));
        assertEquals("1500", ((VipActivity) Start.current()).workerAnt);
    }

    @Test
    public void buyingAPlanLeavesAnUnpaidPaymentUntilItIsPaid() throws Exception {
        openStore();
        assertEquals("1个月￥30", text(R.id.buy_vip_month));

        // The first channel ends in a canceled payment here, yet the server still keeps one unpaid
        // payment of "30" for the plan.
        payFirstPlanWith(R.id.first_option, R.string.pay_canceled);

        List<Map<String, Object>> payments = server.find("payment", "uid", uid, "kind", "vip");
        assertEquals(1, payments.size());
        assertEquals(false, payments.get(0).get("paid"));
        assertEquals("30", payments.get(0).get("amount"));
        assertEquals(string(R.string.not_vip_member), text(R.id.vip_info_text));

        // Marking that payment paid and reopening the store changes the standing shown to member.
        Shop.markPaid(server, (String) payments.get(0).get("tradeNo"));
        Start.step("back");
        openStore();
        assertEquals(string(R.string.vip_member), text(R.id.vip_info_text));
    }

    @Test
    public void alipayReportingSuccessDoesNotMakeVipWithoutTheServersPayment() throws Exception {
        openStore();
        // The next Alipay result is one the app takes as success, as the pay_success toast below
        // confirms.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");

        payFirstPlanWith(R.id.first_option, R.string.pay_success);

        // The server's payment stays unpaid, so the store still shows no membership despite the
        // reported success.
        assertEquals(false, server.findOne("payment", "uid", uid, "kind", "vip").get("paid"));
        assertEquals(string(R.string.not_vip_member), text(R.id.vip_info_text));
    }

    @Test
    public void wechatMissingAsksToInstallItAndMakesNoPayment() throws Exception {
        openStore();

        // With WeChat not installed, the second channel only asks the user to install it and makes
        // no payment on the server.
        payFirstPlanWith(R.id.second_option, R.string.is_not_install_wechat_1);

        assertTrue(server.find("payment", "uid", uid).isEmpty());
    }

    @Test
    public void wechatAnswersThroughTheAppsCallbackAndTheStoreTellsTheFailure() throws Exception {
        // Marked installed, so the second channel goes through WeChat; the failure comes back to
        // the store through the app's callback.
        WXAPIFactory.setWXAppInstalled(true);
        openStore();

        payFirstPlanWith(R.id.second_option, R.string.pay_failed);

        // The store is still the current screen when it tells the failure, and the payment stays
        // unpaid.
        assertTrue(Start.current() instanceof VipZhActivity);
        assertEquals(false, server.findOne("payment", "uid", uid, "kind", "vip").get("paid"));
        assertEquals(string(R.string.not_vip_member), text(R.id.vip_info_text));
    }

    /**
     * Runs after every test, including failed ones, so the next test starts with WeChat not
     * installed.
     */
    @After
    public void uninstallWechat() {
        WXAPIFactory.setWXAppInstalled(false);
    }

    /**
     * The store loads the standing after it starts, so this waits until the plan view exists and
     * vip_info_text has text.
     */
    private void openStore() throws Exception {
        Activity current = Start.current();
        current.startActivity(new Intent(current, VipZhActivity.class));
        Start.Condition shown = () -> Start.current() instanceof VipZhActivity
                && Start.current().findViewById(R.id.buy_vip_month) != null && text(R.id.vip_info_text).length() > 0;
        Start.settle(shown);
        // If the wait runs out, the message names the current screen and the last toast.
        assertTrue(Start.current() + " shows, last toast " + ShadowToast.getTextOfLatestToast(), shown.holds());
    }

    /** Taps the first plan, then a pay channel of the dialog, and waits for the app to tell the outcome. */
    private void payFirstPlanWith(int channel, int outcome) throws Exception {
        ((View) Start.current().findViewById(R.id.buy_vip_month).getParent()).performClick();
        // The tap above goes to the plan's parent, the row that takes the click, and that opens
        // the pay-channel dialog read here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(channel).performClick();
        // Waits for the outcome toast, then settles whatever work is still queued before the
        // caller checks the server and the screen.
        Start.settle(() -> ShadowToast.showedToast(string(outcome)));
        Start.settle(null);
        assertTrue(ShadowToast.showedToast(string(outcome)));
    }

    /**
     * Fails if the view is missing; it is used only once openStore has seen the screen built.
     */
    private static String text(int id) {
        return ((TextView) Start.current().findViewById(id)).getText().toString();
    }

    /**
     * Reads a string resource through the current activity.
     */
    private static String string(int id) {
        return Start.current().getString(id);
    }
}
