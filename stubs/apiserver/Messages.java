/*
 * Part of the stand-in for the app's API server (see ApiServer): what the chat asks of it besides
 * the IM server stand-in, and the messages of the older message screens ("talk_message" table),
 * which the app sends here and fetches back for the addressee; the push client id of each user is
 * kept on its row. Emoticon packs ("emoji_pack" table) are operator content; two small
 * packs are kept from the start (addPack adds more), each with its cover, its emoticons' images
 * and the zip archive the app downloads and unpacks. IM failures the app reports are kept in the
 * "easemob_warning" table. The chat looks users up by uid for their names and avatars.
 */
package apiserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class Messages {

    private Messages() {
    }

    static void register(final ApiServer s) {
        addPack(s, "1001", "小雪球", "日常聊天表情", 0, "开心", "难过", "再见");
        addPack(s, "1002", "会员专享", "会员才能下载的表情", 1, "爱你", "加油");

        s.route("api/emoji/emoji/queryEmojiPack", true, r -> {
            Map<String, Object> page = ApiServer.page(r, packs(s));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("pack", ((Map<?, ?>) page.get("data")).get("list"));
            data.put("bannerUrl", s.findOne("emoji_banner") == null ? "" : s.findOne("emoji_banner").get("url"));
            return ApiServer.ok(data);
        });
        s.route("api/emoji/emoji/queryEmoji", true, r -> {
            Map<String, Object> pack = s.findOne("emoji_pack", "packId", r.get("packId"));
            if (pack == null) {
                return ApiServer.fail("表情包不存在");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("id", pack.get("packId"));
            data.put("normalId", pack.get("normalId"));
            data.put("selectedId", pack.get("selectedId"));
            data.put("packDownUrl", pack.get("packDownUrl"));
            data.put("emoji", pack.get("emoji"));
            return ApiServer.ok(data);
        });
        s.route("api/client/client/easemobWarning", false, r -> {
            Map<String, Object> warning = new LinkedHashMap<String, Object>();
            warning.put("uid", r.user == null ? "" : r.user.get("uid"));
            warning.put("apiType", r.get("apiType"));
            warning.put("error", r.get("error"));
            warning.put("time", System.currentTimeMillis() / 1000);
            s.insert("easemob_warning", warning);
            return ApiServer.ok("");
        });
        s.route("api.v1.message.sendMessage", true, r -> {
            if (s.findOne("user", "uid", r.get("toId")) == null) {
                return ApiServer.fail("用户不存在");
            }
            Map<String, Object> message = new LinkedHashMap<String, Object>();
            message.put("mid", s.newId());
            message.put("fromid", r.uid());
            message.put("toid", Long.parseLong(r.get("toId")));
            message.put("type", ApiServer.parseInt(r.get("type"), 0));
            message.put("content", r.files.containsKey("file") ? s.keepUpload(r.files.get("file")) : r.get("content"));
            message.put("dateline", System.currentTimeMillis() / 1000);
            message.put("username", r.user.get("username"));
            s.insert("talk_message", message);
            return ApiServer.ok(message);
        });
        s.route("api.v1.message.getNewMessages", true, r -> {
            long since = Long.parseLong(r.params.containsKey("since") ? r.get("since") : "0");
            List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> message : s.find("talk_message", "toid", r.uid())) {
                if ((Long) message.get("mid") > since) {
                    messages.add(message);
                }
            }
            return ApiServer.ok(messages);
        });
        s.route("api.v1.user.bindClientId", true, r -> {
            r.user.put("clientid", r.get("clientid"));
            return ApiServer.ok("");
        });
        s.route("api.v1.user.getUserInfoByUids", true, r -> {
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            for (String uid : r.get("uids").split(",")) {
                Map<String, Object> user = s.findOne("user", "uid", uid.trim());
                if (user != null) {
                    users.add(Accounts.profile(s, user, r.uid()));
                }
            }
            return ApiServer.page(r, users);
        });
    }

    /**
     * Adds an emoticon pack: its cover, tab icons and one image per named emoticon, all served by
     * the server, and the zip of the icons and images named by their ids, as the app unpacks it.
     */
    public static void addPack(ApiServer s, String packId, String name, String desc, int vipOnly, String... emoticons) {
        if (s.findOne("emoji_banner") == null) {
            Map<String, Object> banner = new LinkedHashMap<String, Object>();
            banner.put("url", s.keepUpload(image("png", Color.ORANGE, 24)));
            s.insert("emoji_banner", banner);
        }
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        String normalId = packId + "_normal.png";
        String selectedId = packId + "_selected.png";
        files.put(normalId, image("png", Color.GRAY, 72));
        files.put(selectedId, image("png", Color.BLUE, 72));
        List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < emoticons.length; i++) {
            String staticId = packId + "_" + i + ".png";
            String dynamicId = packId + "_" + i + ".gif";
            byte[] dynamic = image("gif", Color.PINK, 24);
            files.put(staticId, image("png", Color.PINK, 24));
            files.put(dynamicId, dynamic);
            Map<String, Object> detail = new LinkedHashMap<String, Object>();
            detail.put("desc", "[" + emoticons[i] + "]");
            detail.put("staticId", staticId);
            detail.put("dynamicId", dynamicId);
            detail.put("dynamicUrl", s.keepUpload(dynamic));
            details.add(detail);
        }
        Map<String, Object> pack = new LinkedHashMap<String, Object>();
        pack.put("packId", packId);
        pack.put("name", name);
        pack.put("desc", desc);
        pack.put("vipOnly", vipOnly);
        pack.put("packUrl", s.keepUpload(image("png", Color.GREEN, 24)));
        pack.put("normalId", normalId);
        pack.put("selectedId", selectedId);
        pack.put("packDownUrl", s.keepUpload(zip(files)));
        pack.put("emoji", details);
        s.insert("emoji_pack", pack);
    }

    /** The packs as the store lists them (the keys of PackBean). */
    private static List<Map<String, Object>> packs(ApiServer s) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> pack : s.table("emoji_pack")) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            for (String key : new String[]{"packId", "name", "desc", "vipOnly", "packUrl"}) {
                item.put(key, pack.get(key));
            }
            list.add(item);
        }
        return list;
    }

    /**
     * A plain square image in the given format; the tab icons are 72 px, as the chat reads them
     * at 480 dpi (ChatActivity), so they show 24 dp.
     */
    private static byte[] image(String format, Color color, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(Map<String, byte[]> files) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
