/*
 * Part of the stand-in for the app's API server (see ApiServer): accounts, SMS codes, tokens and
 * profiles, kept in the "user" table as the app sends them. Passwords are kept as the md5 the app
 * sends on login; the IM account of each user is made on the IM server stand-in when it registers.
 * Each picture code is kept in the "captcha" table under the cookie "sid" sent with its picture,
 * which the app sends back on login; after a failed login ("login_failure" table, by the name
 * sent) the next login of that name needs the code, each code serving once.
 */
package apiserver;

import com.easemob.chat.ImServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Accounts {

    /** The profile fields the app sends at registration and in updateProfile. */
    private static final String[] PROFILE_FIELDS = {"username", "email", "birthyear", "birthmonth", "birthday", "height",
            "weight", "province", "city", "sex_type", "relationship_status", "body_type", "description", "tags",
            "summary", "personal_tag", "hometown", "is_single", "job", "smoke"};

    /** The lit segments (a to g as bits 0 to 6) of the digits 0 to 9, and each segment's x, y, width, height. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 12, 2, 10}, {2, 22, 10, 2},
            {0, 12, 2, 10}, {0, 2, 2, 10}, {2, 11, 10, 2}};

    private Accounts() {
    }

    static void register(final ApiServer s) {
        s.route("api/account/account/getVerifyCode", false, r -> {
            String phone = r.get("phoneNumber");
            boolean taken = s.findOne("user", "phoneNumber", phone, "areaCode", r.get("areaCode")) != null;
            // type 2 (reset): the number must belong to an account; 1 (new account) and 3 (bind): to none
            if (phone.isEmpty() || ("2".equals(r.get("type")) != taken)) {
                return ApiServer.fail(taken ? "该手机号已注册" : "该手机号未注册");
            }
            s.sendVerifyCode(r.get("areaCode"), phone);
            return ApiServer.ok("");
        });
        s.route("api/account/account/checkVerifyCode", false, r -> checkCode(s, r) ? ApiServer.ok("") : ApiServer.fail("验证码错误"));
        s.route("api.v1.account.getCaptcha", false, r -> {
            Map<String, Object> captcha = new LinkedHashMap<String, Object>();
            captcha.put("sid", String.valueOf(s.newId()));
            captcha.put("code", String.valueOf(1000 + (int) (Math.random() * 9000)));
            s.insert("captcha", captcha);
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("image", picture((String) captcha.get("code")));
            reply.put("cookie", "sid=" + captcha.get("sid") + "; Path=/");
            return reply;
        });
        s.route("api.v1.account.regist", false, r -> {
            if (!checkCode(s, r)) {
                return ApiServer.fail("验证码错误");
            }
            if (s.findOne("user", "phoneNumber", r.get("phoneNumber"), "areaCode", r.get("areaCode")) != null) {
                return ApiServer.fail("该手机号已注册");
            }
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            long uid = s.newId();
            user.put("uid", uid);
            user.put("phoneNumber", r.get("phoneNumber"));
            user.put("phone", r.get("phoneNumber"));
            user.put("areaCode", r.get("areaCode"));
            user.put("password", ApiServer.md5(r.get("password")));
            user.put("vip", 0);
            user.put("danmakuCount", Live.FREE_DANMAKU);
            user.put("avatar", r.files.containsKey("file") ? s.keepUpload(r.files.get("file")) : "");
            for (String f : PROFILE_FIELDS) {
                if (r.params.containsKey(f)) {
                    user.put(f, r.get(f));
                }
            }
            s.insert("user", user);
            ImServer.get().register(String.valueOf(uid), imPassword(uid));
            return loggedIn(s, user);
        });
        s.route("api.v1.account.login", false, r -> {
            String name = r.get("username");
            // a phone number is looked up under the area code the app sends, when it sends one
            Map<String, Object> user = r.get("areaCode").isEmpty() ? s.findOne("user", "phoneNumber", name)
                    : s.findOne("user", "phoneNumber", name, "areaCode", r.get("areaCode"));
            if (user == null) {
                user = s.findOne("user", "email", name);
            }
            if (s.findOne("login_failure", "username", name) != null) {
                Map<String, Object> captcha = s.findOne("captcha", "sid", r.get("sid"));
                s.delete("captcha", "sid", r.get("sid"));
                if (captcha == null || !captcha.get("code").equals(r.get("captcha"))) {
                    // status -1: the app clears the code and loads a new picture
                    Map<String, Object> reply = ApiServer.fail("验证码错误");
                    reply.put("status", -1);
                    return reply;
                }
            }
            if (user == null || !r.get("authorization").equals(user.get("password"))) {
                Map<String, Object> failure = new LinkedHashMap<String, Object>();
                failure.put("username", name);
                s.insert("login_failure", failure);
                return ApiServer.fail("用户名或密码错误");
            }
            s.delete("login_failure", "username", name);
            return loggedIn(s, user);
        });
        s.route("api.v1.account.logout", true, r -> {
            s.revokeTokens(r.user);
            return ApiServer.ok("");
        });
        s.route("api/account/account/resetPwdByPhone", false, r -> {
            Map<String, Object> user = s.findOne("user", "phoneNumber", r.get("phoneNumber"), "areaCode", r.get("areaCode"));
            if (user == null || !checkCode(s, r)) {
                return ApiServer.fail("验证码错误");
            }
            user.put("password", ApiServer.md5(r.get("npwd")));
            s.revokeTokens(user);
            return ApiServer.ok("密码重置成功");
        });
        s.route("api/user/user/resetPwdNew", true, r -> {
            if (!ApiServer.md5(r.get("opwd")).equals(r.user.get("password"))) {
                return ApiServer.fail("原密码错误");
            }
            r.user.put("password", ApiServer.md5(r.get("npwd")));
            return ApiServer.ok("");
        });
        s.route("api.v1.account.modifyEmail", true, r -> {
            if (!ApiServer.md5(r.get("password")).equals(r.user.get("password"))) {
                return ApiServer.fail("密码错误");
            }
            r.user.put("email", r.get("nemail"));
            return ApiServer.ok("");
        });
        s.route("api.v1.user.getProfile", true, r -> {
            Map<String, Object> user = s.findOne("user", "uid", r.get("uid"));
            if (user != null && user != r.user) {
                Users.recordVisit(s, r.uid(), user.get("uid"));
            }
            return user == null ? ApiServer.fail("用户不存在") : ApiServer.ok(profile(s, user, r.uid()));
        });
        s.route("api.v1.user.updateProfile", true, r -> {
            for (String f : PROFILE_FIELDS) {
                if (r.params.containsKey(f)) {
                    r.user.put(f, r.get(f));
                }
            }
            return ApiServer.ok(profile(s, r.user, r.uid()));
        });
        s.route("api.v1.user.updateAvatar", true, r -> {
            String url = s.keepUpload(r.files.values().iterator().next());
            r.user.put("avatar", url);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("avatar", url);
            data.put("small_avatar", url);
            data.put("message_avatar", url);
            return ApiServer.ok(data);
        });
        s.route("/api/user/user/getHomeInfo", true, r -> ApiServer.ok(profile(s, r.user, r.uid())));
        s.route("/api/user/user/getUserFiled", true, r -> {
            Map<String, Object> user = s.findOne("user", "uid", r.params.containsKey("uid") && !r.get("uid").isEmpty() ? r.get("uid") : r.uid());
            return user == null ? ApiServer.fail("用户不存在") : ApiServer.ok(Users.fields(user));
        });
        s.route("api.v1.user.followUser", true, r -> {
            if (s.findOne("follow", "uid", r.uid(), "fuid", r.get("fuid")) == null) {
                Map<String, Object> f = new LinkedHashMap<String, Object>();
                f.put("uid", r.uid());
                f.put("fuid", r.get("fuid"));
                s.insert("follow", f);
            }
            // the follow buttons read the new state from the reply: 1 followed, 2 following each other
            Map<String, Object> reply = ApiServer.ok("");
            reply.put("followStatus", s.findOne("follow", "uid", r.get("fuid"), "fuid", r.uid()) != null ? "2" : "1");
            return reply;
        });
        s.route("api.v1.user.unfollowUser", true, r -> {
            s.delete("follow", "uid", r.uid(), "fuid", r.get("fuid"));
            return ApiServer.ok("");
        });
        s.route("api.v1.user.getMyFollows", true, r -> ApiServer.page(r, related(s, "uid", r.uid())));
        s.route("api.v1.user.getMyFans", true, r -> ApiServer.page(r, related(s, "fuid", r.uid())));
    }

    /** The IM password the app derives from the uid when it logs in to the IM server. */
    static String imPassword(long uid) {
        return ApiServer.md5(ApiServer.md5(String.valueOf(uid)) + "YOUR_HX_PASSWORD_SALT");
    }

    private static boolean checkCode(ApiServer s, ApiServer.Request r) {
        String code = s.lastVerifyCode(r.get("areaCode"), r.get("phoneNumber"));
        return code != null && code.equals(r.get("verifyCode"));
    }

    /** The code drawn as seven-segment digits on white, as a PNG (drawn without fonts). */
    private static byte[] picture(String code) throws IOException {
        BufferedImage image = new BufferedImage(20 * code.length() + 6, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            for (int segment = 0; segment < SEGMENTS.length; segment++) {
                if ((DIGITS[code.charAt(i) - '0'] >> segment & 1) != 0) {
                    int[] at = SEGMENTS[segment];
                    g.fillRect(6 + 20 * i + at[0], 4 + at[1], at[2], at[3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> loggedIn(ApiServer s, Map<String, Object> user) {
        Map<String, Object> reply = ApiServer.ok(profile(s, user, ((Number) user.get("uid")).longValue()));
        reply.put("auth_token", s.issueToken(user));
        reply.put("remainingTTL", ApiServer.tokenTtl);
        return reply;
    }

    /** A user as others see it: its fields less the password, with its counts and the viewer's follow state. */
    static Map<String, Object> profile(ApiServer s, Map<String, Object> user, long viewer) {
        Map<String, Object> p = new LinkedHashMap<String, Object>(user);
        p.remove("password");
        // a place, role, body type or relationship never set answers as empty text
        for (String f : new String[]{"province", "city", "sex_type", "body_type", "relationship_status"}) {
            p.putIfAbsent(f, "");
        }
        Object uid = user.get("uid");
        p.put("msgAvatar", user.get("avatar"));
        p.put("fansNum", String.valueOf(s.find("follow", "fuid", uid).size()));
        p.put("followNum", String.valueOf(s.find("follow", "uid", uid).size()));
        p.put("isFollow", s.findOne("follow", "uid", viewer, "fuid", uid) != null ? 1 : 0);
        Users.addProfileKeys(s, p, user, viewer);
        return p;
    }

    /** The users on the other side of the follow rows where key = uid. */
    private static List<Map<String, Object>> related(ApiServer s, String key, long uid) {
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : s.find("follow", key, uid)) {
            Map<String, Object> u = s.findOne("user", "uid", f.get(key.equals("uid") ? "fuid" : "uid"));
            if (u != null) {
                users.add(profile(s, u, uid));
            }
        }
        return users;
    }
}
