/*
 * Part of the stand-in for the app's API server (see ApiServer): what the main screen's tabs load
 * at start. Nearby users are the other users whose last position the app sent (each nearby,
 * marketing or status request, but not the map's search, records the caller's position on its
 * "user" row), nearest first,
 * with their distance from the given latitude/longitude. Marketing banners ("marketing" table) and
 * discovery ads ("circle_ad" table) are operator content: served as stored, none by default. The
 * message sync answers from the IM server stand-in's history of the caller's conversations.
 */
package apiserver;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImServer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers the main-screen routes. locate() writes the caller's latitude, longitude and
 * activeTime (in seconds) onto the caller's own user row. getUsersNearBy reads those back, so a
 * user is listed only after such a call and counts as online for 30 minutes after it. The nearby
 * list keeps users passing matches() and not blocked by the caller, then sorts them by haversine
 * distance and pages them through the server. A missing or non-numeric latitude or longitude makes
 * Double.parseDouble throw in the routes that read them.
 */
final class Home {

    /** A user counts as online when the app sent its position within this many seconds. */
    private static final long ONLINE_SECONDS = 30 * 60;

    private Home() {
    }

    static void register(final ApiServer s) {
        s.route("api.v1.user.getUsersNearBy", true, r -> {
            double lat = Double.parseDouble(r.get("latitude"));
            double lng = Double.parseDouble(r.get("longitude"));
            // the map's look-around search sends the searched point, not the caller's own position
            if (!"map".equals(r.get("service"))) {
                locate(r);
            }
            final Map<Map<String, Object>, Double> distances = new LinkedHashMap<Map<String, Object>, Double>();
            for (Map<String, Object> user : s.table("user")) {
                // users the caller blocked are left out
                if (user != r.user && user.containsKey("latitude") && matches(user, r)
                        && s.findOne("black", "uid", r.uid(), "buid", user.get("uid")) == null) {
                    distances.put(user, distanceKm(lat, lng, (Double) user.get("latitude"), (Double) user.get("longitude")));
                }
            }
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>(distances.keySet());
            Collections.sort(users, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Double.compare(distances.get(a), distances.get(b));
                }
            });
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> user : users) {
                list.add(nearbyItem(s, user, r.uid(), distances.get(user)));
            }
            return ApiServer.page(r, list);
        });
        s.route("api.v1.user.getMarketingInfo", true, r -> {
            locate(r);
            return ApiServer.ok(s.table("marketing"));
        });
        s.route("api.v1.user.updateUserStatus", true, r -> {
            locate(r);
            return ApiServer.ok("");
        });
        s.route("/api/circle/circle/queryMsgModulesAd", true, r -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("ad", s.table("circle_ad"));
            return ApiServer.ok(data);
        });
        s.route("api/message/record/syncMsg", true, r -> {
            String me = String.valueOf(r.uid());
            String chatId = r.get("chatId");
            List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
            for (EMConversation conversation : new ArrayList<EMConversation>(ImServer.get().historyOf(me).values())) {
                if (conversation.isGroup() || conversation.getLastMessage() == null) {
                    continue;
                }
                // without chatId: the last message of each conversation; with it: that conversation's messages
                if (chatId.isEmpty()) {
                    records.add(ImServer.exportRecord(conversation.getLastMessage()));
                } else if (chatId.equals(conversation.getUserName())) {
                    for (EMMessage message : conversation.getAllMessages()) {
                        records.add(ImServer.exportRecord(message));
                    }
                }
            }
            return ApiServer.ok(records);
        });
    }

    /** Keeps the caller's position and the time it was sent. */
    private static void locate(ApiServer.Request r) {
        double lat = Double.parseDouble(r.get("latitude"));
        double lng = Double.parseDouble(r.get("longitude"));
        r.user.put("latitude", lat);
        r.user.put("longitude", lng);
        r.user.put("activeTime", System.currentTimeMillis() / 1000);
    }

    /**
     * The filter the app sends when its people filter is on: ranges (0 = any), online only, and in
     * "filter" the values allowed for user fields ({"body_type":[...], "sex_type":[...], ...}).
     */
    private static boolean matches(Map<String, Object> user, ApiServer.Request r) {
        return inRange(age(user), r.get("age_min"), r.get("age_max"))
                && inRange(ApiServer.parseInt(String.valueOf(user.get("height")), 0), r.get("height_min"), r.get("height_max"))
                && inRange(ApiServer.parseInt(String.valueOf(user.get("weight")), 0), r.get("weight_min"), r.get("weight_max"))
                && (!"1".equals(r.get("is_online")) || online(user))
                && inLists(user, r.get("filter"));
    }

    private static boolean inLists(Map<String, Object> user, String filter) {
        Map<String, List<?>> lists = new Gson().fromJson(filter, Map.class);
        if (lists != null) {
            for (Map.Entry<String, List<?>> list : lists.entrySet()) {
                if (!list.getValue().contains(user.get(list.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean inRange(int value, String min, String max) {
        int lo = ApiServer.parseInt(min, 0);
        int hi = ApiServer.parseInt(max, 0);
        return (lo <= 0 || value >= lo) && (hi <= 0 || value <= hi);
    }

    /** Whole years since the birthday (birthmonth 1-12), one less before this year's birthday. */
    static int age(Map<String, Object> user) {
        int year = ApiServer.parseInt(String.valueOf(user.get("birthyear")), 0);
        int birthday = ApiServer.parseInt(String.valueOf(user.get("birthmonth")), 0) * 100
                + ApiServer.parseInt(String.valueOf(user.get("birthday")), 0);
        Calendar now = Calendar.getInstance();
        int today = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        return year <= 0 ? 0 : now.get(Calendar.YEAR) - year - (today < birthday ? 1 : 0);
    }

    private static boolean online(Map<String, Object> user) {
        Object active = user.get("activeTime");
        return active != null && System.currentTimeMillis() / 1000 - (Long) active <= ONLINE_SECONDS;
    }

    /** A user as the nearby list shows it (the keys of NearbyUserBean). */
    private static Map<String, Object> nearbyItem(ApiServer s, Map<String, Object> user, long viewer, double km) {
        Map<String, Object> p = Accounts.profile(s, user, viewer);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("uid", String.valueOf(p.get("uid")));
        item.put("username", p.get("username"));
        item.put("avatar", p.get("avatar"));
        item.put("small_avatar", p.get("avatar"));
        item.put("sex_type", p.get("sex_type"));
        item.put("body_type", p.get("body_type"));
        item.put("is_single", p.get("relationship_status"));
        item.put("summary", p.get("description"));
        item.put("age", age(user) > 0 ? String.valueOf(age(user)) : "");
        item.put("height", p.containsKey("height") ? String.valueOf(p.get("height")) : "");
        item.put("weight", p.containsKey("weight") ? String.valueOf(p.get("weight")) : "");
        item.put("vip", String.valueOf(p.get("vip")));
        item.put("online", online(user) ? "1" : "0");
        item.put("distance", String.format(Locale.US, "%.2fkm", km));
        return item;
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
