/*
 * Part of the stand-in for the app's API server (see ApiServer): chat groups ("小组"), kept in the
 * "group", "group_member" (role 2 owner, 1 member) and "group_apply" tables, with their IM groups
 * made, joined and left on the IM server stand-in. Group ids are numbers; the IM group id
 * (group_id / emGroupId) is a string, and a group can be looked up by either.
 */
package apiserver;

import com.easemob.chat.ImServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the group routes on the given server, all sharing the "group", "group_member" and
 * "group_apply" rows through its table helpers. A gid goes through group(), which tries the IM id
 * first and then the number. Membership changes go through addMember and removeMember so each
 * member row and the IM group stay in step. The owner's row, added at creation, gets no IM join;
 * ImServer.createGroup is passed the owner instead. Group lists come from item(), sorted by their
 * "km" distance text with unparsable distances last, then cut by pageOf. Capacity starts at 50,
 * and each upgrade adds 50, up to 200.
 */
final class Groups {

    /** Tags offered when a group is made, before any group uses its own. */
    private static final String[] PRESET_TAGS = {"运动", "电影", "音乐", "美食", "旅行", "游戏", "读书", "摄影", "宠物", "交友"};

    private static final int MAX_USERS = 50;
    private static final int MAX_USERS_LIMIT = 200;

    private Groups() {
    }

    static void register(final ApiServer s) {
        s.route("api.v1.user.getGroupList", true, r -> {
            List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : s.table("group")) {
                // "mine": the groups the user made; otherwise all groups, nearest first
                if (!"mine".equals(r.get("where")) || String.valueOf(r.uid()).equals(String.valueOf(g.get("uid")))) {
                    groups.add(item(s, g, r));
                }
            }
            sortByDistance(groups);
            return ApiServer.ok(pageOf(r, groups));
        });
        s.route("api.v1.user.searchGroup", true, r -> {
            String keyword = r.get("keyword");
            List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : s.table("group")) {
                if (text(g, "groupname").contains(keyword) || text(g, "desc").contains(keyword)
                        || text(g, "tags").contains(keyword)) {
                    groups.add(item(s, g, r));
                }
            }
            sortByDistance(groups);
            return ApiServer.ok(pageOf(r, groups));
        });
        s.route("api.v1.user.getGroupHotTags", true, r -> {
            // the tags the most groups carry
            final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            for (Map<String, Object> g : s.table("group")) {
                for (String tag : tags(g)) {
                    counts.put(tag, counts.containsKey(tag) ? counts.get(tag) + 1 : 1);
                }
            }
            List<String> hot = new ArrayList<String>(counts.keySet());
            Collections.sort(hot, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return counts.get(b) - counts.get(a);
                }
            });
            return ApiServer.ok(list(hot.subList(0, Math.min(12, hot.size()))));
        });
        s.route("api.v1.user.getGroupTags", true, r -> {
            List<String> all = new ArrayList<String>();
            Collections.addAll(all, PRESET_TAGS);
            for (Map<String, Object> g : s.table("group")) {
                for (String tag : tags(g)) {
                    if (!all.contains(tag)) {
                        all.add(tag);
                    }
                }
            }
            return ApiServer.ok(list(all));
        });
        s.route("api.v1.user.createGroup", true, r -> {
            if (r.get("groupname").trim().isEmpty()) {
                return ApiServer.fail("小组名称不能为空");
            }
            long id = s.newId();
            String imId = String.valueOf(s.newId());
            Map<String, Object> g = new LinkedHashMap<String, Object>();
            g.put("id", id);
            g.put("group_id", imId);
            g.put("uid", r.uid());
            g.put("groupname", r.get("groupname"));
            g.put("desc", r.get("desc"));
            g.put("tags", cleanTags(r.get("tags")));
            g.put("preset", r.get("preset"));
            g.put("pic", r.files.containsKey("image") ? s.keepUpload(r.files.get("image")) : "");
            g.put("public", ApiServer.parseInt(r.get("public"), 0));
            g.put("latitude", r.get("latitude"));
            g.put("longitude", r.get("longitude"));
            g.put("maxusers", MAX_USERS);
            s.insert("group", g);
            addMember(s, g, r.uid(), 2);
            ImServer.get().createGroup(imId, r.get("groupname"), String.valueOf(r.uid()));
            // the app shows the data as the message of the reply
            return ApiServer.ok("小组创建成功");
        });
        s.route("api.v1.user.updateGroupByUser", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            if (g == null || !isOwner(g, r.uid())) {
                return ApiServer.fail("只有组长可以修改小组");
            }
            // only what was sent changes; the image is either a new file or a preset name
            for (String f : new String[]{"groupname", "desc", "preset"}) {
                if (!r.get(f).isEmpty()) {
                    g.put(f, r.get(f));
                }
            }
            if (r.params.containsKey("tags") && !r.get("tags").isEmpty()) {
                g.put("tags", cleanTags(r.get("tags")));
            }
            if (r.files.containsKey("image")) {
                g.put("pic", s.keepUpload(r.files.get("image")));
            } else if (!r.get("preset").isEmpty()) {
                g.put("pic", "");
            }
            if ("0".equals(r.get("type")) || "1".equals(r.get("type"))) {
                g.put("public", Integer.parseInt(r.get("type")));
            }
            return ApiServer.ok("修改成功");
        });
        s.route("api.v1.user.delGroup", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            if (g == null || !isOwner(g, r.uid())) {
                return ApiServer.fail("只有组长可以解散小组");
            }
            for (Map<String, Object> m : s.find("group_member", "gid", g.get("id"))) {
                ImServer.get().leaveGroup(String.valueOf(g.get("group_id")), String.valueOf(m.get("uid")));
            }
            s.delete("group_member", "gid", g.get("id"));
            s.delete("group_apply", "gid", g.get("id"));
            s.delete("group", "id", g.get("id"));
            return ApiServer.ok("小组已解散");
        });
        s.route("api.v1.user.getGroupDetail", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            return g == null ? ApiServer.fail("小组不存在") : ApiServer.ok(detail(s, g, r));
        });
        s.route("api/message/group/getJoinedGroup", true, r -> {
            List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : s.find("group_member", "uid", r.uid(), "role", 1)) {
                Map<String, Object> g = s.findOne("group", "id", m.get("gid"));
                if (g != null) {
                    groups.add(item(s, g, r));
                }
            }
            return ApiServer.ok(pageOf(r, groups));
        });
        s.route("api/message/group/apply", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            if (g == null) {
                return ApiServer.fail("小组不存在");
            }
            if (role(s, g, r.uid()) > 0) {
                return ApiServer.fail("你已是小组成员");
            }
            if (s.find("group_member", "gid", g.get("id")).size() >= maxUsers(g)) {
                return ApiServer.fail("小组人数已满");
            }
            // an open group takes the applicant at once; otherwise the owner decides
            if (ApiServer.parseInt(String.valueOf(g.get("public")), 0) == 1) {
                addMember(s, g, r.uid(), 1);
                return ApiServer.ok("已加入小组");
            }
            if (s.findOne("group_apply", "gid", g.get("id"), "uid", r.uid()) == null) {
                Map<String, Object> apply = new LinkedHashMap<String, Object>();
                apply.put("gid", g.get("id"));
                apply.put("uid", r.uid());
                s.insert("group_apply", apply);
            }
            return ApiServer.ok("申请已发送");
        });
        s.route("api/message/group/pendingList", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            if (g == null || !isOwner(g, r.uid())) {
                return ApiServer.fail("只有组长可以查看申请");
            }
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> apply : s.find("group_apply", "gid", g.get("id"))) {
                Map<String, Object> u = s.findOne("user", "uid", apply.get("uid"));
                if (u != null) {
                    Map<String, Object> info = new LinkedHashMap<String, Object>();
                    info.put("uid", u.get("uid"));
                    info.put("username", u.get("username"));
                    info.put("avatar", u.get("avatar"));
                    users.add(info);
                }
            }
            return ApiServer.ok(users);
        });
        s.route("api/message/group/joinGroupByBatch", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            if (g == null || !isOwner(g, r.uid())) {
                return ApiServer.fail("只有组长可以处理申请");
            }
            for (String uid : r.get("uids").split(",")) {
                if (uid.trim().isEmpty() || s.findOne("user", "uid", uid.trim()) == null) {
                    continue;
                }
                if (s.find("group_member", "gid", g.get("id")).size() >= maxUsers(g)) {
                    return ApiServer.fail("小组人数已满");
                }
                s.delete("group_apply", "gid", g.get("id"), "uid", uid.trim());
                if (role(s, g, Long.parseLong(uid.trim())) == 0) {
                    addMember(s, g, Long.parseLong(uid.trim()), 1);
                }
            }
            return ApiServer.ok("已同意");
        });
        s.route("api/message/group/ignoreApply", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            if (g == null || !isOwner(g, r.uid())) {
                return ApiServer.fail("只有组长可以处理申请");
            }
            for (String uid : r.get("uids").split(",")) {
                s.delete("group_apply", "gid", g.get("id"), "uid", uid.trim());
            }
            return ApiServer.ok("已忽略");
        });
        s.route("api/message/group/quitGroup", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            if (g == null || role(s, g, r.uid()) == 0) {
                return ApiServer.fail("你不是小组成员");
            }
            if (isOwner(g, r.uid())) {
                return ApiServer.fail("组长不能退出小组，可以解散小组");
            }
            removeMember(s, g, r.uid());
            return ApiServer.ok("已退出小组");
        });
        s.route("api.v1.user.quitGroup", true, r -> {
            // the owner removes a member, or a member leaves
            Map<String, Object> g = group(s, r.get("gid"));
            long uid = ApiServer.parseInt(r.get("uid"), 0);
            if (g == null || role(s, g, uid) != 1 || (!isOwner(g, r.uid()) && uid != r.uid())) {
                return ApiServer.fail("不能移出该成员");
            }
            removeMember(s, g, uid);
            return ApiServer.ok("已移出小组");
        });
        s.route("api.v1.user.updateMaxusers", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            if (g == null || !isOwner(g, r.uid())) {
                return ApiServer.fail("只有组长可以升级小组");
            }
            if (maxUsers(g) >= MAX_USERS_LIMIT) {
                return ApiServer.fail("小组人数已达上限");
            }
            g.put("maxusers", Math.min(MAX_USERS_LIMIT, maxUsers(g) + MAX_USERS));
            return ApiServer.ok("升级成功");
        });
        s.route("api.v1.user.getGroupMembers", true, r -> {
            Map<String, Object> g = group(s, r.get("gid"));
            if (g == null) {
                return ApiServer.fail("小组不存在");
            }
            List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : s.find("group_member", "gid", g.get("id"))) {
                Map<String, Object> u = s.findOne("user", "uid", m.get("uid"));
                if (u == null || !text(u, "username").contains(r.get("keyword"))) {
                    continue;
                }
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("uid", String.valueOf(u.get("uid")));
                info.put("username", u.get("username"));
                info.put("avatar", u.get("avatar"));
                info.put("online", "1");
                info.put("circleMemberRole", m.get("role"));
                // the owner comes first
                members.add(Integer.valueOf(2).equals(m.get("role")) ? 0 : members.size(), info);
            }
            return ApiServer.page(r, members);
        });
    }

    /** A group by its number or by its IM group id. */
    static Map<String, Object> group(ApiServer s, String id) {
        Map<String, Object> g = s.findOne("group", "group_id", id);
        return g != null ? g : s.findOne("group", "id", id);
    }

    private static boolean isOwner(Map<String, Object> g, long uid) {
        return String.valueOf(uid).equals(String.valueOf(g.get("uid")));
    }

    /** 2 owner, 1 member, 0 none. */
    private static int role(ApiServer s, Map<String, Object> g, long uid) {
        Map<String, Object> m = s.findOne("group_member", "gid", g.get("id"), "uid", uid);
        return m == null ? 0 : ((Number) m.get("role")).intValue();
    }

    private static int maxUsers(Map<String, Object> g) {
        return ((Number) g.get("maxusers")).intValue();
    }

    private static void addMember(ApiServer s, Map<String, Object> g, long uid, int role) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("gid", g.get("id"));
        m.put("uid", uid);
        m.put("role", role);
        s.insert("group_member", m);
        if (role == 1) {
            ImServer.get().joinGroup(String.valueOf(g.get("group_id")), String.valueOf(uid));
        }
    }

    private static void removeMember(ApiServer s, Map<String, Object> g, long uid) {
        s.delete("group_member", "gid", g.get("id"), "uid", uid);
        ImServer.get().leaveGroup(String.valueOf(g.get("group_id")), String.valueOf(uid));
    }

    /** A group as a list row (GroupItemInfo). */
    private static Map<String, Object> item(ApiServer s, Map<String, Object> g, ApiServer.Request r) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", String.valueOf(g.get("id")));
        item.put("group_id", g.get("group_id"));
        item.put("emGroupId", g.get("group_id"));
        item.put("groupname", g.get("groupname"));
        item.put("pic", g.get("pic"));
        item.put("smallPic", g.get("pic"));
        item.put("tags", g.get("tags"));
        item.put("count", s.find("group_member", "gid", g.get("id")).size());
        item.put("distance", distance(r, g));
        item.put("desc", g.get("desc"));
        item.put("hot", 0);
        return item;
    }

    /** A group as its detail screen reads it (GroupDetail), with the viewer's role. */
    private static Map<String, Object> detail(ApiServer s, Map<String, Object> g, ApiServer.Request r) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        List<Map<String, Object>> members = s.find("group_member", "gid", g.get("id"));
        List<Map<String, Object>> avatars = new ArrayList<Map<String, Object>>();
        List<String> users = new ArrayList<String>();
        for (Map<String, Object> m : members) {
            Map<String, Object> u = s.findOne("user", "uid", m.get("uid"));
            if (u != null && avatars.size() < 3) {
                Map<String, Object> a = new LinkedHashMap<String, Object>();
                a.put("avatar", u.get("avatar"));
                avatars.add(a);
            }
            if (u != null) {
                users.add(String.valueOf(u.get("avatar")));
            }
        }
        Map<String, Object> owner = new LinkedHashMap<String, Object>();
        Map<String, Object> u = s.findOne("user", "uid", g.get("uid"));
        owner.put("uid", g.get("uid"));
        owner.put("username", u == null ? "" : u.get("username"));
        owner.put("avatar", u == null ? "" : u.get("avatar"));
        d.put("id", g.get("id"));
        d.put("group_id", g.get("group_id"));
        d.put("groupname", g.get("groupname"));
        d.put("desc", g.get("desc"));
        d.put("tags", g.get("tags"));
        d.put("count", members.size());
        d.put("memberinfo", avatars);
        d.put("maxusers", g.get("maxusers"));
        d.put("pendingCount", isOwner(g, r.uid()) ? s.find("group_apply", "gid", g.get("id")).size() : 0);
        d.put("role", role(s, g, r.uid()));
        d.put("uid", g.get("uid"));
        d.put("small_pic", g.get("pic"));
        d.put("pic", g.get("pic"));
        d.put("public", String.valueOf(g.get("public")));
        d.put("users", users);
        d.put("owner", owner);
        d.put("distance", distance(r, g));
        return d;
    }

    /** The rows of the page asked for by "page" and "pageSize", as a plain array. */
    private static List<Map<String, Object>> pageOf(ApiServer.Request r, List<Map<String, Object>> all) {
        int page = Math.max(1, ApiServer.parseInt(r.get("page"), 1));
        int size = Math.max(1, ApiServer.parseInt(r.get("pageSize"), 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> list(List<String> items) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("list", items);
        return data;
    }

    private static List<String> tags(Map<String, Object> g) {
        List<String> tags = new ArrayList<String>();
        for (String tag : text(g, "tags").split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    /** "a,b," and " a , b" both become "a,b". */
    private static String cleanTags(String tags) {
        StringBuilder sb = new StringBuilder();
        for (String tag : tags.split(",")) {
            if (!tag.trim().isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ",").append(tag.trim());
            }
        }
        return sb.toString();
    }

    private static String text(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static void sortByDistance(List<Map<String, Object>> groups) {
        Collections.sort(groups, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(km(text(a, "distance")), km(text(b, "distance")));
            }
        });
    }

    private static double km(String distance) {
        try {
            return Double.parseDouble(distance.replace("km", ""));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    /** Distance from the position the request carries to the row's "latitude"/"longitude", as "1.23km". */
    static String distance(ApiServer.Request r, Map<String, Object> row) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.get("latitude")));
            double lng1 = Math.toRadians(Double.parseDouble(r.get("longitude")));
            double lat2 = Math.toRadians(Double.parseDouble(text(row, "latitude")));
            double lng2 = Math.toRadians(Double.parseDouble(text(row, "longitude")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return String.format("%.2fkm", 6371 * 2 * Math.asin(Math.sqrt(a)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
