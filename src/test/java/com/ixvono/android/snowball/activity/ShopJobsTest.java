/*
 * Robolectric tests of the shop screens. Before each test, a fresh ApiServer gets one goods item
 * (保温杯 at 59, with specs 白色 and 黑色), a new account is logged in on the phone and the app is
 * launched. Each test steps through goods detail, cart, order confirmation and order details. It
 * then checks the server's cart, goods_order and payment rows for this user. openGoods opens the
 * goods item by intent and waits until its title has loaded.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;
import com.ixvono.android.snowball.activity.goods.GoodsDetailActivity;
import com.ixvono.android.snowball.activity.goods.OrderDetailsActivity;
import com.ixvono.android.snowball.activity.goods.ReFundActivity;
import com.ixvono.android.snowball.activity.goods.cart.ConfirmOrderActivity;
import com.ixvono.android.snowball.activity.goods.cart.ShoppingCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

import apiserver.ApiServer;
import apiserver.Shop;

/**
 * The shop job: goods go into the cart, an order of the cart is confirmed to the chosen address,
 * the order stays unpaid while no payment is made, and its details open, offering a refund once
 * paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private ApiServer server;
    private JsonObject login;
    private Object uid;
    private Map<String, Object> goods;

    @Before
    public void logInWithGoodsOnSale() throws Exception {
        server = ApiServer.start();
        goods = Shop.addGoods(server, "保温杯", "59", "10", "白色", "黑色");
        String phone = TestAccounts.newPhone();
        login = TestAccounts.loggedInOnThePhone(phone, "secret");
        // The uid is read from the server's own user row, keeping the type it is stored with, so
        // the row lookups below match it.
        uid = server.findOne("user", "phoneNumber", phone).get("uid");
        Start.launch();
    }

    @Test
    public void cartOrderIsConfirmedStaysUnpaidAndItsDetailsOpen() throws Exception {
        TestAccounts.call("api/rainbow/goods/addAddress", "token=" + login.get("auth_token").getAsString() + "&name="
                + URLEncoder.encode("张三", "UTF-8") + "&phone=13800000000&province=" + URLEncoder.encode("北京", "UTF-8")
                + "&city=" + URLEncoder.encode("北京", "UTF-8") + "&area=" + URLEncoder.encode("朝阳", "UTF-8")
                + "&info=" + URLEncoder.encode("建国路1号", "UTF-8"));
        openGoods();
        Start.step("tap:add_cart");
        assertTrue(ShadowToast.showedToast(Start.current().getString(R.string.add_cart_success)));
        // No spec was picked, and the cart row holds 白色, the first spec passed to addGoods.
        assertEquals("白色", server.findOne("cart", "uid", uid).get("spec"));

        Start.step("tap:shopping_cart");
        assertTrue(Start.current() instanceof ShoppingCartActivity);
        assertEquals("保温杯", text(R.id.title));
        Start.step("tap:\"+\"");
        // the line isn't ticked yet: its new count reaches the server all the same
        assertEquals(2, server.findOne("cart", "uid", uid).get("count"));
        Start.step("tap:check");
        Start.step("tap:go_buy");
        assertTrue(Start.current() instanceof ConfirmOrderActivity);
        assertEquals("张三", text(R.id.address_name));
        // Two at 59 make 118, and the confirmed total of 128 is 10 above that.
        assertEquals("合计：128", text(R.id.totalMoney));

        Start.step("tap:pay");
        // Chooses the first payment option, then waits for the order dialog and for the remaining
        // work.
        ShadowDialog.getLatestDialog().findViewById(R.id.first_option).performClick();
        Start.settle(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Start.settle(null);

        Map<String, Object> order = server.findOne("goods_order", "uid", uid);
        // The order is saved with status "1" and the payment row is not paid, while the cart rows
        // are removed.
        assertEquals("1", order.get("status"));
        assertEquals("128", order.get("totalMoney"));
        assertTrue(server.find("cart", "uid", uid).isEmpty());
        Map<String, Object> payment = server.findOne("payment", "uid", uid, "kind", "goods");
        assertEquals("128", payment.get("amount"));
        assertEquals(false, payment.get("paid"));

        // the unpaid order's details, then, paid, its refund
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle(null);
        assertTrue(Start.current() instanceof OrderDetailsActivity);
        assertTrue(Screens.shows("保温杯"));
        assertTrue(Screens.shows("合计：128"));
        // The refund offer is not there before payment.
        assertFalse(Screens.shows("申请退款"));
        Shop.markPaid(server, (String) payment.get("tradeNo"));
        // Marking the trade paid on the server and reopening the details makes the refund offer
        // appear.
        OrderDetailsActivity.start(Start.current(), (String) order.get("orderId"));
        Start.settle(null);
        Screens.tap("申请退款");
        assertTrue(Start.current() instanceof ReFundActivity);
    }

    @Test
    public void aScrollToTheCartsEndLeavesItsTicksAndTotalsAgreeing() throws Exception {
        // A second goods item is put in the cart, so it holds two lines.
        Start.open(".activity.goods.GoodsDetailActivity?id=" + Shop.addGoods(server, "笔记本", "50", "10", "大").get("goodsId"));
        Start.settle(null);
        Start.step("tap:add_cart");
        openGoods();
        Start.step("tap:add_cart");
        Start.step("tap:shopping_cart");
        Start.step("tap:\"全选\"");
        // the end asks for the next page, which drops the choice: the rows' ticks with it
        Start.step("scroll:super_recycler_view");
        Start.step("tap:check");
        // Only the ticked 50 line is counted, not 50 plus 59 as the select-all before the scroll
        // would give.
        assertEquals("合计：50", text(R.id.totalMoney));
    }

    @Test
    public void buyingWithoutAnAddressAsksForOneAndMakesNoOrder() throws Exception {
        openGoods();
        Start.step("tap:go_buy");
        assertTrue(Start.current() instanceof ConfirmOrderActivity);
        // With no address, the total shows -- in place of a sum.
        assertEquals("合计：--", text(R.id.totalMoney));

        Start.step("tap:pay");

        assertTrue(ShadowToast.showedToast(Start.current().getString(R.string.choose_address)));
        // The tap shows the address message and no order row is made.
        assertTrue(server.find("goods_order", "uid", uid).isEmpty());
    }

    private void openGoods() throws Exception {
        Activity current = Start.current();
        // The detail screen is started straight from whatever activity is current, with the goods
        // id of the item added in setup.
        current.startActivity(new Intent(current, GoodsDetailActivity.class).putExtra("id", (String) goods.get("goodsId")));
        Start.settle(() -> Start.current() instanceof GoodsDetailActivity && Start.current().findViewById(R.id.title) != null
                && "保温杯".equals(text(R.id.title)));
        // The price is shown as ￥ followed by the 59 passed to addGoods.
        assertEquals("￥59", text(R.id.price));
    }

    private static String text(int id) {
        // Reads from whichever activity is current when it is called, so it must follow the step
        // that opened the screen.
        return ((TextView) Start.current().findViewById(id)).getText().toString();
    }
}
