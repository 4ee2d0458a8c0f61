/*
 * Robolectric tests that drive the app through Start (launch, text step commands, and settle,
 * which waits on a condition) while posting to the API server through TestAccounts and injecting
 * or reading messages through ImServer.get(). Each test logs in a fresh account with logIn, which
 * stores it in UserSettings, usually registers a peer with newAccount, then starts MainActivity
 * and waits until it reports started. The screen is checked through text and shows, which count
 * only views that are shown. What the app sent is checked in the IM server's conversations on the
 * receiving side. ImServer, ApiServer, UserSettings and EmoticonManager state is reached through
 * static accessors and shared by all steps of a test.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImServer;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;
import com.ixvono.android.snowball.adapter.VoicePlayer;
import com.ixvono.android.snowball.service.EmoticonDownloadService;
import com.ixvono.android.snowball.utils.EmoticonManager;
import com.ixvono.android.snowball.utils.StorageUtils;
import com.ixvono.android.snowball.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import apiserver.ApiServer;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The chat jobs: one-to-one chat with the messages tab, recording a voice message, the emoticon
 * store, and the chat history sync of the first start, against the IM server stand-in and the API
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Test
    public void chatFromAProfileReachesThePeerAndRepliesShowInTheChatAndTheMessagesTab() throws Exception {
        // The account gets an avatar, because without one the profile's message tool opens no
        // chat, as withoutAnAvatarOfOnesOwnTheProfileOpensNoChat checks.
        String me = logIn(true);
        String peer = newAccount();
        MainActivity main = startMain();

        main.startActivity(new Intent(main, ProfileActivity.class).putExtra("uid", Long.parseLong(peer)));
        Start.settle(null);
        Start.step("tap:profile_tools_message");
        ChatActivity chat = (ChatActivity) Start.current();
        Start.step("type:et_sendmessage=你好");
        Start.step("tap:btn_send");
        // The conversation is looked up on the peer's side and keyed by the sender's uid; lastText
        // stays null until the message arrives, so settle polls it.
        Start.settle(() -> lastText(ImServer.get().conversationsOf(peer).get(me)) != null);
        assertEquals("你好", lastText(ImServer.get().conversationsOf(peer).get(me)));

        ImServer.get().sendText(peer, me, "在吗");
        Start.settle(() -> shows(chat, "在吗"));
        assertTrue(shows(chat, "在吗"));
        assertFalse("a received message offers no resend", shows(chat, "重发"));

        // The two backs leave the chat and then the profile, returning to MainActivity.
        Start.step("back");
        Start.step("back");
        Start.step("tap:rb_msg");
        ImServer.get().sendText(peer, me, "晚上见");
        // The wait covers both the row and the count, because the badge can update after the list
        // does.
        Start.settle(() -> shows(main, "晚上见") && "1".equals(text(main, R.id.msgCount)));
        assertEquals("1", text(main, R.id.msg_unread_num));
        assertEquals("1", text(main, R.id.msgCount));

        Start.step("tap:message_list[1]");
        assertTrue(shows(Start.current(), "晚上见"));
        // After the conversation has been opened and left, both unread badges must be hidden, so
        // text returns null for each.
        Start.step("back");
        assertNull(text(main, R.id.msg_unread_num));
        assertNull(text(main, R.id.msgCount));
    }

    @Test
    public void theOldHomesMessagesTabOpensTheOldChatWithTheMessagesItSynced() throws Exception {
        String me = logIn(false);
        JsonObject peer = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "peer01");
        // The message goes through the API server's message endpoint rather than ImServer, so the
        // old chat must show what the API server holds.
        TestAccounts.call("api/v1/message/sendMessage", "token=" + peer.get("auth_token").getAsString() + "&toId=" + me
                + "&type=0&content=" + URLEncoder.encode("老朋友好", "UTF-8"));
        Start.launch();
        Start.step("open:.activity.HomeActivity?which=(int)2");
        ListView talks = (ListView) Start.current().findViewById(R.id.talk_list);
        Start.settle(() -> talks.getCount() > 0);
        // A null view and id 0 are enough to fire the list's click listener for the first talk
        // row.
        talks.performItemClick(null, 0, 0);
        Start.settle(() -> Screens.showsRow("老朋友好"));
        assertTrue(Screens.showsRow("老朋友好"));
    }

    @Test
    public void deletingAConversationTakesItsUnreadMessagesOffTheBadge() throws Exception {
        String me = logIn(false);
        String peer = newAccount();
        MainActivity main = startMain();
        Start.step("tap:rb_msg");
        ImServer.get().sendText(peer, me, "晚上见");
        Start.settle(() -> shows(main, "晚上见") && "1".equals(text(main, R.id.msgCount)));

        // A long press on the talker row brings up a dialog, and its positive button confirms the
        // deletion.
        Start.step("long:msg_talker#1");
        Start.step("tap:dialog_positive_button");

        // The list must be empty and the badge hidden, so the deleted conversation's unread
        // message no longer counts.
        assertEquals(0, ((ListView) main.findViewById(R.id.message_list)).getCount());
        assertNull(text(main, R.id.msgCount));
    }

    @Test
    public void theRecordingHintShowsOnlyWhileTheVoiceButtonIsHeld() throws Exception {
        logIn(false);
        MainActivity main = startMain();
        main.startActivity(new Intent(main, ChatActivity.class).putExtra("chatUid", newAccount()).putExtra("isGroup", false));
        Start.settle(null);
        Start.step("tap:btn_voice");
        View record = Start.current().findViewById(R.id.btn_record);

        // The touch is a down event at (1, 1), inside the button; the hint must appear on
        // ACTION_DOWN and disappear on ACTION_UP.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(main.getString(R.string.move_up_to_cancel), text(Start.current(), R.id.recording_hint));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(text(Start.current(), R.id.recording_hint));
    }

    @Test
    public void withoutAnAvatarOfOnesOwnTheProfileOpensNoChat() throws Exception {
        logIn(false);
        String peer = newAccount();
        MainActivity main = startMain();

        main.startActivity(new Intent(main, ProfileActivity.class).putExtra("uid", Long.parseLong(peer)));
        Start.settle(null);
        Start.step("tap:profile_tools_message");

        // Still on ProfileActivity means no chat was opened; the latest dialog must be showing the
        // no-avatar tip instead.
        assertTrue(Start.current() instanceof ProfileActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), main.getString(R.string.tip_no_avatar_no_send_message)));
    }

    @Test
    public void theMessagesTabFoldsGroupsIntoOneRowAndCountsOnlyOneToOneMessages() throws Exception {
        String me = logIn(false);
        String peer = newAccount();
        // Group ids are built from this account's uid so they are unique to the test; the peer
        // creates each group and this account joins it.
        for (String group : new String[]{me + "-a", me + "-b"}) {
            ImServer.get().createGroup(group, "小组" + group, peer);
            ImServer.get().joinGroup(group, me);
        }
        MainActivity main = startMain();
        Start.step("tap:rb_msg");

        // one at a time, as the phone takes them
        sendToGroup(peer, me + "-a", "小组一");
        Start.settle(null);
        sendToGroup(peer, me + "-b", "小组二");
        Start.settle(null);
        ImServer.get().sendText(peer, me, "私聊");
        ListView list = (ListView) main.findViewById(R.id.message_list);
        // Two rows are expected: the groups folded into one row plus the one-to-one conversation,
        // while the count is 1 because group messages are not counted.
        Start.settle(() -> list.getCount() == 2 && "1".equals(text(main, R.id.msgCount)));

        assertEquals(2, list.getCount());
        assertTrue(shows(main, main.getString(R.string.group_message)));
        assertEquals("1", text(main, R.id.msgCount));
        // only the group messages' own list marks its rows with the group icon
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(list.getChildAt(i).findViewById(R.id.group_icon).isShown());
        }
        // A quoted text after tap: selects the view by the text it shows rather than by its id.
        Start.step("tap:\"" + main.getString(R.string.group_message) + "\"");
        ListView groups = (ListView) Start.current().findViewById(R.id.message_list);
        // Inside the group messages' list each group has its own row, so two children are
        // expected.
        Start.settle(() -> groups.getChildCount() == 2);
        assertTrue(groups.getChildAt(0).findViewById(R.id.group_icon).isShown());
    }

    @Test
    public void emoticonStoreListsTheServersPacksAndADownloadedPackShowsInTheChat() throws Exception {
        String me = logIn(false);
        String peer = newAccount();
        MainActivity main = startMain();
        main.startActivity(new Intent(main, ChatActivity.class).putExtra("chatUid", peer).putExtra("isGroup", false));
        Start.settle(null);
        ChatActivity chat = (ChatActivity) Start.current();
        assertFalse(chat.findViewById(R.id.emoticon_container).isShown());
        Start.step("tap:btn_emotion");
        Start.step("tap:add_emoticon");

        EmoticonStoreActivity store = (EmoticonStoreActivity) Start.current();
        // Every pack in the server's emoji_pack table must be named on the store screen.
        for (Map<String, Object> pack : ApiServer.start().table("emoji_pack")) {
            assertTrue(shows(store, (String) pack.get("name")));
        }
        // A pack with vipOnly 0 is chosen so this account, which has no VIP, may download it.
        Map<String, Object> pack = ApiServer.start().findOne("emoji_pack", "vipOnly", 0);
        tapDownload(store, (String) pack.get("name"));
        Start.settle(() -> EmoticonManager.getInstance().getStatus((String) pack.get("packId"))
                == EmoticonManager.DownloadState.DOWNLOADED);

        // The downloaded pack must be first among EmoticonManager's packages, and its normal image
        // must exist as a file in storage.
        assertEquals(pack.get("packId"), EmoticonManager.getInstance().getPackages().get(0).getId());
        assertTrue(new File(StorageUtils.getEmoticonFilePath((String) pack.get("normalId"))).isFile());
        Start.step("back");
        RadioGroup tabs = (RadioGroup) chat.findViewById(R.id.emoticon_group);
        // After the download the chat's emoticon group must hold two tabs; child 1 is selected
        // next, and its grid supplies the emoticon sent.
        assertEquals(2, tabs.getChildCount());

        // an emoticon of the pack is sent, and shown from its downloaded GIF
        tabs.getChildAt(1).performClick();
        Start.settle(null);
        Start.step("tap:gridview[1]");
        // The sent message is read on the peer's side; emoticons travel as messages whose extType
        // attribute is "emoticon".
        assertEquals("emoticon", ImServer.get().conversationsOf(peer).get(me).getLastMessage().getStringAttribute("extType", ""));
        ListView messages = (ListView) chat.findViewById(R.id.list);
        View row = messages.getChildAt(messages.getChildCount() - 1);
        // The last row of the chat must show the emoticon as a GifDrawable, which needs the
        // downloaded GIF file.
        assertTrue(((GifImageView) row.findViewById(R.id.content)).getDrawable() instanceof GifDrawable);
    }

    @Test
    public void aVoiceMessageIsRecordedWhileTheButtonIsHeldAndATooShortOneIsNotSent() throws Exception {
        String me = logIn(false);
        String peer = newAccount();
        MainActivity main = startMain();
        main.startActivity(new Intent(main, ChatActivity.class).putExtra("chatUid", peer).putExtra("isGroup", false));
        Start.settle(null);
        Start.step("tap:btn_voice");
        // hold:btn_record=N holds the record button; with 0 the app shows the too-short toast and
        // sends nothing, so the peer has no conversation with this account yet.
        Start.step("hold:btn_record=0");
        assertEquals(Start.current().getString(R.string.chat_record_time_too_small), ShadowToast.getTextOfLatestToast());
        assertNull(ImServer.get().conversationsOf(peer).get(me));

        Start.step("hold:btn_record=3");
        Start.settle(() -> ImServer.get().conversationsOf(peer).get(me) != null);
        EMMessage voice = ImServer.get().conversationsOf(peer).get(me).getLastMessage();
        assertEquals(EMMessage.Type.VOICE, voice.getType());
        // Holding for 3 must produce a voice message whose body reports a length of 3.
        assertEquals(3, ((VoiceMessageBody) voice.getBody()).getLength());

        ListView messages = (ListView) Start.current().findViewById(R.id.list);
        messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.content).performClick();
        // VoicePlayer.playing is a static flag; it must turn on when the row is tapped, and settle
        // waits until playback clears it.
        assertTrue(VoicePlayer.playing);
        Start.settle(() -> !VoicePlayer.playing);
        assertFalse("it plays to its end", VoicePlayer.playing);
    }

    @Test
    public void aPushNotificationOpensTheOldHomesMessageTabAndTheNextOneBringsItBack() throws Exception {
        String me = logIn(false);
        startMain();
        // The push payload is JSON; the push step delivers it and notification:1 taps the
        // notification it raised.
        String push = "push:{\"mid\":1,\"fromid\":7,\"username\":\"小雪\",\"content\":\"你好\",\"type\":0}";
        Start.step(push);
        Start.step("notification:1");
        Activity home = Start.current();
        assertTrue(home instanceof HomeActivity);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        // the push SDK, started there, hands over the phone's client id, which the server keeps for the user
        Map<String, Object> user = ApiServer.start().findOne("user", "uid", me);
        // The same user map is polled, so the wait ends only once the server writes clientid into
        // it.
        Start.settle(() -> user.get("clientid") != null);
        assertTrue(user.get("clientid") != null);

        Start.step(push);
        Start.step("notification:1");
        // The second notification must bring back the existing HomeActivity instead of starting a
        // new one, still on item 2.
        assertSame(home, Start.current());
        ViewPager tabs = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(2, tabs.getCurrentItem());
        // the message page is the one in view
        assertEquals(((View) home.findViewById(R.id.talk_list).getParent()).getLeft(), tabs.getScrollX());
    }

    @Test
    public void aVipOnlyPackIsRefusedWithoutVipAndAFailedDownloadCanBeTriedAgain() throws Exception {
        logIn(false);
        MainActivity main = startMain();
        main.startActivity(new Intent(main, EmoticonStoreActivity.class));
        Start.settle(null);
        EmoticonStoreActivity store = (EmoticonStoreActivity) Start.current();

        Map<String, Object> vipPack = ApiServer.start().findOne("emoji_pack", "vipOnly", 1);
        // Refusal of a vipOnly 1 pack shows as a toast while the pack's state stays NORMAL.
        tapDownload(store, (String) vipPack.get("name"));
        assertEquals(store.getString(R.string.only_vip_can_download), ShadowToast.getTextOfLatestToast());
        assertEquals(EmoticonManager.DownloadState.NORMAL, EmoticonManager.getInstance().getStatus((String) vipPack.get("packId")));

        // a pack the server no longer has
        store.startService(new Intent(store, EmoticonDownloadService.class).putExtra("packId", "withdrawn"));
        // The service is started directly with the packId "withdrawn", which is not in the
        // server's table; the failure toast must appear and the state must go back to NORMAL so
        // the user can try again.
        String failed = store.getString(R.string.emoticon_download_failed);
        Start.settle(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(EmoticonManager.DownloadState.NORMAL, EmoticonManager.getInstance().getStatus("withdrawn"));
    }

    @Test
    public void firstStartSyncsTheChatHistoryIntoTheConversationsAsRead() throws Exception {
        String me = logIn(false);
        String peer = newAccount();
        ImServer.get().sendText(peer, me, "第一条");
        // The pause gives the two messages different times, which the order check below depends
        // on: received first, sent second.
        Thread.sleep(5); // a moment later
        ImServer.get().sendText(me, peer, "第二条");
        // a new phone: none of the account's conversations are stored on it
        ImServer.get().conversationsOf(me).clear();

        MainActivity main = startMain();

        // startMain alone runs the first-start sync; afterwards the synced flag is set, both
        // messages sit in one conversation in time order, and none counts as unread.
        assertTrue(UserSettings.getInstance().isMsgSynced());
        EMConversation synced = ImServer.get().conversationsOf(me).get(peer);
        assertEquals(2, synced.getMsgCount());
        assertEquals(EMMessage.Direct.RECEIVE, synced.getMessage(0).direct);
        assertEquals(EMMessage.Direct.SEND, synced.getMessage(1).direct);
        assertEquals(0, synced.getUnreadMsgCount());
        Start.step("tap:rb_msg");
        // The synced conversation must show its latest message in the messages tab with no unread
        // badge.
        assertTrue(shows(main, "第二条"));
        assertNull(text(main, R.id.msgCount));
    }

    /** Registers a fresh account on the server and leaves it logged in on the phone. */
    private static String logIn(boolean withAvatar) throws Exception {
        // Every logged-in account uses the password "secret", which is also needed for the second
        // login below.
        String phone = TestAccounts.newPhone();
        JsonObject login = TestAccounts.registerAndLogIn(phone, "secret");
        if (withAvatar) {
            ApiServer server = ApiServer.start();
            // The avatar is written straight into the server's user row, then the account logs in
            // again so the stored login reply carries it.
            server.findOne("user", "uid", uid(login)).put("avatar", server.keepUpload(new byte[]{1, 2, 3}));
            login = TestAccounts.call("api/v1/account/login", "username=" + phone + "&authorization=" + ApiServer.md5("secret"));
        }
        // The TTL stored is the one this login reply reports as remainingTTL.
        TestAccounts.store(login, login.get("remainingTTL").getAsLong(), phone, "secret");
        return uid(login);
    }

    private static String newAccount() throws Exception {
        // Peers log in only on the server and are never stored on the phone; only their uid is
        // returned, to address messages, profiles and groups.
        return uid(TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "peer01"));
    }

    private static String uid(JsonObject login) {
        // The uid is read from the login reply's data object as a string, the form ImServer and
        // the intents use.
        return login.getAsJsonObject("data").get("uid").getAsString();
    }

    /** Launches the app to the main screen and waits until it receives messages. */
    private static MainActivity startMain() throws Exception {
        MainActivity main = (MainActivity) Start.launch();
        // MainActivity sets started once it can receive messages; the assertion fails the test if
        // settle gave up before that.
        Start.settle(() -> main.started);
        assertTrue(main.started);
        return main;
    }

    private static void sendToGroup(String from, String group, String text) {
        // The message is built as a send message on behalf of the given sender, addressed to the
        // group id with the GroupChat type, and ImServer delivers it to the group's members.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.setReceipt(group);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new TextMessageBody(text));
        ImServer.get().send(message);
    }

    private static void tapDownload(EmoticonStoreActivity store, String packName) throws Exception {
        ListView list = (ListView) store.findViewById(R.id.emoticon_list);
        // Only the list's current children are searched, so a pack must be shown on screen to be
        // tapped; every shown row with that name gets its download clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, packName)) {
                row.findViewById(R.id.download).performClick();
            }
        }
        Start.settle(null);
    }

    private static String lastText(EMConversation conversation) {
        if (conversation == null || conversation.getLastMessage() == null) {
            return null;
        }
        // The body is cast to TextMessageBody, so a conversation whose last message is not text
        // throws ClassCastException.
        return ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage();
    }

    /** The text of the shown view with this id, or null if none is shown. */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Both a missing view and a hidden one give null, which lets tests assert that a badge is
        // gone; the cast assumes the id belongs to a TextView.
        return view != null && view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    /** True if a shown text view of the activity holds the text. */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A hidden view rules out its whole subtree; otherwise the search is depth-first and
        // matches only text exactly equal to the given string.
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
