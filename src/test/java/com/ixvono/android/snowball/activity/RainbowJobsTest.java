/*
 * Drives the rainbow-offer screens under Robolectric against an ApiServer, then checks what the
 * screens show against the rows the server keeps. logIn gives every test a freshly logged-in user,
 * records that user's uid and launches the app, so each test can look up its own orders and
 * payments by uid. The first test goes from the provider screen to the offer screen, then to the
 * order screen, and ends with a canceled Alipay payment. The second test orders a free offer,
 * redeems its exchange code and tries to order the same offer again.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;
import com.ixvono.android.snowball.activity.rainbow.ProviderDetailActivity;
import com.ixvono.android.snowball.activity.rainbow.RainbowDetailActivity;
import com.ixvono.android.snowball.activity.rainbow.RainbowOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apiserver.ApiServer;
import apiserver.Shop;

/**
 * The rainbow job: a provider's offers show, and buying one makes an order that stays unpaid while
 * no payment is made; a free one is ordered without paying.
 */
@RunWith(RobolectricTestRunner.class)
public class RainbowJobsTest {

    /**
     * Both fields are set in logIn before every test; uid is the key all the server lookups below
     * use.
     */
    private ApiServer server;
    private Object uid;

    @Before
    public void logIn() throws Exception {
        server = ApiServer.start();
        String phone = TestAccounts.newPhone();
        JsonObject login = TestAccounts.loggedInOnThePhone(phone, "secret");
        // The uid comes from the server's user row for the new phone, so a lookup by uid sees only
        // this test's rows.
        uid = server.findOne("user", "phoneNumber", phone).get("uid");
        Start.launch();
    }

    @Test
    public void offerShowsAndItsOrderStaysUnpaid() throws Exception {
        Map<String, Object> rainbow = Shop.addRainbow(server, "星光剧场", "话剧票两张", "80", 10, 2);
        ProviderDetailActivity.start(Start.current(), (String) rainbow.get("providerId"));
        // The provider screen fills its list after it starts, so this waits until the title view
        // exists before reading it.
        Start.settle(() -> Start.current() instanceof ProviderDetailActivity && Start.current().findViewById(R.id.title) != null);
        assertEquals("话剧票两张", text(R.id.title));
        assertEquals("￥80", text(R.id.price));

        ((View) Start.current().findViewById(R.id.title).getParent()).performClick();
        // The tap above goes to the title's parent, the whole offer row, because that row takes
        // the click and the title text does not.
        Start.settle(() -> Start.current() instanceof RainbowDetailActivity && "话剧票两张".equals(text(R.id.title)));
        Start.step("tap:go_buy");

        // The order is made before any payment, which is why it already exists here with status
        // "0" and the surplus already down by one.
        assertTrue(Start.current() instanceof RainbowOrderDetailActivity);
        assertEquals(Start.current().getString(R.string.unpaid), text(R.id.order_state));
        Map<String, Object> order = server.findOne("rainbow_order", "uid", uid);
        assertEquals("0", order.get("status"));
        // The surplus starts at 10, and this order takes one from it, which leaves "9".
        assertEquals("9", server.findOne("rainbow", "rainbowId", rainbow.get("rainbowId")).get("surplus"));

        // Alipay here ends in a canceled payment; the first settle waits for that toast, and the
        // second runs whatever work is still queued before the checks.
        Start.step("tap:alipay_zfb");
        Start.settle(() -> ShadowToast.showedToast(Start.current().getString(R.string.pay_canceled)));
        Start.settle(null);

        assertTrue(ShadowToast.showedToast(Start.current().getString(R.string.pay_canceled)));
        // The server keeps a payment row for the attempt, but it stays unpaid, so the order keeps
        // status "0" and the screen still says unpaid.
        assertEquals(false, server.findOne("payment", "uid", uid).get("paid"));
        assertEquals("0", order.get("status"));
        assertEquals(Start.current().getString(R.string.unpaid), text(R.id.order_state));
    }

    @Test
    public void freeOfferIsOrderedWithoutPaying() throws Exception {
        // A price of "0" makes the offer free, so its order has no pay step at all.
        Map<String, Object> rainbow = Shop.addRainbow(server, "城市图书馆", "公益讲座", "0", 10, 1);
        Start.current().startActivity(new android.content.Intent(Start.current(), RainbowDetailActivity.class)
                .putExtra("id", (String) rainbow.get("rainbowId")));
        Start.settle(() -> Start.current() instanceof RainbowDetailActivity && "公益讲座".equals(text(R.id.title)));
        Start.step("tap:go_buy");

        // Committing a free order turns it paid straight away, status "1", with an exchange code
        // that the server and the screen must agree on.
        Start.step("tap:commit_order_layout");
        Start.settle(() -> Start.current().getString(R.string.paid).equals(text(R.id.order_state)));

        assertEquals(Start.current().getString(R.string.paid), text(R.id.order_state));
        assertEquals("1", server.findOne("rainbow_order", "uid", uid).get("status"));
        assertEquals(server.findOne("rainbow_order", "uid", uid).get("exchangeCode"), text(R.id.exchange_code));
        // the code is used at the provider: its button below the details asks, and the order turns used
        Start.step("tap:exchange_code_onclick");
        // android:id/button1 is the positive button of the confirm dialog that the exchange tap
        // opens.
        Start.step("tap:android:id/button1");
        Start.settle(() -> Start.current().getString(R.string.used).equals(text(R.id.order_state)));
        // Once the code is used, the server keeps status "3" and the screen shows the used state.
        assertEquals("3", server.findOne("rainbow_order", "uid", uid).get("status"));

        // one per user: the order made counts, so a second is refused
        Start.step("back");
        Start.step("tap:go_buy");
        // The count stays 1, so the second go_buy made no new order.
        assertEquals(1, server.find("rainbow_order", "uid", uid).size());
    }

    /**
     * Returns null instead of failing when the view is missing or is not a TextView, so settle
     * conditions can poll it before the screen is built.
     */
    private static String text(int id) {
        View view = Start.current().findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
