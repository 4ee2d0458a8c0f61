/*
 * Part of the stand-in for the app's API server (see ApiServer): live rooms, their viewers and
 * chat rooms, red packets and danmaku, the wallet and the income of anchors, and the billboards.
 * A room ("live" table) is made by createLive with a chat room of the same id on the IM server
 * stand-in; the server's own account (appInfo.systemUserId) joins it to tell the room of new
 * viewers, gifts, shares and silenced viewers, as the app expects those notices from that account.
 * No stream is carried: the publish and play addresses are names only. Money is kept as decimal
 * strings on the user rows: "balance" (what red packets are given from, raised only by a paid
 * top-up, see Shop) and "income" (what anchors receive and may withdraw to a bound WeChat account).
 */
package apiserver;

import com.easemob.chat.ImServer;
import com.hyphenate.chat.EMMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class Live {

    /** The server's own account, which tells the rooms what happens in them. */
    static final String ADMIN = "10000";

    static final int STATE_LIVING = 1;
    static final int STATE_END = 2;

    /** Danmaku each user is granted free at registration; after these each costs DANMAKU_PRICE from the balance. */
    static final int FREE_DANMAKU = 10;
    static final BigDecimal DANMAKU_PRICE = new BigDecimal("1");

    /** The anchor's share of what is given in the room. */
    static final String INCOME_PERCENT = "100%";

    private Live() {
    }

    static void register(final ApiServer s) {
        s.route("api.v1.live.createLive", true, r -> {
            if (r.get("title").trim().isEmpty()) {
                return ApiServer.fail("请输入标题");
            }
            for (Map<String, Object> room : s.find("live", "uid", r.uid(), "state", STATE_LIVING)) {
                end(room);
            }
            Map<String, Object> room = new LinkedHashMap<String, Object>();
            String roomId = String.valueOf(s.newId());
            room.put("roomId", roomId);
            room.put("chatRoomId", "live" + roomId);
            room.put("uid", r.uid());
            room.put("title", r.get("title"));
            room.put("share", r.get("share"));
            room.put("state", STATE_LIVING);
            room.put("time", System.currentTimeMillis());
            room.put("income", "0");
            room.put("viewers", new ArrayList<String>());
            room.put("gagged", new ArrayList<String>());
            s.insert("live", room);
            ImServer.get().createChatRoom((String) room.get("chatRoomId"));
            ImServer.get().joinChatRoom((String) room.get("chatRoomId"), ADMIN);
            Map<String, Object> info = info(s, room, r.uid());
            info.put("publishRtmpUrl", "rtmp://127.0.0.1/live/" + roomId);
            info.put("stream", "{\"id\":\"" + roomId + "\",\"publishKey\":\"" + ApiServer.md5(roomId) + "\"}");
            return ApiServer.ok(info);
        });
        s.route("api.v1.live.enterLive", true, r -> {
            Map<String, Object> room = room(s, r);
            if (room == null) {
                return ApiServer.fail("直播不存在");
            }
            String uid = String.valueOf(r.uid());
            List<String> viewers = viewers(room);
            if (isLiving(room) && !viewers.contains(uid) && !uid.equals(String.valueOf(room.get("uid")))) {
                viewers.add(uid);
                tell(room, 11, "", null);
            }
            Map<String, Object> info = info(s, room, r.uid());
            // the viewer's red packets count from now on
            info.put("time", System.currentTimeMillis());
            info.put("state", room.get("state"));
            info.put("rtmpLiveUrl", "rtmp://127.0.0.1/live/" + room.get("roomId"));
            info.put("audienceIds", new ArrayList<String>(viewers));
            info.put("isGag", gagged(room).contains(uid) ? 1 : 0);
            return ApiServer.ok(info);
        });
        s.route("api.v1.live.exitLive", true, r -> {
            Map<String, Object> room = room(s, r);
            if (room != null && viewers(room).remove(String.valueOf(r.uid())) && isLiving(room)) {
                tell(room, 11, "", null);
            }
            return ApiServer.ok("");
        });
        s.route("api.v1.live.endLive", true, r -> {
            Map<String, Object> room = room(s, r);
            if (room == null || !String.valueOf(r.uid()).equals(String.valueOf(room.get("uid")))) {
                return ApiServer.fail("不能结束别人的直播");
            }
            end(room);
            return ApiServer.ok(info(s, room, r.uid()));
        });
        s.route("api.v1.live.getLiveRoomInfo", true, r -> {
            Map<String, Object> room = room(s, r);
            if (room == null) {
                return ApiServer.fail("直播不存在");
            }
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("viewNumber", String.valueOf(viewers(room).size()));
            info.put("income", room.get("income"));
            info.put("state", room.get("state"));
            info.put("audienceIds", new ArrayList<String>(viewers(room)));
            return ApiServer.ok(info);
        });
        s.route("api.v1.live.share", true, r -> room(s, r) == null ? ApiServer.fail("直播不存在")
                : ApiServer.ok(s.baseUrl() + "/live/share?roomId=" + r.get("roomId")));
        s.route("api.v1.live.sendShareMsg", true, r -> {
            Map<String, Object> room = room(s, r);
            if (room == null) {
                return ApiServer.fail("直播不存在");
            }
            tell(room, 12, "分享了直播", liveUser(r.user));
            return ApiServer.ok("");
        });
        s.route("api.v1.live.blockVoice", true, r -> gag(s, r, true));
        s.route("api.v1.live.unblockVoice", true, r -> gag(s, r, false));
        s.route("api.v1.live.addReport", true, r -> {
            Map<String, Object> report = new LinkedHashMap<String, Object>();
            report.put("uid", r.uid());
            report.put("buid", r.get("buid"));
            report.put("time", System.currentTimeMillis());
            s.insert("live_report", report);
            return ApiServer.ok("");
        });
        s.route("api.v1.live.joinChatRoomError", true, r -> {
            Map<String, Object> error = new LinkedHashMap<String, Object>();
            error.put("uid", r.uid());
            error.put("chatRoomId", r.get("chatRoomId"));
            error.put("info", r.get("info"));
            s.insert("live_join_error", error);
            return ApiServer.ok("");
        });

        // ---- lists of rooms ----
        s.route("api.v1.live.queryHomeHot", true, r -> withTimestamp(ApiServer.ok(pageOf(r, rooms(s, null)))));
        s.route("api.v1.live.queryNewestLive", true, r -> withTimestamp(ApiServer.ok(pageOf(r, rooms(s, null)))));
        s.route("api.v1.live.queryNearbyLive", true, r -> withTimestamp(ApiServer.ok(pageOf(r, rooms(s, null)))));
        s.route("api.v1.live.queryFollow", true, r -> ApiServer.ok(pageOf(r, rooms(s, followed(s, r.uid())))));
        s.route("api.v1.user.queryHomeFollow", true, r -> ApiServer.ok(pageOf(r, rooms(s, followed(s, r.uid())))));
        s.route("api.v1.user.recommendUser", true, r -> ApiServer.ok(rooms(s, null)));
        s.route("api.v1.user.queryFans", true, r -> {
            List<String> fans = new ArrayList<String>();
            for (Map<String, Object> f : s.find("follow", "fuid", r.get("uid").isEmpty() ? r.uid() : r.get("uid"))) {
                fans.add(String.valueOf(f.get("uid")));
            }
            return ApiServer.ok(pageOf(r, rooms(s, fans)));
        });
        s.route("api.v1.live.queryHomeAd", true, r -> ApiServer.ok(s.table("live_ad")));

        // ---- people in rooms ----
        s.route("api.v1.user.getLiveUserInfo", true, r -> {
            Map<String, Object> user = s.findOne("user", "uid", r.get("uid"));
            if (user == null) {
                return ApiServer.fail("用户不存在");
            }
            Map<String, Object> detail = publicProfile(s, user, r.uid());
            detail.put("small_avatar", user.get("avatar"));
            detail.put("follownum", s.find("follow", "uid", user.get("uid")).size());
            detail.put("fansnum", s.find("follow", "fuid", user.get("uid")).size());
            detail.put("followStatus", s.findOne("follow", "uid", r.uid(), "fuid", user.get("uid")) != null ? 1 : 0);
            boolean gagged = false;
            for (Map<String, Object> room : s.find("live", "state", STATE_LIVING)) {
                gagged |= gagged(room).contains(String.valueOf(user.get("uid")));
            }
            detail.put("isGag", gagged ? 1 : 0);
            detail.put("liveOutlay", total(s.find("red_packet", "uid", user.get("uid"))).doubleValue());
            detail.put("liveIncome", total(s.find("red_packet", "toUid", user.get("uid"))).doubleValue());
            return ApiServer.ok(detail);
        });
        s.route("api.v1.user.liveFollow", true, r -> {
            if (s.findOne("user", "uid", r.get("fuid")) == null) {
                return ApiServer.fail("用户不存在");
            }
            if (s.findOne("follow", "uid", r.uid(), "fuid", r.get("fuid")) == null) {
                Map<String, Object> f = new LinkedHashMap<String, Object>();
                f.put("uid", r.uid());
                f.put("fuid", r.get("fuid"));
                s.insert("follow", f);
                Map<String, Object> room = room(s, r);
                if (room != null) {
                    tell(room, 12, "关注了主播", liveUser(r.user));
                }
            }
            return ApiServer.ok("");
        });
        s.route("api.v1.user.submitUserAuth", true, r -> {
            if (!r.files.containsKey("image")) {
                return ApiServer.fail("请上传照片");
            }
            Map<String, Object> auth = new LinkedHashMap<String, Object>();
            auth.put("uid", r.uid());
            auth.put("image", s.keepUpload(r.files.get("image")));
            for (String f : new String[]{"type", "content", "phone", "wechat"}) {
                auth.put(f, r.get(f));
            }
            // waits for the operator; the user is verified only then
            auth.put("state", "pending");
            s.delete("user_auth", "uid", r.uid());
            s.insert("user_auth", auth);
            return ApiServer.ok("");
        });
        s.route("api.v1.user.bindWx", true, r -> {
            if (r.get("openId").isEmpty()) {
                return ApiServer.fail("微信授权失败");
            }
            r.user.put("wechatId", r.get("openId"));
            return ApiServer.ok("");
        });
        s.route("api.v1.live.getLiveInfoByUserId", true, r -> {
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            String roomId = "";
            for (Map<String, Object> room : s.find("live", "uid", r.get("uid"))) {
                roomId = String.valueOf(room.get("roomId"));
            }
            info.put("roomId", roomId);
            info.put("redBoard", pageOf(r, givers(s, s.find("red_packet", "toUid", r.get("uid")))));
            return ApiServer.ok(info);
        });

        // ---- red packets, danmaku and the wallet ----
        s.route("api.v1.redPacket.topupBalance", true, r -> ApiServer.ok(money(r.user, "balance").toPlainString()));
        s.route("api.v1.redPacket.send", true, r -> {
            Map<String, Object> room = s.findOne("live", "roomId", r.get("roomId"));
            Map<String, Object> anchor = s.findOne("user", "uid", r.get("toUid"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.get("money"));
            } catch (NumberFormatException e) {
                return ApiServer.fail("金额错误");
            }
            if (room == null || anchor == null || !isLiving(room)) {
                return ApiServer.fail("直播已结束");
            }
            if (amount.signum() <= 0) {
                return ApiServer.fail("金额错误");
            }
            BigDecimal balance = money(r.user, "balance");
            if (balance.compareTo(amount) < 0) {
                return ApiServer.fail("余额不足，请充值");
            }
            r.user.put("balance", balance.subtract(amount).toPlainString());
            anchor.put("income", money(anchor, "income").add(amount).toPlainString());
            room.put("income", new BigDecimal((String) room.get("income")).add(amount).toPlainString());
            Map<String, Object> packet = new LinkedHashMap<String, Object>();
            packet.put("uid", r.uid());
            packet.put("toUid", anchor.get("uid"));
            packet.put("roomId", room.get("roomId"));
            packet.put("amount", amount.toPlainString());
            packet.put("timestamp", System.currentTimeMillis());
            packet.put("showGoldAnimation", amount.compareTo(new BigDecimal("52")) >= 0 ? 1 : 0);
            s.insert("red_packet", packet);
            income(s, anchor.get("uid"), amount.toPlainString(), r.user.get("username") + " 的红包");
            tell(room, 16, "", null);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("topUpBalance", r.user.get("balance"));
            return ApiServer.ok(data);
        });
        s.route("api.v1.redPacket.fireBullet", true, r -> {
            Map<String, Object> room = s.findOne("live", "roomId", r.get("roomId"));
            if (room == null || !isLiving(room)) {
                return ApiServer.fail("直播已结束");
            }
            if (gagged(room).contains(String.valueOf(r.uid()))) {
                return ApiServer.fail("你已被禁言");
            }
            int free = (Integer) r.user.get("danmakuCount");
            if (free > 0) {
                free--;
            } else {
                BigDecimal balance = money(r.user, "balance");
                if (balance.compareTo(DANMAKU_PRICE) < 0) {
                    return ApiServer.fail("余额不足，请充值");
                }
                r.user.put("balance", balance.subtract(DANMAKU_PRICE).toPlainString());
            }
            r.user.put("danmakuCount", free);
            tellAs(room, String.valueOf(r.uid()), 13, r.get("message"), liveUser(r.user));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("count", String.valueOf(free));
            return ApiServer.ok(data);
        });
        s.route("api.v1.redPacket.pullMessage", true, r -> {
            long after = parseLong(r.get("timestamp"));
            List<Map<String, Object>> packets = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : s.find("red_packet", "roomId", r.get("roomId"))) {
                if ((Long) p.get("timestamp") > after) {
                    Map<String, Object> packet = new LinkedHashMap<String, Object>(p);
                    packet.put("from", liveUser(s.findOne("user", "uid", p.get("uid"))));
                    packet.put("mType", 16);
                    packets.add(packet);
                }
            }
            return ApiServer.ok(packets);
        });
        s.route("api.v1.redPacket.getRedPacketCenter", true, r -> {
            List<Map<String, Object>> amounts = new ArrayList<Map<String, Object>>();
            for (String money : new String[]{"6", "30", "98", "298"}) {
                Map<String, Object> amount = new LinkedHashMap<String, Object>();
                amount.put("id", "topup" + money);
                amount.put("money", money);
                amount.put("desc", money + "元");
                amounts.add(amount);
            }
            return ApiServer.ok(amounts);
        });
        s.route("api.v1.redPacket.incomeInfo", true, r -> {
            Map<String, Object> balance = new LinkedHashMap<String, Object>();
            balance.put("income", money(r.user, "income").toPlainString());
            // income can't be withdrawn before a WeChat account is bound to receive it
            balance.put("locked", r.user.containsKey("wechatId") ? 0 : 1);
            balance.put("percent", INCOME_PERCENT);
            return ApiServer.ok(balance);
        });
        s.route("api.v1.redPacket.withdraw", true, r -> {
            if (!r.user.containsKey("wechatId")) {
                return ApiServer.fail("请先绑定微信");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.get("money"));
            } catch (NumberFormatException e) {
                return ApiServer.fail("金额错误");
            }
            BigDecimal income = money(r.user, "income");
            if (amount.signum() <= 0 || amount.compareTo(income) > 0) {
                return ApiServer.fail("可提现金额不足");
            }
            r.user.put("income", income.subtract(amount).toPlainString());
            income(s, r.uid(), amount.negate().toPlainString(), "提现到微信");
            return ApiServer.ok("");
        });
        s.route("api.v1.redPacket.getIncomeHistoryByUid", true, r -> {
            List<Map<String, Object>> records = new ArrayList<Map<String, Object>>(s.find("income", "uid", r.uid()));
            Collections.reverse(records);
            return ApiServer.ok(pageOf(r, records));
        });

        // ---- billboards ----
        s.route("api.v1.live.queryBillboardById", true, r -> {
            // bid 5: who earned most, 4: who gave most
            boolean income = "5".equals(r.get("bid"));
            Map<Object, BigDecimal> totals = new LinkedHashMap<Object, BigDecimal>();
            for (Map<String, Object> p : s.table("red_packet")) {
                Object uid = p.get(income ? "toUid" : "uid");
                BigDecimal sum = totals.containsKey(uid) ? totals.get(uid) : BigDecimal.ZERO;
                totals.put(uid, sum.add(new BigDecimal((String) p.get("amount"))));
            }
            return ApiServer.ok(pageOf(r, ranked(s, totals, income ? "income" : "offerMoney")));
        });
        s.route("api.v1.live.queryRedTableRoom", true, r -> ApiServer.ok(pageOf(r, givers(s, s.find("red_packet", "roomId", r.get("roomId"))))));
        s.route("api.v1.live.queryRedTableAll", true, r -> ApiServer.ok(pageOf(r, givers(s, s.find("red_packet", "toUid", r.get("uid"))))));
        s.route("api.v1.live.queryRedTableWeek", true, r -> {
            long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            List<Map<String, Object>> packets = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : s.find("red_packet", "toUid", r.get("uid"))) {
                if ((Long) p.get("timestamp") >= weekAgo) {
                    packets.add(p);
                }
            }
            return ApiServer.ok(pageOf(r, givers(s, packets)));
        });
    }

    // ---- rooms ----

    private static Map<String, Object> room(ApiServer s, ApiServer.Request r) {
        return s.findOne("live", "roomId", r.get("roomId"));
    }

    private static boolean isLiving(Map<String, Object> room) {
        return Integer.valueOf(STATE_LIVING).equals(room.get("state"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> viewers(Map<String, Object> room) {
        return (List<String>) room.get("viewers");
    }

    @SuppressWarnings("unchecked")
    private static List<String> gagged(Map<String, Object> room) {
        return (List<String>) room.get("gagged");
    }

    private static void end(Map<String, Object> room) {
        if (isLiving(room)) {
            room.put("state", STATE_END);
            tell(room, 11, "", null);
        }
    }

    /** A room as the app reads it (LiveInfo): its anchor, title, viewer count and income. */
    private static Map<String, Object> info(ApiServer s, Map<String, Object> room, long viewer) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("time", room.get("time"));
        info.put("roomId", room.get("roomId"));
        info.put("title", room.get("title"));
        info.put("viewNumber", String.valueOf(viewers(room).size()));
        info.put("income", room.get("income"));
        info.put("chatRoomId", room.get("chatRoomId"));
        Map<String, Object> owner = liveUser(s.findOne("user", "uid", room.get("uid")));
        owner.put("isFollow", s.findOne("follow", "uid", viewer, "fuid", room.get("uid")) != null ? 1 : 0);
        info.put("ownerInfo", owner);
        return info;
    }

    private static Map<String, Object> gag(ApiServer s, ApiServer.Request r, boolean silence) {
        Map<String, Object> room = room(s, r);
        if (room == null || !String.valueOf(r.uid()).equals(String.valueOf(room.get("uid")))) {
            return ApiServer.fail("只有主播可以禁言");
        }
        String buid = r.get("buid");
        if (silence ? !gagged(room).contains(buid) : gagged(room).contains(buid)) {
            if (silence) {
                gagged(room).add(buid);
            } else {
                gagged(room).remove(buid);
            }
            Map<String, Object> dict = new LinkedHashMap<String, Object>();
            dict.put("targetId", buid);
            dict.put("action", silence ? 1 : 0);
            tell(room, 15, "", dict);
        }
        return ApiServer.ok("");
    }

    /** The living rooms, of the given anchors only when uids is not null; most viewers first. */
    private static List<Map<String, Object>> rooms(ApiServer s, List<String> uids) {
        List<Map<String, Object>> rooms = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> room : s.find("live", "state", STATE_LIVING)) {
            if (uids == null || uids.contains(String.valueOf(room.get("uid")))) {
                Map<String, Object> owner = s.findOne("user", "uid", room.get("uid"));
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("avatar", owner.get("avatar"));
                item.put("username", owner.get("username"));
                item.put("roomId", room.get("roomId"));
                item.put("viewNumber", viewers(room).size());
                item.put("title", room.get("title"));
                item.put("city", owner.get("city"));
                rooms.add(item);
            }
        }
        Collections.sort(rooms, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return (Integer) b.get("viewNumber") - (Integer) a.get("viewNumber");
            }
        });
        return rooms;
    }

    private static List<String> followed(ApiServer s, long uid) {
        List<String> uids = new ArrayList<String>();
        for (Map<String, Object> f : s.find("follow", "uid", uid)) {
            uids.add(String.valueOf(f.get("fuid")));
        }
        return uids;
    }

    // ---- money ----

    private static BigDecimal money(Map<String, Object> user, String field) {
        Object value = user.get(field);
        return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    private static BigDecimal total(List<Map<String, Object>> packets) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> p : packets) {
            sum = sum.add(new BigDecimal((String) p.get("amount")));
        }
        return sum;
    }

    /** Adds a record to the user's income history. */
    static void income(ApiServer s, Object uid, String amount, String desc) {
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("uid", uid);
        record.put("timestamp", System.currentTimeMillis());
        record.put("amount", amount);
        record.put("desc", desc);
        s.insert("income", record);
    }

    /** Who gave the packets, by the total each gave, most first. */
    private static List<Map<String, Object>> givers(ApiServer s, List<Map<String, Object>> packets) {
        Map<Object, BigDecimal> totals = new LinkedHashMap<Object, BigDecimal>();
        for (Map<String, Object> p : packets) {
            BigDecimal sum = totals.containsKey(p.get("uid")) ? totals.get(p.get("uid")) : BigDecimal.ZERO;
            totals.put(p.get("uid"), sum.add(new BigDecimal((String) p.get("amount"))));
        }
        return ranked(s, totals, "offerMoney");
    }

    private static List<Map<String, Object>> ranked(ApiServer s, final Map<Object, BigDecimal> totals, String amountKey) {
        List<Object> uids = new ArrayList<Object>(totals.keySet());
        Collections.sort(uids, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return totals.get(b).compareTo(totals.get(a));
            }
        });
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object uid : uids) {
            Map<String, Object> item = liveUser(s.findOne("user", "uid", uid));
            item.put(amountKey, totals.get(uid).toPlainString());
            list.add(item);
        }
        return list;
    }

    // ---- the room's chat ----

    /** A user's profile as others see it, without the user's money and WeChat binding. */
    static Map<String, Object> publicProfile(ApiServer s, Map<String, Object> user, long viewer) {
        Map<String, Object> profile = new LinkedHashMap<String, Object>(Accounts.profile(s, user, viewer));
        for (String f : new String[]{"balance", "income", "wechatId", "danmakuCount"}) {
            profile.remove(f);
        }
        return profile;
    }

    /** A user as the live screens read it (LiveUser, the billboards). */
    static Map<String, Object> liveUser(Map<String, Object> user) {
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("uid", String.valueOf(user.get("uid")));
        u.put("username", user.get("username"));
        u.put("avatar", user.get("avatar"));
        u.put("isVerified", user.containsKey("verified") ? user.get("verified") : 0);
        return u;
    }

    /** Tells the room something as the server's account. */
    private static void tell(Map<String, Object> room, int type, String text, Map<String, Object> dict) {
        tellAs(room, ADMIN, type, text, dict);
    }

    private static void tellAs(Map<String, Object> room, String from, int type, String text, Map<String, Object> dict) {
        EMMessage message = EMMessage.createTxtSendMessage(text, (String) room.get("chatRoomId"));
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setFrom(from);
        message.setAttribute("type", type);
        if (dict != null) {
            message.setAttribute("dict", new JSONObject(dict));
        }
        ImServer.get().sendToRoom(message, true);
    }

    // ---- replies ----

    /** The part of the list the request's "page" and "pageSize" ask for. */
    static List<Map<String, Object>> pageOf(ApiServer.Request r, List<Map<String, Object>> all) {
        int page = Math.max(1, ApiServer.parseInt(r.get("page"), 1));
        int size = Math.max(1, ApiServer.parseInt(r.get("pageSize"), 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> withTimestamp(Map<String, Object> reply) {
        reply.put("timestamp", System.currentTimeMillis());
        return reply;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
