/*
 * Exercises the live streaming screens against ApiServer and ImServer. Before each test, an anchor
 * account opens a room through the API, and a viewer account is registered and stored, so the
 * launched app runs as the viewer. Tests enter the room with enterRoom, which waits for the player
 * screen and the chat join. anchorSays then pushes chat traffic in through ImServer, as the
 * anchor's device would. Assertions read both the screen (chat rows, danmaku count, balance,
 * overlay alpha) and the server's live, payment, red_packet and user tables.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.easemob.chat.ImServer;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;
import com.ixvono.android.snowball.activity.live.LivePlayerActivity;
import com.ixvono.android.snowball.activity.live.LiveStreamSWActivity;
import com.ixvono.android.snowball.activity.live.RechargeBalanceDetailActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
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
 * The live jobs: watching a room another account broadcasts, with the room's chat, and the wallet
 * that red packets are given from.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * Set afresh before each test. room is the data part of the createLive answer, which carries
     * roomId, chatRoomId and ownerInfo.
     */
    private ApiServer server;
    private JsonObject viewer;
    /**
     * Kept as the server's own value, since it is passed back into server queries.
     */
    private Object viewerUid;
    private String anchorUid;
    private JsonObject room;

    @Before
    public void anchorLivesAndViewerLogsIn() throws Exception {
        server = ApiServer.start();
        // The anchor's login is never stored, so the app does not run as the anchor.
        JsonObject anchor = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "secret");
        anchorUid = anchor.getAsJsonObject("data").get("uid").getAsString();
        room = TestAccounts.call("api/v1/live/createLive", "token=" + anchor.get("auth_token").getAsString()
                + "&title=" + java.net.URLEncoder.encode("晚上好", "UTF-8")).getAsJsonObject("data");

        String phone = TestAccounts.newPhone();
        viewer = TestAccounts.registerAndLogIn(phone, "secret");
        // Stored so that the launch below opens the app already logged in as the viewer.
        TestAccounts.store(viewer, viewer.get("remainingTTL").getAsLong(), phone, "secret");
        viewerUid = server.findOne("user", "phoneNumber", phone).get("uid");
        Start.launch();
    }

    @Test
    public void viewerEntersTheRoomAndSeesItsChat() throws Exception {
        enterRoom();

        assertEquals("晚上好", text(R.id.title));
        assertEquals(room.getAsJsonObject("ownerInfo").get("username").getAsString(), text(R.id.live_username));
        Map<String, Object> stored = server.findOne("live", "roomId", room.get("roomId").getAsString());
        // The room's stored viewers list holds uids as strings, so the viewer's join is checked
        // there.
        assertTrue(((List<?>) stored.get("viewers")).contains(String.valueOf(viewerUid)));

        // The message must show as the row 主播 欢迎大家, that is, the name from the dict attribute, a
        // space, and then the text.
        anchorSays(10, "欢迎大家");
        Start.settle(() -> shownMessages().contains("主播 欢迎大家"));

        assertTrue(shownMessages().contains("主播 欢迎大家"));
    }

    @Test
    public void roomNoticesShowOnlyFromTheServersAccount() throws Exception {
        enterRoom();

        // Sent before the share, so once the share notice shows, this type 12 message has had time
        // to arrive and must still be absent.
        anchorSays(12, "恭喜你中奖了");
        // another viewer shares the room: the server's account tells the room
        JsonObject other = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "secret");
        TestAccounts.call("api/v1/live/sendShareMsg", "token=" + other.get("auth_token").getAsString()
                + "&roomId=" + room.get("roomId").getAsString());
        Start.settle(() -> shownMessages().contains("分享了直播"));

        assertTrue(shownMessages().contains("分享了直播"));
        assertFalse(shownMessages().contains("恭喜你中奖了"));
    }

    @Test
    public void viewersOwnDanmakuShowsOnHisScreen() throws Exception {
        enterRoom();
        Start.step("tap:talk");
        // the 10 free ones, which the home info tells before the first is sent
        assertEquals("弹幕 10", text(R.id.danmaku));
        Start.step("type:input=大家好");
        Start.step("tap:danmaku");
        Start.settle(() -> shownMessages().contains("大家好"));

        assertTrue(shownMessages().contains("大家好"));
        // Sending uses one of the free danmaku, so the count drops from 10 to 9.
        assertEquals("弹幕 9", text(R.id.danmaku));
        // the comment flies across the room, and has left it once its flight is over
        ViewGroup flying = (ViewGroup) Start.current().findViewById(R.id.danmaku_view);
        assertEquals(1, flying.getChildCount());
        // The wait lets the flight's time pass, and the flying view then leaves danmaku_view.
        Start.step("wait");
        assertEquals(0, flying.getChildCount());
    }

    @Test
    public void aSwipeToTheRightHidesTheRoomsOverlayAndOneToTheLeftBringsItBack() throws Exception {
        enterRoom();
        Start.step("swipe:root_view=right");
        // A right swipe fades the overlay out to alpha 0; the chat list is checked as part of it.
        assertEquals(0f, Start.current().findViewById(R.id.msg).getAlpha(), 0f);
        Start.step("swipe:root_view");
        assertEquals(1f, Start.current().findViewById(R.id.msg).getAlpha(), 0f);
    }

    @Test
    public void talkSwapsTheButtonsForTheInputAndBackSwapsThemBackBeforeAskingToLeave() throws Exception {
        enterRoom();
        Start.step("tap:talk");
        assertTrue(shown(R.id.input));
        assertFalse(shown(R.id.present));

        // The first back only closes the input and brings the buttons back.
        Start.step("back");
        assertFalse(shown(R.id.input));
        assertTrue(shown(R.id.present));

        // With nothing left to close, the second back asks whether to leave, in a dialog.
        Start.step("back");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void walletShowsTheBalanceAndATopUpStaysUnpaid() throws Exception {
        // 30 topped up and paid before
        TestAccounts.call("api/v1/redPacket/topup", "token=" + viewer.get("auth_token").getAsString()
                + "&total_fee=30&subject=topup30&trade_platform=alipay");
        // The earlier top-up is marked paid, so the balance is 30 before the room opens.
        Shop.markPaid(server, Shop.lastTradeNo(server, "topup", "topup30"));
        enterRoom();
        Start.step("tap:present");
        Start.step("tap:recharge");

        assertTrue(Start.current() instanceof RechargeBalanceDetailActivity);
        assertEquals("余额：30", text(R.id.balance));

        // Item 1 of the amount list is the one whose unpaid payment row records 6.
        Start.step("tap:amount_list[1]");
        Start.step("tap:pay_alipay");
        Start.settle(() -> !server.find("payment", "uid", viewerUid, "kind", "topup", "paid", false).isEmpty());
        // The extra settle lets the cancelled payment answer and its toast come through.
        Start.settle(null);

        assertEquals("6", server.findOne("payment", "uid", viewerUid, "kind", "topup", "paid", false).get("amount"));
        assertTrue(ShadowToast.showedToast(Start.current().getString(R.string.pay_canceled)));
        // A cancelled payment leaves the balance at 30, both on the server and on screen.
        assertEquals("30", server.findOne("user", "uid", viewerUid).get("balance"));
        assertEquals("余额：30", text(R.id.balance));

        // WeChat answers through the app's wxapi.WXPayEntryActivity
        ShadowToast.reset();
        WXAPIFactory.setWXAppInstalled(true);
        try {
            Start.step("tap:pay_wechat");
            Start.settle(() -> ShadowToast.showedToast(Start.current().getString(R.string.pay_canceled)));
            assertTrue(ShadowToast.showedToast(Start.current().getString(R.string.pay_canceled)));
        } finally {
            // Reset in finally so that the installed flag does not carry into other tests.
            WXAPIFactory.setWXAppInstalled(false);
        }
    }

    @Test
    public void goSharesTheNewRoomOnWechatWhenItIsInstalled() throws Exception {
        WXAPIFactory.setWXAppInstalled(true);
        try {
            Start.step("open:.activity.live.LiveStartActivity");
            Start.step("type:title=来聊天");
            Start.step("tap:go");
            String shared = Start.current().getString(R.string.share_completed);
            Start.settle(() -> ShadowToast.showedToast(shared));
            assertTrue(ShadowToast.showedToast(shared));
            // The room row is found by the viewer's uid, because here the viewer starts the
            // broadcast.
            assertEquals("来聊天", server.findOne("live", "uid", viewerUid).get("title"));
            // back from WeChat's screen, the stream starts
            assertTrue(Start.offScreen().contains("pkg=com.tencent.mm"));
            Start.step("back");
            assertTrue(Start.current() instanceof LiveStreamSWActivity);
        } finally {
            WXAPIFactory.setWXAppInstalled(false);
        }
    }

    @Test
    public void viewerGivesTheRedPacketHeChose() throws Exception {
        enterRoom();
        // topped up while watching: the red packets ask for the balance again when they open
        TestAccounts.call("api/v1/redPacket/topup", "token=" + viewer.get("auth_token").getAsString()
                + "&total_fee=30&subject=topup30&trade_platform=alipay");
        Shop.markPaid(server, Shop.lastTradeNo(server, "topup", "topup30"));
        Start.step("tap:present");
        // The red packet dialog is closed and opened again, so it asks for the balance again, now
        // 30 after the top-up made while watching.
        ShadowDialog.getLatestDialog().onBackPressed();
        Start.settle(null);
        Start.step("tap:present");
        assertEquals("余额：30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.balance)).getText().toString());

        Start.step("tap:red_packet_list[3]");
        Start.step("tap:give");
        // Worked example: the fourth red packet costs 6.6, so 30 − 6.6 leaves 23.4 on the server.
        assertEquals("6.6", server.findOne("red_packet", "uid", viewerUid).get("amount"));
        assertEquals("23.4", server.findOne("user", "uid", viewerUid).get("balance"));
    }

    private void enterRoom() throws Exception {
        LivePlayerActivity.start(Start.current(), room.get("roomId").getAsString());
        // Waits until the player is on top and its layout has been inflated.
        Start.settle(() -> Start.current() instanceof LivePlayerActivity && Start.current().findViewById(R.id.title) != null);
        // the room's chat is joined on the IM SDK's worker
        ImServer.get().worker.submit(() -> { }).get();
        // Settles after the worker, so anything the join posted to the UI has been handled.
        Start.settle(null);
    }

    /** The anchor, on another device, sends a message of the type to the room's chat. */
    private void anchorSays(int type, String text) throws Exception {
        String chatRoomId = room.get("chatRoomId").getAsString();
        // The anchor joins the room's chat first; sendToRoom must report success.
        ImServer.get().joinChatRoom(chatRoomId, anchorUid);
        EMMessage message = EMMessage.createTxtSendMessage(text, chatRoomId);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setFrom(anchorUid);
        message.setAttribute("type", type);
        // The dict attribute supplies the name that the chat row shows before the text.
        message.setAttribute("dict", new JSONObject().put("uid", anchorUid).put("username", "主播"));
        assertTrue(ImServer.get().sendToRoom(message));
    }

    private static boolean shown(int id) {
        return Start.current().findViewById(id).isShown();
    }

    private static String text(int id) {
        return ((TextView) Start.current().findViewById(id)).getText().toString();
    }

    /** The texts of the room's chat list on screen. */
    private static String shownMessages() {
        StringBuilder texts = new StringBuilder();
        // Rows without a content view are skipped. Every other row's text is followed by a
        // newline, so contains finds a message in any row.
        ViewGroup list = (ViewGroup) Start.current().findViewById(R.id.msg);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.content);
            if (row != null) {
                texts.append(((TextView) row).getText()).append('\n');
            }
        }
        return texts.toString();
    }
}
