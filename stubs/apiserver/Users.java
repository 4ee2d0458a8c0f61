/*
 * Part of the stand-in for the app's API server (see ApiServer): the user screens beyond the account
 * itself. A profile opened by another user records a visit ("visit" table: uid visited vuid, at
 * time); blocks are kept in the "black" table (uid blocked buid). Searches, visitor lists, date
 * likers and block lists answer from those tables and the "user" rows. The extra profile fields
 * (FIELDS) are kept on the user row under their keys. The look-around heat map counts where users
 * were last seen; its hot points ("hot_point": name, lat, lng), the discovery entries ("discover":
 * {group:[{icon, title, type, url}]}), the splash ads ("splash") and the releases ("apk_version":
 * url, version, versionName, minVersionName, updateType, updateInfo) are operator content, none by
 * default.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Users {

    /** The profile fields edited one by one: key, label and, for a choice, its options. */
    private static final String[][] FIELDS = {{"hometown", "家乡"}, {"is_single", "感情状态"}, {"job", "职业"},
            {"smoke", "抽烟", "不抽烟,偶尔,经常"}};

    private Users() {
    }

    static void register(final ApiServer s) {
        s.route("api.vi.user.searchUser", true, r -> {
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> user : s.table("user")) {
                if (user != r.user && String.valueOf(user.get("username")).contains(r.get("username"))) {
                    users.add(Accounts.profile(s, user, r.uid()));
                }
            }
            return ApiServer.page(r, users);
        });
        // those who visited the given user, latest first (the recent visitors and those who came)
        s.route("api.v1.user.getVisitors", true, r -> ApiServer.page(r, visits(s, r, "vuid", "uid")));
        s.route("api.v1.user.getComeVisitorsList", true, r -> ApiServer.page(r, visits(s, r, "vuid", "uid")));
        s.route("api.v1.user.getZanDateUserList", true, r -> {
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> zan : s.find("date_zan", "did", r.get("did"))) {
                Map<String, Object> user = s.findOne("user", "uid", zan.get("uid"));
                if (user != null) {
                    Map<String, Object> item = Accounts.profile(s, user, r.uid());
                    item.put("unitId", String.valueOf(zan.get("did")));
                    users.add(item);
                }
            }
            return ApiServer.page(r, users);
        });
        s.route("api.v1.user.addBlack", true, r -> {
            if (s.findOne("user", "uid", r.get("buid")) == null) {
                return ApiServer.fail("用户不存在");
            }
            if (s.findOne("black", "uid", r.uid(), "buid", r.get("buid")) == null) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("uid", r.uid());
                row.put("buid", r.get("buid"));
                s.insert("black", row);
            }
            return ApiServer.ok("");
        });
        s.route("api.v1.user.delBlack", true, r -> {
            s.delete("black", "uid", r.uid(), "buid", r.get("buid"));
            return ApiServer.ok("");
        });
        s.route("api.v1.user.getBlackList", true, r -> {
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : s.find("black", "uid", r.uid())) {
                Map<String, Object> user = s.findOne("user", "uid", row.get("buid"));
                if (user != null) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("uid", String.valueOf(user.get("uid")));
                    item.put("username", user.get("username"));
                    item.put("avatar", user.get("avatar"));
                    item.put("province", user.get("province"));
                    item.put("city", user.get("city"));
                    users.add(item);
                }
            }
            // without a page size the whole list is one page
            return r.params.containsKey("pageSize") ? ApiServer.page(r, users) : ApiServer.page(withPageSize(r, users.size()), users);
        });
        s.route("/api/user/user/getHotArea", true, r -> {
            // users last seen in the same 0.01-degree square (about 1 km) count together
            Map<String, Map<String, Object>> cells = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> user : s.table("user")) {
                if (user.containsKey("latitude")) {
                    double lat = Math.round((Double) user.get("latitude") * 100) / 100.0;
                    double lng = Math.round((Double) user.get("longitude") * 100) / 100.0;
                    Map<String, Object> cell = cells.get(lat + "," + lng);
                    if (cell == null) {
                        cell = new LinkedHashMap<String, Object>();
                        cell.put("lat", lat);
                        cell.put("lng", lng);
                        cell.put("count", 0);
                        cells.put(lat + "," + lng, cell);
                    }
                    cell.put("count", (Integer) cell.get("count") + 1);
                }
            }
            return ApiServer.ok(new ArrayList<Map<String, Object>>(cells.values()));
        });
        s.route("/api/user/user/getHotPoint", true, r -> {
            final double lat = Double.parseDouble(r.get("lat"));
            final double lng = Double.parseDouble(r.get("lng"));
            List<Map<String, Object>> points = new ArrayList<Map<String, Object>>(s.table("hot_point"));
            Collections.sort(points, (a, b) -> Double.compare(
                    Home.distanceKm(lat, lng, ((Number) a.get("lat")).doubleValue(), ((Number) a.get("lng")).doubleValue()),
                    Home.distanceKm(lat, lng, ((Number) b.get("lat")).doubleValue(), ((Number) b.get("lng")).doubleValue())));
            return ApiServer.ok(points);
        });
        s.route("api/user/user/bind", false, r -> {
            Map<String, Object> user = r.user;
            String code = s.lastVerifyCode(r.get("areaCode"), r.get("phoneNumber"));
            if (code == null || !code.equals(r.get("verifyCode"))) {
                return ApiServer.fail("验证码错误");
            }
            if (user == null) {
                return ApiServer.fail("请先登录");
            }
            if (s.findOne("user", "phoneNumber", r.get("phoneNumber"), "areaCode", r.get("areaCode")) != null) {
                return ApiServer.fail("该手机号已注册");
            }
            user.put("phoneNumber", r.get("phoneNumber"));
            user.put("phone", r.get("phoneNumber"));
            user.put("areaCode", r.get("areaCode"));
            return ApiServer.ok("绑定成功");
        });
        s.route("api.v1.account.resetPassword", false, r -> {
            Map<String, Object> user = s.findOne("user", "email", r.get("email"));
            if (user == null) {
                user = s.findOne("user", "phoneNumber", r.get("email"));
            }
            if (user == null) {
                return ApiServer.fail("该帐号不存在");
            }
            // the new password goes to the account's address; the stand-in keeps it as the last "mail"
            String password = String.valueOf(100000 + (int) (Math.random() * 900000));
            user.put("password", ApiServer.md5(password));
            user.put("mailedPassword", password);
            s.revokeTokens(user);
            return ApiServer.ok("");
        });
        s.route("/api/client/client/getVersion", false, r -> latestVersion(s));
        s.route("api.v1.common.getVersion", false, r -> latestVersion(s));
        s.route("api/client/client/getDiscoverList", true, r -> ApiServer.ok(s.table("discover")));
        s.route("api.v1.common.getSplash", false, r -> ApiServer.ok(s.table("splash")));
    }

    /** Keeps the latest visit of visitor to the visited user. */
    static void recordVisit(ApiServer s, long visitor, Object visited) {
        s.delete("visit", "uid", visitor, "vuid", visited);
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("uid", visitor);
        row.put("vuid", visited);
        row.put("time", System.currentTimeMillis());
        s.insert("visit", row);
    }

    /** The other side of the visits whose key is the given user, latest first, with their time. */
    private static List<Map<String, Object>> visits(ApiServer s, ApiServer.Request r, String key, String other) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(s.find("visit", key, r.get("uid")));
        Collections.reverse(rows);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> user = s.findOne("user", "uid", row.get(other));
            if (user != null) {
                Map<String, Object> item = Accounts.profile(s, user, r.uid());
                item.put("visitTime", format.format(new Date((Long) row.get("time"))));
                users.add(item);
            }
        }
        return users;
    }

    private static ApiServer.Request withPageSize(ApiServer.Request r, int size) {
        Map<String, String> params = new LinkedHashMap<String, String>(r.params);
        params.put("pageSize", String.valueOf(Math.max(1, size)));
        return new ApiServer.Request(r.path, params, r.files, r.user);
    }

    /** The newest release, or version 0 when none is kept (nothing to update to). */
    private static Map<String, Object> latestVersion(ApiServer s) {
        Map<String, Object> latest = null;
        for (Map<String, Object> release : s.table("apk_version")) {
            if (latest == null || ((Number) release.get("version")).intValue() > ((Number) latest.get("version")).intValue()) {
                latest = release;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", 1);
        reply.put("url", latest == null ? "" : latest.get("url"));
        reply.put("version", latest == null ? 0 : latest.get("version"));
        reply.put("versionName", latest == null ? "" : latest.get("versionName"));
        reply.put("minVersionName", latest == null ? "" : latest.get("minVersionName"));
        reply.put("updateType", latest == null ? 1 : latest.get("updateType"));
        reply.put("updateInfo", latest == null ? "" : latest.get("updateInfo"));
        return reply;
    }

    /** The extra profile fields of a user as UserFiled items: field, text, textValue, options. */
    static List<Map<String, Object>> fields(Map<String, Object> user) {
        List<Map<String, Object>> fields = new ArrayList<Map<String, Object>>();
        for (String[] f : FIELDS) {
            Map<String, Object> field = new LinkedHashMap<String, Object>();
            field.put("field", f[0]);
            field.put("text", f[1]);
            field.put("textValue", user.containsKey(f[0]) ? String.valueOf(user.get(f[0])) : "");
            if (f.length > 2) {
                field.put("options", f[2].split(","));
            }
            fields.add(field);
        }
        return fields;
    }

    /** The keys ProfileBean and AccountDO read, added to a profile built from the user row. */
    static void addProfileKeys(ApiServer s, Map<String, Object> p, Map<String, Object> user, long viewer) {
        Object uid = user.get("uid");
        boolean follows = s.findOne("follow", "uid", viewer, "fuid", uid) != null;
        boolean followed = s.findOne("follow", "uid", uid, "fuid", viewer) != null;
        p.put("fanNum", p.get("fansNum"));
        p.put("visitNum", String.valueOf(s.find("visit", "vuid", uid).size()));
        // 0: not followed, 1: followed, 2: following each other
        p.put("followStatus", follows ? (followed ? 2 : 1) : 0);
        p.put("black", s.findOne("black", "uid", viewer, "buid", uid) != null ? 1 : 0);
        p.put("smallAvatar", user.get("avatar"));
        p.put("sexType", user.getOrDefault("sex_type", ""));
        p.put("bodyType", user.getOrDefault("body_type", ""));
        p.put("birthYear", ApiServer.parseInt(String.valueOf(user.get("birthyear")), 0));
        p.put("birthMonth", ApiServer.parseInt(String.valueOf(user.get("birthmonth")), 0));
        p.put("birthDay", ApiServer.parseInt(String.valueOf(user.get("birthday")), 0));
        int birthYear = (Integer) p.get("birthYear");
        if (birthYear > 0) {
            p.put("age", Home.age(user));
        }
        // numbers for ProfileBean; left out when never set
        for (String key : new String[]{"height", "weight"}) {
            if (user.containsKey(key)) {
                p.put(key, ApiServer.parseInt(String.valueOf(user.get(key)), 0));
            }
        }
        Object tags = user.get("personal_tag");
        p.put("personalTag", tags == null || String.valueOf(tags).isEmpty() ? new String[0] : String.valueOf(tags).split(","));
        p.put("baseInfo", fields(user));
        p.put("photos", Photos.wall(s, uid));
        Circles.addProfileKeys(s, p, uid, viewer);
    }
}
