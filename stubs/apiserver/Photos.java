/*
 * Part of the stand-in for the app's API server (see ApiServer): the photo feed. Photos are kept
 * in the "photo" table with the uploaded image (kept by keepUpload), likes in "photo_like",
 * comments in "photo_comment" and reports of photos and profiles in "report". Lists go on from
 * the id of the last item the app already shows (its cursor), or from the page when it sends none.
 * A profile carries its user's photos as its photo wall.
 */
package apiserver;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class Photos {

    private Photos() {
    }

    static void register(final ApiServer s) {
        s.route("api.v3.photo.addPhoto", true, r -> {
            byte[] image = r.files.get("image");
            if (image == null) {
                return ApiServer.fail("请选择照片");
            }
            Map<String, Object> photo = new LinkedHashMap<String, Object>();
            long pid = s.newId();
            photo.put("pid", pid);
            photo.put("uid", r.uid());
            photo.put("content", r.get("content"));
            photo.put("tag", r.get("tag"));
            photo.put("url", s.keepUpload(image));
            BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(image));
            photo.put("width", decoded == null ? "1" : String.valueOf(decoded.getWidth()));
            photo.put("height", decoded == null ? "1" : String.valueOf(decoded.getHeight()));
            photo.put("latitude", parseDouble(r.get("latitude")));
            photo.put("longitude", parseDouble(r.get("longitude")));
            photo.put("timestamp", System.currentTimeMillis());
            s.insert("photo", photo);
            return withMsg(ApiServer.ok(String.valueOf(pid)), "发布成功");
        });
        s.route("api.v3.photo.queryHot", true, r -> {
            List<Map<String, Object>> photos = newestFirst(s.table("photo"));
            Collections.sort(photos, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return s.find("photo_like", "pid", b.get("pid")).size() - s.find("photo_like", "pid", a.get("pid")).size();
                }
            });
            return ApiServer.ok(feed(s, r, photos));
        });
        s.route("api.v3.photo.queryFollow", true, r -> {
            List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> photo : newestFirst(s.table("photo"))) {
                if (s.findOne("follow", "uid", r.uid(), "fuid", photo.get("uid")) != null) {
                    photos.add(photo);
                }
            }
            return ApiServer.ok(feed(s, r, photos));
        });
        s.route("api.v3.photo.queryNear", true, r -> {
            final double lat = parseDouble(r.get("latitude"));
            final double lng = parseDouble(r.get("longitude"));
            List<Map<String, Object>> photos = newestFirst(s.table("photo"));
            Collections.sort(photos, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
                }
            });
            return ApiServer.ok(feed(s, r, photos));
        });
        s.route("api.v3.photo.getPhotoInfo", true, r -> {
            Map<String, Object> photo = s.findOne("photo", "pid", r.get("pid"));
            if (photo == null) {
                return ApiServer.fail("照片不存在");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("photo", photoJson(s, photo, r, ApiServer.parseInt(r.get("pageSize"), 20)));
            return ApiServer.ok(data);
        });
        s.route("api.v3.photo.like", true, r -> {
            if (s.findOne("photo", "pid", r.get("pid")) == null) {
                return ApiServer.fail("照片不存在");
            }
            if (s.findOne("photo_like", "pid", r.get("pid"), "uid", r.uid()) == null) {
                Map<String, Object> like = new LinkedHashMap<String, Object>();
                like.put("unitId", s.newId());
                like.put("pid", r.get("pid"));
                like.put("uid", r.uid());
                like.put("timestamp", System.currentTimeMillis());
                s.insert("photo_like", like);
            }
            return ApiServer.ok(new ArrayList<Object>());
        });
        s.route("api.v3.photo.disLike", true, r -> {
            s.delete("photo_like", "pid", r.get("pid"), "uid", r.uid());
            return ApiServer.ok(new ArrayList<Object>());
        });
        s.route("api.v3.photo.addComment", true, r -> {
            if (s.findOne("photo", "pid", r.get("pid")) == null) {
                return ApiServer.fail("照片不存在");
            }
            if (r.get("content").trim().isEmpty()) {
                return ApiServer.fail("评论不能为空");
            }
            Map<String, Object> comment = new LinkedHashMap<String, Object>();
            comment.put("commentId", s.newId());
            comment.put("pid", r.get("pid"));
            comment.put("uid", r.uid());
            comment.put("buid", r.get("buid").isEmpty() ? "0" : r.get("buid"));
            comment.put("content", r.get("content"));
            comment.put("timestamp", System.currentTimeMillis());
            s.insert("photo_comment", comment);
            return ApiServer.ok(commentJson(s, comment));
        });
        s.route("api.v3.photo.deleteComment", true, r -> {
            Map<String, Object> comment = s.findOne("photo_comment", "commentId", r.get("commentId"));
            Map<String, Object> photo = s.findOne("photo", "pid", r.get("pid"));
            // The writer of a comment and the owner of the photo may delete it.
            if (comment == null || !(isUser(comment, r.uid()) || (photo != null && isUser(photo, r.uid())))) {
                return ApiServer.fail("无法删除该评论");
            }
            s.delete("photo_comment", "commentId", r.get("commentId"));
            return withMsg(ApiServer.ok(new ArrayList<Object>()), "删除成功");
        });
        s.route("api.v3.photo.queryCommentById", true, r -> {
            List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> comment : after(s.find("photo_comment", "pid", r.get("pid")), "commentId", r.get("commentId"), r)) {
                comments.add(commentJson(s, comment));
            }
            return ApiServer.ok(comments);
        });
        s.route("api.v3.photo.deletePhoto", true, r -> {
            Map<String, Object> photo = s.findOne("photo", "pid", r.get("pid"));
            if (photo == null || !isUser(photo, r.uid())) {
                return ApiServer.fail("无法删除该照片");
            }
            s.delete("photo", "pid", r.get("pid"));
            s.delete("photo_like", "pid", r.get("pid"));
            s.delete("photo_comment", "pid", r.get("pid"));
            return withMsg(ApiServer.ok(new ArrayList<Object>()), "删除成功");
        });
        s.route("api.v3.photo.queryLike", true, r -> {
            List<Map<String, Object>> likers = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> like : after(newestFirst(s.find("photo_like", "pid", r.get("pid"))), "unitId", r.get("unitId"), r)) {
                Map<String, Object> user = s.findOne("user", "uid", like.get("uid"));
                Map<String, Object> liker = new LinkedHashMap<String, Object>();
                for (String field : new String[]{"uid", "username", "avatar", "sex_type", "age", "height", "weight", "vip"}) {
                    liker.put(field, field.equals("sex_type") ? user.getOrDefault(field, "") : user.get(field));
                }
                liker.put("unitId", String.valueOf(like.get("unitId")));
                liker.put("timestamp", like.get("timestamp"));
                likers.add(liker);
            }
            return ApiServer.ok(likers);
        });
        s.route("api.v3.photo.queryMyLike", true, r -> {
            List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> like : newestFirst(s.find("photo_like", "uid", r.get("uid")))) {
                Map<String, Object> photo = s.findOne("photo", "pid", like.get("pid"));
                if (photo != null) {
                    photos.add(photo);
                }
            }
            return ApiServer.ok(album(s, after(photos, "pid", r.get("unitid"), r)));
        });
        s.route("api.v3.photo.queryPhotoByUid", true, r ->
                ApiServer.ok(album(s, after(newestFirst(s.find("photo", "uid", r.get("uid"))), "pid", r.get("pid"), r))));
        s.route("api.v2.photo2.queryTag", true, r -> {
            Set<String> tags = new LinkedHashSet<String>();
            for (Map<String, Object> photo : s.table("photo")) {
                for (String tag : String.valueOf(photo.get("tag")).split(",")) {
                    if (!tag.trim().isEmpty()) {
                        tags.add(tag.trim());
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("tags", new ArrayList<String>(tags));
            return ApiServer.ok(data);
        });
        s.route("api.v1.feed.report", true, r -> {
            Map<String, Object> report = new LinkedHashMap<String, Object>();
            report.put("fid", r.get("fid"));
            report.put("uid", r.uid());
            report.put("type", r.get("type"));
            report.put("reason", r.get("reason"));
            s.insert("report", report);
            Map<String, Object> reply = ApiServer.ok("");
            reply.put("message", "举报成功");
            return reply;
        });
    }

    private static Map<String, Object> withMsg(Map<String, Object> reply, String msg) {
        reply.put("msg", msg);
        return reply;
    }

    private static boolean isUser(Map<String, Object> row, long uid) {
        return String.valueOf(uid).equals(String.valueOf(row.get("uid")));
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of the rows, the latest first. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(rows);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(((Number) b.get("timestamp")).longValue(), ((Number) a.get("timestamp")).longValue());
            }
        });
        return sorted;
    }

    /**
     * The page of rows asked for: the pageSize rows after the one whose key equals the cursor, or,
     * without a known cursor, the page numbered "page".
     */
    private static List<Map<String, Object>> after(List<Map<String, Object>> rows, String key, String cursor, ApiServer.Request r) {
        int size = Math.max(1, ApiServer.parseInt(r.get("pageSize"), 20));
        int from = Math.max(0, ApiServer.parseInt(r.get("page"), 1) - 1) * size;
        for (int i = 0; i < rows.size(); i++) {
            if (!cursor.isEmpty() && !cursor.equals("0") && cursor.equals(String.valueOf(rows.get(i).get(key)))) {
                from = i + 1;
            }
        }
        return new ArrayList<Map<String, Object>>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static List<Map<String, Object>> feed(ApiServer s, ApiServer.Request r, List<Map<String, Object>> photos) {
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> photo : after(photos, "pid", r.get("pid"), r)) {
            // The feed shows up to five comments under each photo.
            page.add(photoJson(s, photo, r, 5));
        }
        return page;
    }

    /** Kilometres between the photo and the given position. */
    private static double distance(Map<String, Object> photo, double lat, double lng) {
        double lat1 = Math.toRadians((Double) photo.get("latitude"));
        double lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(lng - (Double) photo.get("longitude"));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A photo as the app's Photo bean reads it, for the viewer, with its first comments. */
    private static Map<String, Object> photoJson(ApiServer s, Map<String, Object> photo, ApiServer.Request r, int comments) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        Object uid = photo.get("uid");
        Map<String, Object> user = s.findOne("user", "uid", uid);
        p.put("pid", String.valueOf(photo.get("pid")));
        p.put("uid", String.valueOf(uid));
        p.put("username", user == null ? "" : user.get("username"));
        p.put("avatar", user == null ? "" : user.get("avatar"));
        p.put("small_avatar", user == null ? "" : user.get("avatar"));
        p.put("vip", user == null || user.get("vip") == null ? 0 : user.get("vip"));
        p.put("content", photo.get("content"));
        p.put("url", photo.get("url"));
        p.put("width", photo.get("width"));
        p.put("height", photo.get("height"));
        p.put("distance", String.format("%.2fkm", distance(photo, parseDouble(r.get("latitude")), parseDouble(r.get("longitude")))));
        p.put("timestamp", photo.get("timestamp"));
        List<Map<String, Object>> likes = newestFirst(s.find("photo_like", "pid", photo.get("pid")));
        p.put("likeCount", likes.size());
        List<Map<String, Object>> allComments = s.find("photo_comment", "pid", photo.get("pid"));
        p.put("commentCount", allComments.size());
        p.put("liked", s.findOne("photo_like", "pid", photo.get("pid"), "uid", r.uid()) != null);
        p.put("followed", s.findOne("follow", "uid", r.uid(), "fuid", uid) != null);
        List<String> tags = new ArrayList<String>();
        for (String tag : String.valueOf(photo.get("tag")).split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        p.put("tag", tags);
        List<Map<String, Object>> commentList = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> comment : allComments.subList(0, Math.min(comments, allComments.size()))) {
            commentList.add(commentJson(s, comment));
        }
        p.put("comment", commentList);
        List<Map<String, Object>> likeList = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> like : likes) {
            Map<String, Object> liker = s.findOne("user", "uid", like.get("uid"));
            Map<String, Object> l = new LinkedHashMap<String, Object>();
            l.put("uid", String.valueOf(like.get("uid")));
            l.put("username", liker == null ? "" : liker.get("username"));
            l.put("avatar", liker == null ? "" : liker.get("avatar"));
            likeList.add(l);
        }
        p.put("like", likeList);
        return p;
    }

    /** A comment as the app's Comment bean reads it; buid "0" when it answers nobody. */
    private static Map<String, Object> commentJson(ApiServer s, Map<String, Object> comment) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        Map<String, Object> user = s.findOne("user", "uid", comment.get("uid"));
        Map<String, Object> buser = s.findOne("user", "uid", comment.get("buid"));
        c.put("commentId", String.valueOf(comment.get("commentId")));
        c.put("uid", String.valueOf(comment.get("uid")));
        c.put("username", user == null ? "" : user.get("username"));
        c.put("avatar", user == null ? "" : user.get("avatar"));
        c.put("vip", user == null || user.get("vip") == null ? 0 : user.get("vip"));
        c.put("content", comment.get("content"));
        c.put("timestamp", comment.get("timestamp"));
        c.put("buid", String.valueOf(comment.get("buid")));
        c.put("busername", buser == null ? "" : buser.get("username"));
        return c;
    }

    /** A user's photos, newest first, as a profile's photo wall (ProfileBean.ProfilePhoto) reads them. */
    static List<Map<String, Object>> wall(ApiServer s, Object uid) {
        List<Map<String, Object>> wall = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> photo : newestFirst(s.find("photo", "uid", uid))) {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("smallFilename", photo.get("url"));
            wall.add(p);
        }
        return wall;
    }

    /** Photos as the app's AlbumPhoto bean reads them. */
    private static List<Map<String, Object>> album(ApiServer s, List<Map<String, Object>> photos) {
        List<Map<String, Object>> album = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> photo : photos) {
            Map<String, Object> a = new LinkedHashMap<String, Object>();
            a.put("pid", String.valueOf(photo.get("pid")));
            a.put("url", photo.get("url"));
            a.put("smallUrl", photo.get("url"));
            a.put("commentCount", String.valueOf(s.find("photo_comment", "pid", photo.get("pid")).size()));
            a.put("likeCount", String.valueOf(s.find("photo_like", "pid", photo.get("pid")).size()));
            album.add(a);
        }
        return album;
    }
}
