/*
 * Part of the stand-in for the app's API server (see ApiServer): dates ("约会"/活动) kept in the
 * "date" table, their likes in "date_zan" and the requests to join them in "date_join" (status 1
 * waiting, 2 accepted, 3 refused); and the swipe matching: likes in "match_request" and blocks in
 * "match_shield", from which the match lists come, and the number of users online.
 */
package apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Dates {

    /** Names of the date types 1 to 9, as the app lists them. */
    private static final String[] TYPE_NAMES = {"饭局", "酒吧", "电影", "K歌", "运动", "演出", "沙龙", "咖啡", "其他"};

    private Dates() {
    }

    static void register(final ApiServer s) {
        s.route("api.v1.date.getDateList", true, r -> {
            int type = ApiServer.parseInt(r.get("date_type"), 0);
            List<Map<String, Object>> dates = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : sorted(s.table("date"))) {
                if ((type <= 0 || type == num(d, "date_type"))
                        && (r.get("city").isEmpty() || r.get("city").equals(d.get("date_city")))) {
                    dates.add(view(s, d, r));
                }
            }
            return withTotal(ApiServer.page(r, dates), dates.size());
        });
        s.route("api.v1.date.searchDateNew", true, r -> {
            String keyword = r.get("keyword");
            List<Map<String, Object>> dates = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : sorted(s.table("date"))) {
                int t = (int) num(d, "date_type");
                String type = t >= 1 && t <= TYPE_NAMES.length ? TYPE_NAMES[t - 1] : "";
                if (text(d, "date_title").contains(keyword) || text(d, "date_desc").contains(keyword)
                        || text(d, "date_address").contains(keyword) || type.contains(keyword)) {
                    dates.add(view(s, d, r));
                }
            }
            return withTotal(ApiServer.page(r, dates), dates.size());
        });
        s.route("api.v1.date.getDateDetails", true, r -> {
            Map<String, Object> d = s.findOne("date", "did", r.get("did"));
            return d == null ? ApiServer.fail("活动不存在") : ApiServer.ok(view(s, d, r));
        });
        s.route("api.v1.date.createDate", true, r -> {
            if (r.get("date_title").trim().isEmpty() || r.get("date_address").trim().isEmpty()) {
                return ApiServer.fail("请填写活动主题和地点");
            }
            if (ApiServer.parseInt(r.get("date_type"), 0) < 1 || parseLong(r.get("date_time")) <= 0) {
                return ApiServer.fail("请选择活动类型和时间");
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            long did = s.newId();
            d.put("did", did);
            d.put("uid", r.uid());
            d.put("date_type", ApiServer.parseInt(r.get("date_type"), 0));
            d.put("date_title", r.get("date_title"));
            d.put("date_address", r.get("date_address"));
            d.put("date_time", parseLong(r.get("date_time")));
            d.put("date_desc", r.get("date_desc"));
            d.put("invite_num", Math.max(1, ApiServer.parseInt(r.get("invite_num"), 1)));
            d.put("date_province", r.get("date_province"));
            d.put("date_city", r.get("date_city"));
            d.put("latitude", r.get("latitude"));
            d.put("longitude", r.get("longitude"));
            d.put("dateline", System.currentTimeMillis() / 1000);
            d.put("date_status", 0);
            s.insert("date", d);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("did", did);
            return ApiServer.ok(data);
        });
        s.route("api.v1.date.zanDate", true, r -> {
            Map<String, Object> d = s.findOne("date", "did", r.get("did"));
            if (d == null) {
                return ApiServer.fail("活动不存在");
            }
            if (s.findOne("date_zan", "did", d.get("did"), "uid", r.uid()) == null) {
                Map<String, Object> zan = new LinkedHashMap<String, Object>();
                zan.put("did", d.get("did"));
                zan.put("uid", r.uid());
                s.insert("date_zan", zan);
            }
            return ApiServer.ok("");
        });
        s.route("api.v1.date.unZanDate", true, r -> {
            s.delete("date_zan", "did", r.get("did"), "uid", r.uid());
            return ApiServer.ok("");
        });
        s.route("api.v1.date.joinDate", true, r -> {
            Map<String, Object> d = s.findOne("date", "did", r.get("did"));
            if (d == null) {
                return ApiServer.fail("活动不存在");
            }
            if (isOwner(d, r.uid())) {
                return ApiServer.fail("不能参加自己发起的活动");
            }
            if (status(d) != 0) {
                return ApiServer.fail("活动已结束");
            }
            if (s.findOne("date_join", "did", d.get("did"), "uid", r.uid()) != null) {
                return ApiServer.fail("已经申请过了");
            }
            Map<String, Object> join = new LinkedHashMap<String, Object>();
            join.put("id", s.newId());
            join.put("did", d.get("did"));
            join.put("uid", r.uid());
            join.put("status", 1);
            join.put("timestamp", System.currentTimeMillis() / 1000);
            s.insert("date_join", join);
            return ApiServer.ok("");
        });
        s.route("api.v1.date.quitDate", true, r -> {
            if (!s.delete("date_join", "did", r.get("did"), "uid", r.uid())) {
                return ApiServer.fail("没有参加该活动");
            }
            return ApiServer.ok("");
        });
        s.route("api.v1.date.finishDate", true, r -> {
            Map<String, Object> d = s.findOne("date", "did", r.get("did"));
            if (d == null || !isOwner(d, r.uid())) {
                return ApiServer.fail("只有发起人可以结束活动");
            }
            d.put("date_status", 1);
            return ApiServer.ok("");
        });
        s.route("api.v1.date.deleteDate", true, r -> {
            Map<String, Object> d = s.findOne("date", "did", r.get("did"));
            if (d == null || !isOwner(d, r.uid())) {
                return ApiServer.fail("只有发起人可以取消活动");
            }
            s.delete("date_zan", "did", d.get("did"));
            s.delete("date_join", "did", d.get("did"));
            s.delete("date", "did", d.get("did"));
            return ApiServer.ok("");
        });
        s.route("api.v1.date.getDatesPeople", true, r -> {
            Map<String, Object> d = s.findOne("date", "did", r.get("did"));
            if (d == null || !isOwner(d, r.uid())) {
                return ApiServer.fail("只有发起人可以查看申请");
            }
            List<Map<String, Object>> people = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> join : s.find("date_join", "did", d.get("did"))) {
                Map<String, Object> u = s.findOne("user", "uid", join.get("uid"));
                if (u != null) {
                    Map<String, Object> p = user(u);
                    p.put("uid", String.valueOf(u.get("uid")));
                    p.put("smallavatar", u.get("avatar"));
                    p.put("date_accept_status", join.get("status"));
                    p.put("distance", Groups.distance(r, u));
                    p.put("timestamp", join.get("timestamp"));
                    people.add(p);
                }
            }
            return ApiServer.page(r, people);
        });
        s.route("api.v1.date.acceptUserForDate", true, r -> answer(s, r, 2));
        s.route("api.v1.date.refuseUserForDate", true, r -> answer(s, r, 3));
        s.route("api.v1.date.getMyDates", true, r -> {
            // type 1: the dates the user started; 2: the dates the user asked to join
            List<Map<String, Object>> dates = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : sorted(s.table("date"))) {
                boolean mine = isOwner(d, r.uid());
                boolean joined = s.findOne("date_join", "did", d.get("did"), "uid", r.uid()) != null;
                if ("2".equals(r.get("type")) ? joined : mine) {
                    dates.add(view(s, d, r));
                }
            }
            return ApiServer.page(r, dates);
        });
        s.route("api.v1.date.getUserDates", true, r -> {
            List<Map<String, Object>> dates = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : sorted(s.find("date", "uid", r.get("uid")))) {
                dates.add(view(s, d, r));
            }
            return ApiServer.page(r, dates);
        });
        s.route("api.v1.match.getOnlineCount", true, r -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("count", s.table("user").size());
            return ApiServer.ok(data);
        });
        s.route("api.v1.match.queryDating", true, r -> {
            // the cards: the other users the user has neither liked nor blocked yet
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> u : s.table("user")) {
                Object uid = u.get("uid");
                if (num(u, "uid") != r.uid() && s.findOne("match_request", "uid", r.uid(), "toUid", uid) == null
                        && s.findOne("match_shield", "uid", r.uid(), "toUid", uid) == null) {
                    boolean requested = s.findOne("match_request", "uid", uid, "toUid", r.uid()) != null;
                    users.add(matchUser(s, u, num(u, "uid"), r, requested));
                }
            }
            return after(r, users);
        });
        s.route("api.v1.match.addRequest", true, r -> {
            if (s.findOne("user", "uid", r.get("toUid")) == null) {
                return ApiServer.fail("用户不存在");
            }
            if (s.findOne("match_request", "uid", r.uid(), "toUid", r.get("toUid")) == null) {
                Map<String, Object> request = new LinkedHashMap<String, Object>();
                request.put("id", s.newId());
                request.put("uid", r.uid());
                request.put("toUid", r.get("toUid"));
                s.insert("match_request", request);
            }
            return ApiServer.ok("");
        });
        s.route("api.v1.match.shieldUser", true, r -> {
            if (s.findOne("match_shield", "uid", r.uid(), "toUid", r.get("toUid")) == null) {
                Map<String, Object> shield = new LinkedHashMap<String, Object>();
                shield.put("uid", r.uid());
                shield.put("toUid", r.get("toUid"));
                s.insert("match_shield", shield);
            }
            return ApiServer.ok("");
        });
        s.route("api.v1.match.isMatch", true, r -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("matchCount", matched(s, r).size());
            return ApiServer.ok(data);
        });
        s.route("api.v1.match.queryMatch", true, r -> {
            // 遇: the users the user liked who liked the user back
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> request : matched(s, r)) {
                Map<String, Object> u = s.findOne("user", "uid", request.get("toUid"));
                if (u != null) {
                    users.add(matchUser(s, u, num(request, "id"), r, false));
                }
            }
            return after(r, users);
        });
        s.route("api.v1.match.queryRequest", true, r -> {
            // 关于: the users who liked the user
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> request : s.find("match_request", "toUid", r.uid())) {
                Map<String, Object> u = s.findOne("user", "uid", request.get("uid"));
                if (u != null) {
                    users.add(matchUser(s, u, num(request, "id"), r, true));
                }
            }
            return after(r, users);
        });
    }

    /** The user's likes that were returned. */
    private static List<Map<String, Object>> matched(ApiServer s, ApiServer.Request r) {
        List<Map<String, Object>> matched = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> request : s.find("match_request", "uid", r.uid())) {
            if (s.findOne("match_request", "uid", request.get("toUid"), "toUid", r.uid()) != null) {
                matched.add(request);
            }
        }
        return matched;
    }

    /** The owner accepts (2) or refuses (3) the request of "uid" to join date "did". */
    private static Map<String, Object> answer(ApiServer s, ApiServer.Request r, int status) {
        Map<String, Object> d = s.findOne("date", "did", r.get("did"));
        if (d == null || !isOwner(d, r.uid())) {
            return ApiServer.fail("只有发起人可以处理申请");
        }
        Map<String, Object> join = s.findOne("date_join", "did", d.get("did"), "uid", r.get("uid"));
        if (join == null) {
            return ApiServer.fail("没有该申请");
        }
        if (status == 2 && s.find("date_join", "did", d.get("did"), "status", 2).size() >= num(d, "invite_num")) {
            return ApiServer.fail("活动人数已满");
        }
        join.put("status", status);
        return ApiServer.ok("");
    }

    /** A date as the viewer sees it, with its counts, the viewer's like and join state and its owner. */
    private static Map<String, Object> view(ApiServer s, Map<String, Object> d, ApiServer.Request r) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        for (String f : new String[]{"did", "date_type", "date_title", "date_address", "date_time", "date_province",
                "date_city", "date_desc", "dateline", "invite_num"}) {
            v.put(f, d.get(f));
        }
        int zanned = s.findOne("date_zan", "did", d.get("did"), "uid", r.uid()) != null ? 1 : 0;
        Map<String, Object> join = s.findOne("date_join", "did", d.get("did"), "uid", r.uid());
        v.put("accept_num", s.find("date_join", "did", d.get("did"), "status", 2).size());
        v.put("apply_num", s.find("date_join", "did", d.get("did"), "status", 1).size());
        v.put("zan_num", s.find("date_zan", "did", d.get("did")).size());
        v.put("is_zaned", zanned);
        v.put("is_zanned", zanned);
        v.put("date_status", status(d));
        v.put("date_join_status", join == null ? 0 : num(join, "status"));
        v.put("is_recommend", 0);
        v.put("date_distance", Groups.distance(r, d));
        Map<String, Object> owner = s.findOne("user", "uid", d.get("uid"));
        v.put("user", owner == null ? new LinkedHashMap<String, Object>() : user(owner));
        return v;
    }

    /** An account as the date screens show it. */
    private static Map<String, Object> user(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("uid", u.get("uid"));
        v.put("username", u.get("username"));
        v.put("avatar", u.get("avatar"));
        v.put("small_avatar", u.get("avatar"));
        v.put("online", 1);
        v.put("vip", String.valueOf(u.get("vip") == null ? 0 : u.get("vip")));
        return v;
    }

    /** A user in a match list; unitId orders the list and pages it. */
    private static Map<String, Object> matchUser(ApiServer s, Map<String, Object> u, long unitId, ApiServer.Request r,
            boolean request) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("unitId", unitId);
        v.put("uid", String.valueOf(u.get("uid")));
        v.put("username", u.get("username"));
        v.put("avatar", u.get("avatar"));
        v.put("vip", u.get("vip") == null ? 0 : u.get("vip"));
        v.put("height", num(u, "height"));
        v.put("weight", num(u, "weight"));
        v.put("province", u.getOrDefault("province", ""));
        v.put("city", u.getOrDefault("city", ""));
        v.put("sex_type", u.getOrDefault("sex_type", ""));
        v.put("body_type", u.getOrDefault("body_type", ""));
        v.put("relationship_status", u.getOrDefault("relationship_status", ""));
        v.put("distance", Groups.distance(r, u));
        v.put("request", request);
        v.put("age", Home.age(u));
        v.put("constellation", constellation((int) num(u, "birthmonth"), (int) num(u, "birthday")));
        long active = num(u, "activeTime");
        long minutes = (System.currentTimeMillis() / 1000 - active) / 60;
        // when the app last sent the user's position
        v.put("lastactive", active == 0 ? "" : minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                : minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前");
        return v;
    }

    /** The sign of a birth month and day (from 1), "" when not set. */
    private static String constellation(int month, int day) {
        // the day of each month its second sign starts on
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 23, 22, 22};
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
                "天蝎座", "射手座", "摩羯座"};
        return month < 1 || month > 12 || day < 1 ? "" : signs[day < starts[month - 1] ? month - 1 : month];
    }

    /** The rows whose unitId is past the "unitId" cursor, at most "pageSize" of them. */
    private static Map<String, Object> after(ApiServer.Request r, List<Map<String, Object>> rows) {
        long cursor = parseLong(r.get("unitId"));
        int size = Math.max(1, ApiServer.parseInt(r.get("pageSize"), 20));
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        boolean more = false;
        for (Map<String, Object> row : rows) {
            if (num(row, "unitId") > cursor) {
                if (page.size() == size) {
                    more = true;
                    break;
                }
                page.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("list", page);
        data.put("page", 1);
        data.put("more", more ? 1 : 0);
        return ApiServer.ok(data);
    }

    private static Map<String, Object> withTotal(Map<String, Object> reply, int total) {
        ((Map<String, Object>) reply.get("data")).put("total", total);
        return reply;
    }

    /** Open dates first, soonest first; then the rest, latest first. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> dates) {
        List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>(dates);
        Collections.sort(copy, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                boolean openA = status(a) == 0;
                boolean openB = status(b) == 0;
                if (openA != openB) {
                    return openA ? -1 : 1;
                }
                int byTime = Long.compare(num(a, "date_time"), num(b, "date_time"));
                return openA ? byTime : -byTime;
            }
        });
        return copy;
    }

    /** 0 open, 1 finished, 2 past its time without being finished. */
    private static int status(Map<String, Object> d) {
        int status = (int) num(d, "date_status");
        return status == 0 && num(d, "date_time") < System.currentTimeMillis() / 1000 ? 2 : status;
    }

    private static boolean isOwner(Map<String, Object> d, long uid) {
        return String.valueOf(uid).equals(String.valueOf(d.get("uid")));
    }

    private static long num(Map<String, Object> row, String key) {
        return parseLong(String.valueOf(row.get(key)));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String text(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
