/*
 * Part of the stand-in for the app's API server (see ApiServer): circles and their posts. Circles
 * and their classes are the operator's catalogue ("circle_class", "circle"), seeded here with five
 * classes of ten circles; a test may add an admin ("admin": uid) to a circle. Users join and leave
 * circles ("circle_member"), post with images to circles they belong to ("circle_post"), comment
 * and reply ("circle_comment"), collect ("circle_collect") and report ("circle_report") posts; the
 * author or the circle's admin deletes a post, the admin pins, marks as essence or hides it.
 * Lists run newest first and page either by "page" or, when given, after the "timestamp" of the
 * last item shown. "Same city" posts are those sent within 50 km of the caller's position. The
 * circle ads ("circle_ad", operator content served by Home) also head the user's circle list. A
 * profile carries the circles its user joined and the user's posts.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Circles {

    private static final String[] CLASSES = {"情感", "兴趣", "运动", "美食", "旅行"};
    private static final double SAME_CITY_KM = 50;

    private static long lastTimestamp;

    private Circles() {
    }

    static void register(final ApiServer s) {
        seed(s);
        s.route("/api/circle/circle/getCircle.json", true, r -> {
            Map<String, Object> circle = s.findOne("circle", "circleId", r.get("circleId"));
            if (circle == null) {
                return ApiServer.fail("圈子不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<String, Object>();
            detail.put("circleId", circle.get("circleId"));
            detail.put("circleName", circle.get("circleName"));
            detail.put("coverUrl", circle.get("coverUrl"));
            detail.put("descript", circle.get("descript"));
            detail.put("notice", circle.get("notice"));
            detail.put("memberCount", s.find("circle_member", "circleId", circle.get("circleId")).size());
            detail.put("postCount", posts(s, circle.get("circleId"), r.uid()).size());
            detail.put("isMember", isMember(s, circle.get("circleId"), r.uid()) ? 1 : 0);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("circle", detail);
            data.put("post", subjects(s, slice(posts(s, circle.get("circleId"), r.uid()), r)));
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/queryPostByCircleId", true, r -> {
            List<Map<String, Object>> posts = posts(s, r.get("circleId"), r.uid());
            if ("1".equals(r.get("lookCity"))) {
                List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : posts) {
                    if (Home.distanceKm(number(r.get("latitude")), number(r.get("longitude")),
                            number(String.valueOf(p.get("latitude"))), number(String.valueOf(p.get("longitude")))) <= SAME_CITY_KM) {
                        near.add(p);
                    }
                }
                posts = near;
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("post", subjects(s, slice(posts, r)));
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/joinCircle.json", true, r -> {
            // several circles at once come as "id1,id2"
            for (String id : r.get("circleId").split(",")) {
                if (s.findOne("circle", "circleId", id) == null) {
                    return ApiServer.fail("圈子不存在");
                }
                if (!isMember(s, id, r.uid())) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("circleId", id);
                    m.put("uid", r.uid());
                    m.put("timestamp", nextTimestamp());
                    s.insert("circle_member", m);
                }
            }
            return message(ApiServer.ok(""), "加入成功");
        });
        s.route("/api/circle/circle/exitCircle.json", true, r -> {
            s.delete("circle_member", "circleId", r.get("circleId"), "uid", r.uid());
            return message(ApiServer.ok(""), "已退出");
        });
        s.route("/api/circle/circle/queryMyCircle.json", true, r -> {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> interest = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> circle : byPopularity(s, s.table("circle"))) {
                if (isMember(s, circle.get("circleId"), r.uid())) {
                    mine.add(circleItem(s, circle, r.uid()));
                    posts.addAll(posts(s, circle.get("circleId"), r.uid()));
                } else if (interest.size() < 5) {
                    interest.add(circleItem(s, circle, r.uid()));
                }
            }
            newestFirst(posts);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("circle", mine);
            data.put("interest", interest);
            data.put("post", subjects(s, posts.subList(0, Math.min(20, posts.size()))));
            // without ads the field is left out, and the app then hides the ad pager
            if (!s.table("circle_ad").isEmpty()) {
                data.put("ad", s.table("circle_ad"));
            }
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/queryMyJoinCircle", true, r -> {
            List<Map<String, Object>> joined = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : s.find("circle_member", "uid", r.get("uid"))) {
                joined.add(circleItem(s, s.findOne("circle", "circleId", m.get("circleId")), r.uid()));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("circle", slice(joined, r));
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/getSearchDefault.json", true, r -> {
            List<Map<String, Object>> circles = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> circle : byPopularity(s, s.table("circle"))) {
                circles.add(circleItem(s, circle, r.uid()));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("circle", circles.subList(0, Math.min(10, circles.size())));
            data.put("classify", new ArrayList<Map<String, Object>>(s.table("circle_class")));
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/queryClass.json", true, r -> {
            // class 100 is the "hot" entry the app puts before the server's classes
            boolean hot = "100".equals(r.get("classId"));
            List<Map<String, Object>> circles = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> circle : byPopularity(s, hot ? s.table("circle") : s.find("circle", "classId", r.get("classId")))) {
                circles.add(circleItem(s, circle, r.uid()));
            }
            Map<String, Object> cls = s.findOne("circle_class", "classId", r.get("classId"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("circle", slice(circles, r));
            data.put("className", cls == null ? "" : cls.get("className"));
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/queryRecommenCircle", true, r -> {
            List<Map<String, Object>> circles = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> circle : byPopularity(s, s.table("circle"))) {
                circles.add(circleItem(s, circle, r.uid()));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("circle", circles);
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/search.json", true, r -> {
            String keyword = r.get("keyword");
            int type = ApiServer.parseInt(r.get("type"), 0);
            List<Map<String, Object>> circles = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
            if (type != 2) {
                for (Map<String, Object> circle : s.table("circle")) {
                    if (contains(circle.get("circleName"), keyword) || contains(circle.get("descript"), keyword)) {
                        circles.add(circleItem(s, circle, r.uid()));
                    }
                }
                newestFirst(circles);
            }
            if (type != 1) {
                for (Map<String, Object> circle : s.table("circle")) {
                    if (r.get("circleId").isEmpty() || r.get("circleId").equals(circle.get("circleId"))) {
                        for (Map<String, Object> p : posts(s, circle.get("circleId"), r.uid())) {
                            if (contains(p.get("title"), keyword) || contains(p.get("content"), keyword)) {
                                posts.add(p);
                            }
                        }
                    }
                }
                newestFirst(posts);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("circle", slice(circles, r));
            data.put("post", subjects(s, slice(posts, r)));
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/queryMember", true, r -> {
            List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : s.find("circle_member", "circleId", r.get("circleId"))) {
                Map<String, Object> user = s.findOne("user", "uid", m.get("uid"));
                if (user != null) {
                    Map<String, Object> member = Accounts.profile(s, user, r.uid());
                    member.put("distance", user.containsKey("latitude") && !r.get("latitude").isEmpty()
                            ? String.format(Locale.US, "%.2fkm", Home.distanceKm(number(r.get("latitude")), number(r.get("longitude")),
                            (Double) user.get("latitude"), (Double) user.get("longitude"))) : "");
                    members.add(member);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("member", slice(members, r));
            return ApiServer.ok(data);
        });

        // ---- posts ----
        s.route("/api/circle/circle/addImg.json", true, r -> {
            if (!r.files.containsKey("img")) {
                return ApiServer.fail("没有图片");
            }
            Map<String, Object> img = new LinkedHashMap<String, Object>();
            img.put("result", true);
            img.put("fileName", s.keepUpload(r.files.get("img")));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("img", img);
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/addPost.json", true, r -> {
            if (s.findOne("circle", "circleId", r.get("circleId")) == null) {
                return ApiServer.fail("圈子不存在");
            }
            if (!isMember(s, r.get("circleId"), r.uid())) {
                return ApiServer.fail("请先加入圈子");
            }
            if (r.get("title").trim().isEmpty()) {
                return ApiServer.fail("标题不能为空");
            }
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("postId", s.newId());
            p.put("circleId", r.get("circleId"));
            p.put("uid", r.uid());
            p.put("title", r.get("title"));
            p.put("content", r.get("content"));
            List<String> images = new ArrayList<String>();
            for (String name : r.get("allFileName").split(",")) {
                if (!name.trim().isEmpty()) {
                    images.add(name.trim());
                }
            }
            p.put("img", images);
            p.put("latitude", r.get("latitude"));
            p.put("longitude", r.get("longitude"));
            p.put("timestamp", nextTimestamp());
            p.put("isTop", 0);
            p.put("isEssence", 0);
            p.put("isHide", 0);
            s.insert("circle_post", p);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("postId", p.get("postId"));
            return message(ApiServer.ok(data), "发布成功");
        });
        s.route("/api/circle/circle/getPost", true, r -> {
            Map<String, Object> p = s.findOne("circle_post", "postId", r.get("postId"));
            if (p == null || !visible(s, p, r.uid())) {
                return ApiServer.fail("帖子不存在");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("post", post(s, p, r.uid()));
            data.put("comment", comments(s, r, p));
            return ApiServer.ok(data);
        });
        s.route("/api/circle/circle/queryComment", true, r -> {
            Map<String, Object> p = s.findOne("circle_post", "postId", r.get("postId"));
            return p == null ? ApiServer.fail("帖子不存在") : ApiServer.ok(comments(s, r, p));
        });
        s.route("/api/circle/circle/delPost", true, r -> {
            Map<String, Object> p = s.findOne("circle_post", "postId", r.get("postId"));
            if (p == null) {
                return ApiServer.fail("帖子不存在");
            }
            if (!String.valueOf(r.uid()).equals(String.valueOf(p.get("uid"))) && !isAdmin(s, p.get("circleId"), r.uid())) {
                return ApiServer.fail("没有权限");
            }
            s.delete("circle_post", "postId", p.get("postId"));
            s.delete("circle_comment", "postId", p.get("postId"));
            s.delete("circle_collect", "postId", p.get("postId"));
            return message(ApiServer.ok(new LinkedHashMap<String, Object>()), "已删除");
        });
        s.route("/api/circle/circle/addTop", true, r -> flag(s, r, "isTop", 1, "已置顶"));
        s.route("/api/circle/circle/delTop", true, r -> flag(s, r, "isTop", 0, "已取消置顶"));
        s.route("/api/circle/circle/addEssence", true, r -> flag(s, r, "isEssence", 1, "已加精"));
        s.route("/api/circle/circle/addHidden", true, r -> flag(s, r, "isHide", 1, "已隐藏"));
        s.route("/api/circle/circle/delHidden", true, r -> flag(s, r, "isHide", 0, "已取消隐藏"));
        s.route("/api/circle/circle/addCollect", true, r -> {
            if (s.findOne("circle_post", "postId", r.get("postId")) == null) {
                return ApiServer.fail("帖子不存在");
            }
            if (s.findOne("circle_collect", "uid", r.uid(), "postId", r.get("postId")) == null) {
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("uid", r.uid());
                c.put("postId", r.get("postId"));
                c.put("timestamp", nextTimestamp());
                s.insert("circle_collect", c);
            }
            return message(ApiServer.ok(new LinkedHashMap<String, Object>()), "已收藏");
        });
        s.route("/api/circle/circle/delCollect", true, r -> {
            s.delete("circle_collect", "uid", r.uid(), "postId", r.get("postId"));
            return message(ApiServer.ok(new LinkedHashMap<String, Object>()), "已取消收藏");
        });
        s.route("/api/circle/circle/addReport", true, r -> {
            if (s.findOne("circle_post", "postId", r.get("postId")) == null) {
                return ApiServer.fail("帖子不存在");
            }
            Map<String, Object> report = new LinkedHashMap<String, Object>();
            report.put("uid", r.uid());
            report.put("postId", r.get("postId"));
            report.put("reason", r.get("reason"));
            s.insert("circle_report", report);
            return message(ApiServer.ok(""), "举报成功");
        });

        // ---- comments ----
        s.route("/api/circle/circle/addComment", true, r -> {
            Map<String, Object> p = s.findOne("circle_post", "postId", r.get("postId"));
            if (p == null) {
                return ApiServer.fail("帖子不存在");
            }
            String url = r.files.containsKey("img") ? s.keepUpload(r.files.get("img")) : "";
            if (r.get("content").trim().isEmpty() && url.isEmpty()) {
                return ApiServer.fail("评论不能为空");
            }
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("commentId", s.newId());
            c.put("postId", p.get("postId"));
            c.put("uid", r.uid());
            c.put("content", r.get("content"));
            c.put("url", url);
            c.put("smallUrl", url);
            c.put("isDel", "0");
            c.put("replyId", r.params.containsKey("commentId") ? r.get("commentId") : "0");
            c.put("timestamp", nextTimestamp());
            c.put("floorNumber", s.find("circle_comment", "postId", p.get("postId")).size() + 1);
            s.insert("circle_comment", c);
            return message(ApiServer.ok(comment(s, c)), "评论成功");
        });
        s.route("/api/circle/circle/delComment", true, r -> {
            Map<String, Object> c = s.findOne("circle_comment", "commentId", r.get("commentId"), "postId", r.get("postId"));
            Map<String, Object> p = s.findOne("circle_post", "postId", r.get("postId"));
            if (c == null || p == null) {
                return ApiServer.fail("评论不存在");
            }
            String me = String.valueOf(r.uid());
            if (!me.equals(String.valueOf(c.get("uid"))) && !me.equals(String.valueOf(p.get("uid"))) && !isAdmin(s, p.get("circleId"), r.uid())) {
                return ApiServer.fail("没有权限");
            }
            // the floor stays, so the floors after it keep their numbers
            c.put("isDel", "1");
            c.put("content", "");
            c.put("url", "");
            c.put("smallUrl", "");
            return message(ApiServer.ok(""), "已删除");
        });

        // ---- a user's posts, comments and collection ----
        s.route("/api/circle/circle/queryPublishPost", true, r -> {
            List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : s.find("circle_post", "uid", lookUid(r))) {
                if (visible(s, p, r.uid())) {
                    posts.add(p);
                }
            }
            newestFirst(posts);
            return ApiServer.ok(subjects(s, slice(posts, r)));
        });
        s.route("/api/circle/circle/queryMyPost", true, r -> {
            List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>(s.find("circle_post", "uid", r.uid()));
            newestFirst(posts);
            return ApiServer.ok(subjects(s, slice(posts, r)));
        });
        s.route("/api/circle/circle/queryMyComment", true, r -> {
            // the posts the user commented on, by the user's latest comment on each
            Map<Object, Map<String, Object>> latest = new LinkedHashMap<Object, Map<String, Object>>();
            for (Map<String, Object> c : s.find("circle_comment", "uid", lookUid(r), "isDel", "0")) {
                Map<String, Object> p = s.findOne("circle_post", "postId", c.get("postId"));
                if (p != null && visible(s, p, r.uid())) {
                    Map<String, Object> item = subject(s, p);
                    item.put("timestamp", c.get("timestamp"));
                    latest.put(p.get("postId"), item);
                }
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>(latest.values());
            newestFirst(items);
            return ApiServer.ok(slice(items, r));
        });
        s.route("/api/circle/circle/queryCollect", true, r -> {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : s.find("circle_collect", "uid", lookUid(r))) {
                Map<String, Object> p = s.findOne("circle_post", "postId", c.get("postId"));
                if (p != null && visible(s, p, r.uid())) {
                    Map<String, Object> item = subject(s, p);
                    item.put("timestamp", c.get("timestamp"));
                    items.add(item);
                }
            }
            newestFirst(items);
            return ApiServer.ok(slice(items, r));
        });
    }

    /** A profile's circles (those the user joined) and posts, newest first, as the viewer sees them. */
    static void addProfileKeys(ApiServer s, Map<String, Object> profile, Object uid, long viewer) {
        List<Map<String, Object>> circles = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : s.find("circle_member", "uid", uid)) {
            circles.add(circleItem(s, s.findOne("circle", "circleId", m.get("circleId")), viewer));
        }
        List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : s.find("circle_post", "uid", uid)) {
            if (visible(s, p, viewer)) {
                posts.add(p);
            }
        }
        newestFirst(posts);
        profile.put("circle", circles);
        profile.put("post", subjects(s, posts));
    }

    /** The operator's catalogue: five classes of ten circles. */
    private static void seed(ApiServer s) {
        for (int i = 0; i < CLASSES.length; i++) {
            Map<String, Object> cls = new LinkedHashMap<String, Object>();
            cls.put("classId", i + 1);
            cls.put("className", CLASSES[i]);
            s.insert("circle_class", cls);
            for (int j = 1; j <= 10; j++) {
                Map<String, Object> circle = new LinkedHashMap<String, Object>();
                circle.put("circleId", String.valueOf(s.newId()));
                circle.put("circleName", CLASSES[i] + "圈" + j);
                circle.put("coverUrl", "");
                circle.put("descript", "聊聊" + CLASSES[i]);
                circle.put("notice", "");
                circle.put("classId", i + 1);
                circle.put("admin", 0);
                circle.put("timestamp", nextTimestamp());
                s.insert("circle", circle);
            }
        }
    }

    private static synchronized long nextTimestamp() {
        lastTimestamp = Math.max(lastTimestamp + 1, System.currentTimeMillis());
        return lastTimestamp;
    }

    private static Map<String, Object> message(Map<String, Object> reply, String msg) {
        reply.put("msg", msg);
        return reply;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean contains(Object text, String keyword) {
        return text != null && !keyword.isEmpty() && String.valueOf(text).contains(keyword);
    }

    private static String lookUid(ApiServer.Request r) {
        // the app sends -1 (or nothing) when looking at the caller's own lists
        return ApiServer.parseInt(r.get("lookUid"), -1) > 0 ? r.get("lookUid") : String.valueOf(r.uid());
    }

    private static boolean isMember(ApiServer s, Object circleId, long uid) {
        return s.findOne("circle_member", "circleId", circleId, "uid", uid) != null;
    }

    private static boolean isAdmin(ApiServer s, Object circleId, long uid) {
        Map<String, Object> circle = s.findOne("circle", "circleId", circleId);
        return circle != null && String.valueOf(uid).equals(String.valueOf(circle.get("admin")));
    }

    /** Hidden posts are seen only by their circle's admin. */
    private static boolean visible(ApiServer s, Map<String, Object> p, long viewer) {
        return !"1".equals(String.valueOf(p.get("isHide"))) || isAdmin(s, p.get("circleId"), viewer);
    }

    /** A circle's posts as the viewer sees them: pinned ones first, then newest first. */
    private static List<Map<String, Object>> posts(ApiServer s, Object circleId, long viewer) {
        List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : s.find("circle_post", "circleId", circleId)) {
            if (visible(s, p, viewer)) {
                posts.add(p);
            }
        }
        newestFirst(posts);
        Collections.sort(posts, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get("isTop")).compareTo(String.valueOf(a.get("isTop")));
            }
        });
        return posts;
    }

    private static void newestFirst(List<Map<String, Object>> rows) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(((Number) b.get("timestamp")).longValue(), ((Number) a.get("timestamp")).longValue());
            }
        });
    }

    private static List<Map<String, Object>> byPopularity(final ApiServer s, List<Map<String, Object>> circles) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(circles);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return s.find("circle_member", "circleId", b.get("circleId")).size() - s.find("circle_member", "circleId", a.get("circleId")).size();
            }
        });
        return sorted;
    }

    /**
     * One page of rows: with a "timestamp" the rows after that one (pinned rows belong to the
     * first page only), otherwise page "page" of "pageSize".
     */
    private static List<Map<String, Object>> slice(List<Map<String, Object>> rows, ApiServer.Request r) {
        int size = Math.max(1, ApiServer.parseInt(r.get("pageSize"), 20));
        long after;
        try {
            after = Long.parseLong(r.get("timestamp").trim());
        } catch (NumberFormatException e) {
            after = 0;
        }
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        if (after > 0) {
            for (Map<String, Object> row : rows) {
                if (((Number) row.get("timestamp")).longValue() < after && !"1".equals(String.valueOf(row.get("isTop"))) && page.size() < size) {
                    page.add(row);
                }
            }
            return page;
        }
        int from = Math.min(rows.size(), (Math.max(1, ApiServer.parseInt(r.get("page"), 1)) - 1) * size);
        return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String showtime(Object timestamp) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(((Number) timestamp).longValue()));
    }

    private static Object username(ApiServer s, Object uid) {
        Map<String, Object> user = s.findOne("user", "uid", uid);
        return user == null ? "" : user.get("username");
    }

    /** A circle as the lists show it (CircleItemBean). */
    private static Map<String, Object> circleItem(ApiServer s, Map<String, Object> circle, long viewer) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("circleId", circle.get("circleId"));
        item.put("circleName", circle.get("circleName"));
        item.put("title", circle.get("circleName"));
        item.put("coverUrl", circle.get("coverUrl"));
        item.put("descript", circle.get("descript"));
        item.put("notice", "0");
        item.put("postCount", String.valueOf(posts(s, circle.get("circleId"), viewer).size()));
        item.put("timestamp", circle.get("timestamp"));
        return item;
    }

    private static List<Map<String, Object>> subjects(ApiServer s, List<Map<String, Object>> posts) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : posts) {
            items.add(subject(s, p));
        }
        return items;
    }

    /** A post as the lists show it (CircleSubjectBean). */
    private static Map<String, Object> subject(ApiServer s, Map<String, Object> p) {
        List<?> images = (List<?>) p.get("img");
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("postId", p.get("postId"));
        item.put("title", p.get("title"));
        item.put("username", username(s, p.get("uid")));
        item.put("showtime", showtime(p.get("timestamp")));
        item.put("commentCount", s.find("circle_comment", "postId", p.get("postId"), "isDel", "0").size());
        item.put("coverUrl", images.isEmpty() ? "" : images.get(0));
        item.put("icon", new String[0]);
        item.put("timestamp", p.get("timestamp"));
        item.put("isRead", 0);
        return item;
    }

    /** A post on its own page (Post), with the viewer's rights and marks. */
    private static Map<String, Object> post(ApiServer s, Map<String, Object> p, long viewer) {
        Map<String, Object> circle = s.findOne("circle", "circleId", p.get("circleId"));
        Map<String, Object> author = s.findOne("user", "uid", p.get("uid"));
        Map<String, Object> post = new LinkedHashMap<String, Object>();
        post.put("postId", p.get("postId"));
        post.put("circleId", p.get("circleId"));
        post.put("circleName", circle == null ? "" : circle.get("circleName"));
        post.put("uid", p.get("uid"));
        post.put("username", author == null ? "" : author.get("username"));
        post.put("avatar", author == null ? "" : author.get("avatar"));
        post.put("vip", author == null ? 0 : author.get("vip"));
        post.put("title", p.get("title"));
        post.put("content", p.get("content"));
        post.put("showtime", showtime(p.get("timestamp")));
        post.put("commentCount", s.find("circle_comment", "postId", p.get("postId"), "isDel", "0").size());
        post.put("img", p.get("img"));
        post.put("collect", s.findOne("circle_collect", "uid", viewer, "postId", p.get("postId")) != null);
        post.put("isTop", p.get("isTop"));
        post.put("isEssence", p.get("isEssence"));
        post.put("isHide", p.get("isHide"));
        post.put("isAdmin", isAdmin(s, p.get("circleId"), viewer) ? 1 : 0);
        post.put("commentRole", 0);
        return post;
    }

    /**
     * The comments asked for: in floor order (order 1: newest first), only the author's with
     * lookHost 1, after "commentId" when one is given, otherwise page "page".
     */
    private static List<Map<String, Object>> comments(ApiServer s, ApiServer.Request r, Map<String, Object> p) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : s.find("circle_comment", "postId", p.get("postId"))) {
            if (!"1".equals(r.get("lookHost")) || String.valueOf(p.get("uid")).equals(String.valueOf(c.get("uid")))) {
                rows.add(c);
            }
        }
        if ("1".equals(r.get("order"))) {
            Collections.reverse(rows);
        }
        int size = Math.max(1, ApiServer.parseInt(r.get("pageSize"), 20));
        int from = 0;
        String after = r.get("commentId");
        if (!after.isEmpty() && !"0".equals(after)) {
            for (int i = 0; i < rows.size(); i++) {
                if (after.equals(String.valueOf(rows.get(i).get("commentId")))) {
                    from = i + 1;
                }
            }
        } else {
            from = Math.min(rows.size(), (Math.max(1, ApiServer.parseInt(r.get("page"), 1)) - 1) * size);
        }
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + size))) {
            page.add(comment(s, c));
        }
        return page;
    }

    /** A comment (Comment), with the one it replies to ("b" fields; buid "0" for none). */
    private static Map<String, Object> comment(ApiServer s, Map<String, Object> c) {
        Map<String, Object> author = s.findOne("user", "uid", c.get("uid"));
        Map<String, Object> comment = new LinkedHashMap<String, Object>();
        comment.put("commentId", String.valueOf(c.get("commentId")));
        comment.put("uid", String.valueOf(c.get("uid")));
        comment.put("username", author == null ? "" : author.get("username"));
        comment.put("avatar", author == null ? "" : author.get("avatar"));
        comment.put("vip", author == null ? 0 : author.get("vip"));
        comment.put("content", c.get("content"));
        comment.put("url", c.get("url"));
        comment.put("smallUrl", c.get("smallUrl"));
        comment.put("isDel", c.get("isDel"));
        comment.put("showtime", showtime(c.get("timestamp")));
        comment.put("timestamp", c.get("timestamp"));
        comment.put("floorNumber", c.get("floorNumber"));
        Map<String, Object> replied = s.findOne("circle_comment", "commentId", c.get("replyId"));
        comment.put("buid", replied == null ? "0" : String.valueOf(replied.get("uid")));
        comment.put("busername", replied == null ? "" : username(s, replied.get("uid")));
        comment.put("bcontent", replied == null ? "" : replied.get("content"));
        comment.put("bshowtime", replied == null ? "" : showtime(replied.get("timestamp")));
        comment.put("bfloorNumber", replied == null ? 0 : replied.get("floorNumber"));
        return comment;
    }

    /** Sets a post's mark; only its circle's admin may. */
    private static Map<String, Object> flag(ApiServer s, ApiServer.Request r, String key, int value, String msg) {
        Map<String, Object> p = s.findOne("circle_post", "postId", r.get("postId"));
        if (p == null) {
            return ApiServer.fail("帖子不存在");
        }
        if (!isAdmin(s, p.get("circleId"), r.uid())) {
            return ApiServer.fail("没有权限");
        }
        p.put(key, value);
        return message(ApiServer.ok(new LinkedHashMap<String, Object>()), msg);
    }
}
