/*
 * Part of the stand-in for the app's API server (see ApiServer): the shop (goods, cart, delivery
 * addresses, orders, refunds, parcels), the rainbows (vouchers of providers) with their orders,
 * the specials (topics) and likes, the VIP store, and payments. Goods ("goods"), rainbows
 * ("rainbow"), providers ("provider"), specials ("special") and parcel tracks ("logistics") are
 * operator content, none by default (addGoods, addRainbow and addSpecial add some). Payments: the
 * pay requests (VIP, top-up, goods, rainbow, and the gateway's payPre/payWXPre/payGamePre) make an
 * unpaid payment ("payment" table) and answer with its pre-pay data; nothing here ever reports a
 * payment as made, so no VIP, balance or order is granted by paying. Only a test's own call to
 * markPaid sets a payment paid, with its effect. A rainbow that costs nothing is ordered without
 * paying.
 */
package apiserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Shop {

    /** Goods order states, as the app's GoodsStatus reads them. */
    static final String UNPAID = "1", PAID = "2", SEND_OUT = "3", RECEIPT = "4", REFUND = "5", CANCELED = "9";
    /** Rainbow order states, as the app's OrderStatus reads them. */
    static final String R_UNPAID = "0", R_PAID = "1", R_CANCELED = "2", R_USED = "3", R_REFUNDING = "5";

    private Shop() {
    }

    static void register(final ApiServer s) {
        registerPayments(s);
        registerGoods(s);
        registerRainbows(s);
    }

    // ---- payments and the VIP store ----

    private static void registerPayments(final ApiServer s) {
        s.route("", true, r -> {
            String m = r.get("m");
            if (!Arrays.asList("payPre", "payWXPre", "payGamePre").contains(m)) {
                return ApiServer.fail("unknown method " + m);
            }
            return prepay(s, m, r.uid(), r.get("total_fee"), r.get("pay_data"), r.get("pay_type"), false);
        });
        s.route("api.v1.redPacket.topup", true, r -> {
            Map<String, Object> pre = prepay(s, "topup", r.uid(), r.get("total_fee"), r.get("subject"), r.get("trade_platform"), false);
            if (!Integer.valueOf(1).equals(pre.get("status"))) {
                return pre;
            }
            pre.remove("status");
            return ApiServer.ok(pre);
        });
        s.route("api/user/user/buyVIP", true, r -> {
            if (ApiServer.parseInt(r.get("subject"), 0) <= 0) {
                return ApiServer.fail("请选择会员套餐");
            }
            return prepay(s, "vip", r.uid(), r.get("total_fee"), r.get("subject"), r.get("trade_platform"), false);
        });
        s.route("api/rainbow/goods/payGoods", true, r -> {
            Map<String, Object> order = s.findOne("goods_order", "orderId", r.get("orderId"), "uid", r.uid());
            if (order == null || !UNPAID.equals(order.get("status"))) {
                return ApiServer.fail("订单不能支付");
            }
            return prepay(s, "goods", r.uid(), (String) order.get("totalMoney"), r.get("orderId"), r.get("trade_platform"), false);
        });
        s.route("api/rainbow/rainbow/payRainbow", true, r -> {
            Map<String, Object> order = s.findOne("rainbow_order", "orderId", r.get("orderId"), "uid", r.uid());
            if (order == null || !R_UNPAID.equals(order.get("status"))) {
                return ApiServer.fail("订单不能支付");
            }
            boolean free = new BigDecimal((String) order.get("price")).signum() == 0;
            return prepay(s, "rainbow", r.uid(), (String) order.get("price"), r.get("orderId"), r.get("trade_platform"), free);
        });
        s.route("api.v1.user.getVipStore", true, r -> {
            List<Map<String, Object>> plans = new ArrayList<Map<String, Object>>();
            int[][] prices = {{1, 30, 30}, {3, 88, 90}, {6, 168, 180}, {12, 298, 360}};
            for (int[] p : prices) {
                Map<String, Object> plan = new LinkedHashMap<String, Object>();
                plan.put("duration", p[0]);
                plan.put("duration_view", p[0] + "个月");
                plan.put("price", p[1]);
                plan.put("price_view", "￥" + p[1]);
                plan.put("original_price_view", "￥" + p[2]);
                plan.put("desc", p[1] < p[2] ? "立省" + (p[2] - p[1]) + "元" : "");
                plans.add(plan);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("list", plans);
            data.put("info", vipInfo(s, r.user));
            return ApiServer.ok(data);
        });
        s.route("api.v1.user.getMemberCenter", true, r -> {
            Map<String, Object> data = vipInfo(s, r.user);
            data.put("vip", String.valueOf(data.get("vip")));
            data.put("overday", String.valueOf(data.get("overday")));
            data.put("workerAnt", String.valueOf(data.get("workerAnt")));
            data.put("list", new ArrayList<Object>());
            return ApiServer.ok(data);
        });
    }

    /**
     * Makes an unpaid payment and answers with the pre-pay data a pay channel takes, at the reply's
     * top level. A free payment (nothing to pay, no channel) is made at once.
     */
    private static Map<String, Object> prepay(ApiServer s, String kind, long uid, String amount, String target,
                                              String platform, boolean free) {
        BigDecimal money;
        try {
            money = new BigDecimal(amount);
        } catch (Exception e) {
            return ApiServer.fail("金额错误");
        }
        if (!free && (platform == null || platform.isEmpty())) {
            return ApiServer.fail("请选择支付方式");
        }
        Map<String, Object> payment = new LinkedHashMap<String, Object>();
        String tradeNo = "T" + s.newId();
        payment.put("tradeNo", tradeNo);
        payment.put("kind", kind);
        payment.put("uid", uid);
        payment.put("amount", money.toPlainString());
        payment.put("target", target);
        payment.put("platform", platform);
        payment.put("paid", false);
        s.insert("payment", payment);
        if (free) {
            markPaid(s, tradeNo);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", 1);
        reply.put("appid", "stand-in");
        reply.put("mch_id", "stand-in");
        reply.put("nonce_str", ApiServer.md5(tradeNo).substring(0, 16));
        reply.put("prepay_id", tradeNo);
        reply.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        reply.put("trade_type", "APP");
        reply.put("return_code", "SUCCESS");
        reply.put("result_code", "SUCCESS");
        reply.put("pay_info", "out_trade_no=" + tradeNo + "&total_fee=" + money.toPlainString() + "&subject=" + kind);
        reply.put("sign", ApiServer.md5(tradeNo + money.toPlainString()));
        return reply;
    }

    /**
     * Sets a payment paid and gives what was paid for. Only tests call this (and a free rainbow
     * order); the stand-in never learns of a payment otherwise.
     */
    public static synchronized void markPaid(ApiServer s, String tradeNo) {
        Map<String, Object> payment = s.findOne("payment", "tradeNo", tradeNo);
        if (payment == null || Boolean.TRUE.equals(payment.get("paid"))) {
            return;
        }
        payment.put("paid", true);
        Map<String, Object> user = s.findOne("user", "uid", payment.get("uid"));
        String target = (String) payment.get("target");
        String kind = (String) payment.get("kind");
        if ("vip".equals(kind)) {
            user.put("vip", 1);
            int days = user.containsKey("vipOverday") ? (Integer) user.get("vipOverday") : 0;
            user.put("vipOverday", days + 30 * Integer.parseInt(target));
        } else if ("topup".equals(kind)) {
            BigDecimal balance = user.containsKey("balance") ? new BigDecimal(String.valueOf(user.get("balance"))) : BigDecimal.ZERO;
            user.put("balance", balance.add(new BigDecimal((String) payment.get("amount"))).toPlainString());
        } else if ("goods".equals(kind)) {
            Map<String, Object> order = s.findOne("goods_order", "orderId", target);
            order.put("status", PAID);
        } else if ("rainbow".equals(kind)) {
            Map<String, Object> order = s.findOne("rainbow_order", "orderId", target);
            order.put("status", R_PAID);
            order.put("exchangeCode", ApiServer.md5(tradeNo).substring(0, 8).toUpperCase());
            order.put("remind", "凭兑换码到店使用");
        }
    }

    /** The payment made last for a target (an order id, or a VIP plan's months). */
    public static String lastTradeNo(ApiServer s, String kind, String target) {
        String tradeNo = null;
        for (Map<String, Object> p : s.find("payment", "kind", kind, "target", target)) {
            tradeNo = (String) p.get("tradeNo");
        }
        return tradeNo;
    }

    private static Map<String, Object> vipInfo(ApiServer s, Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("uid", String.valueOf(user.get("uid")));
        info.put("username", user.get("username"));
        info.put("avatar", user.get("avatar"));
        info.put("vip", user.containsKey("vip") ? user.get("vip") : 0);
        info.put("overday", user.containsKey("vipOverday") ? user.get("vipOverday") : 0);
        info.put("workerAnt", user.containsKey("workerAnt") ? user.get("workerAnt") : 0);
        info.put("vip_level", 1);
        info.put("vip_score", 0);
        info.put("license", "");
        info.put("zank_agreement", s.baseUrl() + "/vip/agreement");
        info.put("vip_level_desc", s.baseUrl() + "/vip/level");
        return info;
    }

    // ---- goods, cart, addresses and goods orders ----

    private static void registerGoods(final ApiServer s) {
        s.route("api/rainbow/goods/queryHomeGoods", true, r -> {
            Map<String, Object> home = new LinkedHashMap<String, Object>();
            home.put("classify", s.table("goods_classify"));
            home.put("isCartEmpty", s.find("cart", "uid", r.uid()).isEmpty());
            return ApiServer.ok(home);
        });
        s.route("api/rainbow/goods/queryClassifyGoods", true, r -> {
            List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : s.find("goods", "classifyId", r.get("classifyId"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                Map<String, Object> ref = new LinkedHashMap<String, Object>();
                ref.put("id", g.get("goodsId"));
                item.put("mGoods", ref);
                goods.add(item);
            }
            return ApiServer.ok(Live.pageOf(r, goods));
        });
        s.route("api/rainbow/goods/getGoodsDetail", true, r -> {
            Map<String, Object> goods = s.findOne("goods", "goodsId", r.get("goodsId"));
            if (goods == null) {
                return ApiServer.fail("商品不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<String, Object>(goods);
            detail.put("systemTime", System.currentTimeMillis());
            return ApiServer.ok(detail);
        });
        s.route("api/rainbow/goods/addToCart", true, r -> {
            Map<String, Object> goods = s.findOne("goods", "goodsId", r.get("goodsId"));
            int count = ApiServer.parseInt(r.get("count"), 0);
            if (goods == null || count <= 0) {
                return ApiServer.fail("商品不存在");
            }
            Map<String, Object> line = s.findOne("cart", "uid", r.uid(), "goodsId", r.get("goodsId"), "spec", r.get("specId"));
            if (line == null) {
                line = line(s, goods, r.get("specId"), 0);
                line.put("uid", r.uid());
                s.insert("cart", line);
            }
            setCount(line, (Integer) line.get("count") + count);
            line.put("timestamp", System.currentTimeMillis());
            return ApiServer.ok("");
        });
        s.route("api/rainbow/goods/queryCart", true, r -> {
            List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>(s.find("cart", "uid", r.uid()));
            Collections.reverse(lines);
            return ApiServer.ok(Live.pageOf(r, lines));
        });
        s.route("api/rainbow/goods/updateCartCount", true, r -> {
            String[] ids = r.get("unitIds").split(",");
            String[] counts = r.get("counts").split(",");
            for (int i = 0; i < ids.length && i < counts.length; i++) {
                Map<String, Object> line = s.findOne("cart", "uid", r.uid(), "unitId", ids[i]);
                int count = ApiServer.parseInt(counts[i], 0);
                if (line == null || count <= 0) {
                    return ApiServer.fail("数量错误");
                }
                setCount(line, count);
            }
            return ApiServer.ok("");
        });
        s.route("api/rainbow/goods/delCart", true, r -> {
            for (String id : r.get("unitIds").split(",")) {
                s.delete("cart", "uid", r.uid(), "unitId", id);
            }
            return ApiServer.ok("");
        });

        s.route("api/rainbow/goods/queryAddress", true, r -> ApiServer.ok(Live.pageOf(r, s.find("address", "uid", r.uid()))));
        s.route("api/rainbow/goods/getAddress", true, r -> ApiServer.ok(defaultAddress(s, r.uid())));
        s.route("api/rainbow/goods/getDefaultAddress", true, r -> ApiServer.ok(defaultAddress(s, r.uid())));
        s.route("api/rainbow/goods/addAddress", true, r -> {
            Map<String, Object> address = new LinkedHashMap<String, Object>();
            address.put("addressId", String.valueOf(s.newId()));
            address.put("uid", r.uid());
            address.put("isDefault", s.find("address", "uid", r.uid()).isEmpty() ? 1 : 0);
            String error = fill(address, r);
            if (error != null) {
                return ApiServer.fail(error);
            }
            s.insert("address", address);
            return ApiServer.ok(address);
        });
        s.route("api/rainbow/goods/updateAddress", true, r -> {
            Map<String, Object> address = s.findOne("address", "uid", r.uid(), "addressId", r.get("addressId"));
            if (address == null) {
                return ApiServer.fail("地址不存在");
            }
            String error = fill(address, r);
            return error != null ? ApiServer.fail(error) : ApiServer.ok(address);
        });
        s.route("api/rainbow/goods/delAddress", true, r -> {
            Map<String, Object> address = s.findOne("address", "uid", r.uid(), "addressId", r.get("addressId"));
            if (address == null) {
                return ApiServer.fail("地址不存在");
            }
            s.delete("address", "uid", r.uid(), "addressId", r.get("addressId"));
            List<Map<String, Object>> rest = s.find("address", "uid", r.uid());
            if (Integer.valueOf(1).equals(address.get("isDefault")) && !rest.isEmpty()) {
                rest.get(0).put("isDefault", 1);
            }
            return ApiServer.ok("");
        });
        s.route("api/rainbow/goods/setDefaultAddress", true, r -> {
            if (s.findOne("address", "uid", r.uid(), "addressId", r.get("addressId")) == null) {
                return ApiServer.fail("地址不存在");
            }
            for (Map<String, Object> a : s.find("address", "uid", r.uid())) {
                a.put("isDefault", r.get("addressId").equals(a.get("addressId")) ? 1 : 0);
            }
            return ApiServer.ok("");
        });

        s.route("api/rainbow/goods/getFreightMoney", true, r -> {
            List<Map<String, Object>> lines = orderLines(s, r);
            if (lines == null) {
                return ApiServer.fail("商品不存在");
            }
            return ApiServer.ok(freight(s, lines).toPlainString());
        });
        s.route("api/rainbow/goods/makeGoodsOrder", true, r -> {
            if (s.findOne("address", "uid", r.uid(), "addressId", r.get("addressId")) == null) {
                return ApiServer.fail("请选择收货地址");
            }
            List<Map<String, Object>> lines = orderLines(s, r);
            if (lines == null || lines.isEmpty()) {
                return ApiServer.fail("商品不存在");
            }
            // the total the confirm screen shows: the goods and the freight
            BigDecimal total = freight(s, lines);
            for (Map<String, Object> line : lines) {
                total = total.add(new BigDecimal((String) line.get("totalPrice")));
            }
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("orderId", String.valueOf(s.newId()));
            order.put("uid", r.uid());
            order.put("addressId", r.get("addressId"));
            order.put("status", UNPAID);
            order.put("totalMoney", total.toPlainString());
            order.put("freightMoney", freight(s, lines).toPlainString());
            order.put("goods", lines);
            order.put("timestamp", System.currentTimeMillis());
            s.insert("goods_order", order);
            if (!r.get("unitIds").isEmpty()) {
                for (String id : r.get("unitIds").split(",")) {
                    s.delete("cart", "uid", r.uid(), "unitId", id);
                }
            }
            return ApiServer.ok(order.get("orderId"));
        });
        s.route("api/rainbow/goods/queryGoodsOrder", true, r -> {
            List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : s.find("goods_order", "uid", r.uid())) {
                if (ApiServer.parseInt(r.get("status"), 0) == 0 || r.get("status").equals(o.get("status"))) {
                    orders.add(0, o);
                }
            }
            return ApiServer.ok(Live.pageOf(r, orders));
        });
        s.route("api/rainbow/goods/queryGoodsOrderInfo", true, r -> {
            Map<String, Object> order = s.findOne("goods_order", "uid", r.uid(), "orderId", r.get("orderId"));
            return order == null ? ApiServer.fail("订单不存在") : ApiServer.ok(order);
        });
        s.route("api/rainbow/goods/confirmReceipt", true, r -> {
            Map<String, Object> order = s.findOne("goods_order", "uid", r.uid(), "orderId", r.get("orderId"));
            if (order == null || !SEND_OUT.equals(order.get("status"))) {
                return ApiServer.fail("订单还未发货");
            }
            order.put("status", RECEIPT);
            return ApiServer.ok("");
        });
        s.route("api/rainbow/goods/refundGood", true, r -> {
            Map<String, Object> order = s.findOne("goods_order", "uid", r.uid(), "orderId", r.get("orderId"));
            if (order == null || !Arrays.asList(PAID, SEND_OUT, RECEIPT).contains(order.get("status"))) {
                return ApiServer.fail("订单不能退款");
            }
            Map<String, Object> refund = new LinkedHashMap<String, Object>();
            for (String f : new String[]{"orderId", "goodsId", "unitId", "count", "refundType", "reason", "desc", "images"}) {
                refund.put(f, r.get(f));
            }
            refund.put("uid", r.uid());
            s.insert("refund", refund);
            order.put("status", REFUND);
            return ApiServer.ok("");
        });
        s.route("api/rainbow/goods/queryLogistics", true, r -> {
            Map<String, Object> order = s.findOne("goods_order", "uid", r.uid(), "orderId", r.get("orderId"));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            Map<String, Object> parcel = s.findOne("logistics", "expressCode", r.get("expressCode"));
            Map<String, Object> express = new LinkedHashMap<String, Object>();
            express.put("expressCode", r.get("expressCode"));
            express.put("showStatus", parcel == null ? "等待发货" : parcel.get("showStatus"));
            express.put("expressName", parcel == null ? "" : parcel.get("expressName"));
            express.put("phone", parcel == null ? "" : parcel.get("phone"));
            express.put("coverUrl", "");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("express", express);
            data.put("track", parcel == null ? new ArrayList<Object>() : parcel.get("track"));
            return ApiServer.ok(data);
        });
    }

    /** Goods as the shop sells them; a test or the operator adds them. */
    public static Map<String, Object> addGoods(ApiServer s, String title, String price, String freight, String... specs) {
        Map<String, Object> goods = new LinkedHashMap<String, Object>();
        goods.put("goodsId", String.valueOf(s.newId()));
        goods.put("title", title);
        goods.put("price", price);
        goods.put("originalPrice", price);
        goods.put("freightMoney", freight);
        goods.put("salesCount", "0");
        goods.put("surplus", "100");
        goods.put("limited", 0);
        goods.put("status", 1);
        goods.put("att", specs);
        goods.put("carouselUrl", new String[0]);
        goods.put("infoTitle", title);
        s.insert("goods", goods);
        return goods;
    }

    /** A cart or order line of count goods in the spec. */
    private static Map<String, Object> line(ApiServer s, Map<String, Object> goods, String spec, int count) {
        Map<String, Object> line = new LinkedHashMap<String, Object>();
        line.put("unitId", String.valueOf(s.newId()));
        line.put("goodsId", goods.get("goodsId"));
        line.put("title", goods.get("title"));
        String[] covers = (String[]) goods.get("carouselUrl");
        line.put("coverUrl", covers == null || covers.length == 0 ? "" : covers[0]);
        line.put("spec", spec);
        line.put("price", goods.get("price"));
        line.put("expressCode", "");
        setCount(line, count);
        return line;
    }

    private static void setCount(Map<String, Object> line, int count) {
        line.put("count", count);
        line.put("totalPrice", new BigDecimal((String) line.get("price")).multiply(new BigDecimal(count)).toPlainString());
    }

    /** The lines an order or freight request is about: cart lines by id, or count of one goods. */
    private static List<Map<String, Object>> orderLines(ApiServer s, ApiServer.Request r) {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        if (!r.get("unitIds").isEmpty()) {
            for (String id : r.get("unitIds").split(",")) {
                Map<String, Object> line = s.findOne("cart", "uid", r.uid(), "unitId", id);
                if (line == null) {
                    return null;
                }
                lines.add(new LinkedHashMap<String, Object>(line));
            }
            return lines;
        }
        Map<String, Object> goods = s.findOne("goods", "goodsId", r.get("goodsId"));
        int count = ApiServer.parseInt(r.get("count"), 0);
        if (goods == null || count <= 0) {
            return null;
        }
        lines.add(line(s, goods, r.get("specId"), count));
        return lines;
    }

    /** The highest freight of the goods in the lines. */
    private static BigDecimal freight(ApiServer s, List<Map<String, Object>> lines) {
        BigDecimal freight = BigDecimal.ZERO;
        for (Map<String, Object> line : lines) {
            Map<String, Object> goods = s.findOne("goods", "goodsId", line.get("goodsId"));
            if (goods != null) {
                freight = freight.max(new BigDecimal((String) goods.get("freightMoney")));
            }
        }
        return freight;
    }

    private static Map<String, Object> defaultAddress(ApiServer s, long uid) {
        return s.findOne("address", "uid", uid, "isDefault", 1);
    }

    /** Takes the address fields the app sent; the message of what is missing, or null. */
    private static String fill(Map<String, Object> address, ApiServer.Request r) {
        if (r.get("name").isEmpty() || r.get("phone").isEmpty() || r.get("province").isEmpty() || r.get("info").isEmpty()) {
            return "请填写完整的地址";
        }
        for (String f : new String[]{"name", "phone", "province", "city", "area", "info"}) {
            address.put(f, r.get(f));
        }
        return null;
    }

    // ---- rainbows, providers, specials and likes ----

    private static void registerRainbows(final ApiServer s) {
        s.route("api/rainbow/rainbow/queryRainbow", true, r -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("rainbow", Live.pageOf(r, s.table("rainbow")));
            data.put("ad", s.table("rainbow_ad"));
            return ApiServer.ok(data);
        });
        s.route("api/rainbow/rainbow/getRainbow", true, r -> {
            Map<String, Object> rainbow = s.findOne("rainbow", "rainbowId", r.get("rainbowId"));
            if (rainbow == null) {
                return ApiServer.fail("彩虹不存在");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("rainbow", liked(s, rainbow, "2", "rainbowId", r.uid()));
            data.put("provider", s.findOne("provider", "providerId", rainbow.get("providerId")));
            return ApiServer.ok(data);
        });
        s.route("api/rainbow/rainbow/getProvider", true, r -> {
            Map<String, Object> provider = s.findOne("provider", "providerId", r.get("providerId"));
            if (provider == null) {
                return ApiServer.fail("商家不存在");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("provider", provider);
            data.put("rainbow", s.find("rainbow", "providerId", r.get("providerId")));
            return ApiServer.ok(data);
        });
        s.route("api/rainbow/rainbow/queryProviderOfRainbow", true, r -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("rainbow", after(s.find("rainbow", "providerId", r.get("providerId")), r.get("timestamp"),
                    ApiServer.parseInt(r.get("pageSize"), 20)));
            return ApiServer.ok(data);
        });
        s.route("api/rainbow/rainbow/makeOrder", true, r -> {
            Map<String, Object> rainbow = s.findOne("rainbow", "rainbowId", r.get("rainbowId"));
            int count = ApiServer.parseInt(r.get("count"), 0);
            if (rainbow == null) {
                return ApiServer.fail("彩虹不存在");
            }
            int limit = (Integer) rainbow.get("user_limit_count");
            int left = ApiServer.parseInt(String.valueOf(rainbow.get("surplus")), 0);
            // the limit is per user: what the user's orders not cancelled hold counts too
            int bought = 0;
            for (Map<String, Object> o : s.find("rainbow_order", "uid", r.uid(), "rainbowId", rainbow.get("rainbowId"))) {
                bought += R_CANCELED.equals(o.get("status")) ? 0 : (Integer) o.get("count");
            }
            if (count <= 0 || (limit > 0 && bought + count > limit) || count > left) {
                return ApiServer.fail("购买数量超出限制");
            }
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("orderId", String.valueOf(s.newId()));
            order.put("uid", r.uid());
            order.put("rainbowId", rainbow.get("rainbowId"));
            order.put("status", R_UNPAID);
            order.put("remind", "请尽快完成支付");
            order.put("price", new BigDecimal((String) rainbow.get("discount_price")).multiply(new BigDecimal(count)).toPlainString());
            order.put("count", count);
            order.put("phone", r.user.get("phoneNumber"));
            order.put("couponId", "");
            order.put("couponPrice", "");
            order.put("exchangeCode", "");
            order.put("showtime", rainbow.get("showtime"));
            order.put("timestamp", String.valueOf(System.currentTimeMillis()));
            s.insert("rainbow_order", order);
            rainbow.put("surplus", String.valueOf(left - count));
            return ApiServer.ok(order);
        });
        s.route("api/rainbow/rainbow/getOrder", true, r -> {
            Map<String, Object> order = s.findOne("rainbow_order", "uid", r.uid(), "orderId", r.get("orderId"));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("order", order);
            data.put("rainbow", liked(s, s.findOne("rainbow", "rainbowId", order.get("rainbowId")), "2", "rainbowId", r.uid()));
            return ApiServer.ok(data);
        });
        s.route("api/rainbow/rainbow/cancelOrder", true, r -> {
            Map<String, Object> order = s.findOne("rainbow_order", "uid", r.uid(), "orderId", r.get("orderId"));
            if (order == null || !Arrays.asList(R_UNPAID, R_PAID).contains(order.get("status"))) {
                return ApiServer.fail("订单不能取消");
            }
            // a paid order is refunded by the operator; an unpaid one gives its rainbows back
            if (R_PAID.equals(order.get("status"))) {
                order.put("status", R_REFUNDING);
            } else {
                order.put("status", R_CANCELED);
                Map<String, Object> rainbow = s.findOne("rainbow", "rainbowId", order.get("rainbowId"));
                rainbow.put("surplus", String.valueOf(ApiServer.parseInt(String.valueOf(rainbow.get("surplus")), 0) + (Integer) order.get("count")));
            }
            return ApiServer.ok("");
        });
        s.route("api/rainbow/rainbow/confirmOrder", true, r -> {
            Map<String, Object> order = s.findOne("rainbow_order", "uid", r.uid(), "orderId", r.get("orderId"));
            if (order == null || !R_PAID.equals(order.get("status"))) {
                return ApiServer.fail(order != null && R_USED.equals(order.get("status")) ? "兑换码已使用" : "订单未支付");
            }
            order.put("status", R_USED);
            return ApiServer.ok(order.get("orderId"));
        });
        s.route("api/rainbow/rainbow/queryOrder", true, r -> {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> order : s.find("rainbow_order", "uid", r.uid())) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(s.findOne("rainbow", "rainbowId", order.get("rainbowId")));
                item.put("orderId", order.get("orderId"));
                item.put("status", order.get("status"));
                item.put("timestamp", order.get("timestamp"));
                mine.add(0, item);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("rainbow", after(mine, r.get("timestamp"), 20));
            return ApiServer.ok(data);
        });
        s.route("api/rainbow/rainbow/queryCoupon", true, r -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("data", s.find("coupon", "uid", r.uid()));
            data.put("license", "");
            return ApiServer.ok(data);
        });
        s.route("api/rainbow/rainbow/bindingCoupon", true, r -> {
            Map<String, Object> coupon = s.findOne("coupon", "uid", r.uid(), "couponId", r.get("couponId"));
            Map<String, Object> order = s.findOne("rainbow_order", "uid", r.uid(), "orderId", r.get("orderId"));
            if (coupon == null || order == null || !R_UNPAID.equals(order.get("status"))) {
                return ApiServer.fail("优惠券不能使用");
            }
            BigDecimal price = new BigDecimal((String) order.get("price")).subtract(new BigDecimal((String) coupon.get("price")));
            order.put("price", price.max(BigDecimal.ZERO).toPlainString());
            order.put("couponId", coupon.get("couponId"));
            order.put("couponPrice", coupon.get("price"));
            s.delete("coupon", "uid", r.uid(), "couponId", r.get("couponId"));
            return ApiServer.ok("");
        });

        s.route("api/rainbow/rainbow/querySpecial", true, r -> {
            List<Map<String, Object>> specials = new ArrayList<Map<String, Object>>(s.table("special"));
            Collections.reverse(specials);
            return ApiServer.ok(after(specials, r.get("timestamp"), 20));
        });
        s.route("api/rainbow/rainbow/getSpecial", true, r -> {
            Map<String, Object> special = s.findOne("special", "specialId", r.get("specialId"));
            if (special == null) {
                return ApiServer.fail("专题不存在");
            }
            special.put("readNumber", (Integer) special.get("readNumber") + 1);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("special", special);
            data.put("info", special.get("info"));
            data.put("isLiked", s.findOne("like", "type", "1", "id", r.get("specialId"), "uid", r.uid()) != null ? 1 : 0);
            data.put("likeNumber", s.find("like", "type", "1", "id", r.get("specialId")).size());
            return ApiServer.ok(data);
        });
        s.route("api/rainbow/rainbow/addLike", true, r -> {
            if (s.findOne("like", "type", r.get("type"), "id", r.get("id"), "uid", r.uid()) == null) {
                Map<String, Object> like = new LinkedHashMap<String, Object>();
                like.put("type", r.get("type"));
                like.put("id", r.get("id"));
                like.put("uid", r.uid());
                like.put("timestamp", System.currentTimeMillis());
                like.put("unitId", String.valueOf(s.newId()));
                s.insert("like", like);
            }
            return ApiServer.ok("");
        });
        s.route("api/rainbow/rainbow/delLike", true, r -> {
            s.delete("like", "type", r.get("type"), "id", r.get("id"), "uid", r.uid());
            return ApiServer.ok("");
        });
        s.route("api/rainbow/rainbow/queryLike", true, r -> {
            String timestamp = r.get("timestamp");
            long before = timestamp.isEmpty() || "0".equals(timestamp) ? Long.MAX_VALUE : Long.parseLong(timestamp);
            List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> likes = new ArrayList<Map<String, Object>>(s.find("like", "type", r.get("type"), "id", r.get("id")));
            Collections.reverse(likes);
            for (Map<String, Object> like : likes) {
                if ((Long) like.get("timestamp") < before && users.size() < 20) {
                    Map<String, Object> user = Live.publicProfile(s, s.findOne("user", "uid", like.get("uid")), r.uid());
                    user.put("timestamp", like.get("timestamp"));
                    user.put("unitId", like.get("unitId"));
                    users.add(user);
                }
            }
            return ApiServer.ok(users);
        });
    }

    /** A rainbow as the app reads it, with its likes and whether the viewer likes it. */
    private static Map<String, Object> liked(ApiServer s, Map<String, Object> item, String type, String idKey, long viewer) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
        copy.put("isLiked", s.findOne("like", "type", type, "id", item.get(idKey), "uid", viewer) != null ? "1" : "0");
        copy.put("likeNumber", s.find("like", "type", type, "id", item.get(idKey)).size());
        return copy;
    }

    /** Up to size items, newest first, from those older than the given time ("0": from the newest). */
    private static List<Map<String, Object>> after(List<Map<String, Object>> items, String timestamp, int size) {
        long before = timestamp == null || timestamp.isEmpty() || "0".equals(timestamp) ? Long.MAX_VALUE : Long.parseLong(timestamp);
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : items) {
            if (Long.parseLong(String.valueOf(item.get("timestamp"))) < before && page.size() < size) {
                page.add(item);
            }
        }
        return page;
    }

    /** A rainbow of a provider (made if missing); a test or the operator adds them. */
    public static Map<String, Object> addRainbow(ApiServer s, String providerName, String title, String price, int surplus, int userLimit) {
        Map<String, Object> provider = s.findOne("provider", "name", providerName);
        if (provider == null) {
            provider = new LinkedHashMap<String, Object>();
            provider.put("providerId", String.valueOf(s.newId()));
            provider.put("name", providerName);
            provider.put("address", "");
            provider.put("cover_url", "");
            provider.put("desc", "");
            provider.put("tel", "");
            s.insert("provider", provider);
        }
        Map<String, Object> rainbow = new LinkedHashMap<String, Object>();
        rainbow.put("rainbowId", String.valueOf(s.newId()));
        rainbow.put("providerId", provider.get("providerId"));
        rainbow.put("title", title);
        rainbow.put("price", price);
        rainbow.put("discount_price", price);
        rainbow.put("cover_url", "");
        rainbow.put("city", "");
        rainbow.put("showtime", "");
        rainbow.put("timestamp", String.valueOf(System.currentTimeMillis()));
        rainbow.put("surplus", String.valueOf(surplus));
        rainbow.put("user_limit_count", userLimit);
        rainbow.put("status", "1");
        rainbow.put("notice", "");
        rainbow.put("address", "");
        rainbow.put("tel", "");
        s.insert("rainbow", rainbow);
        return rainbow;
    }

    /** A special (topic) of paragraphs; a test or the operator adds them. */
    public static Map<String, Object> addSpecial(ApiServer s, String title, String label, List<Map<String, Object>> paragraphs) {
        Map<String, Object> special = new LinkedHashMap<String, Object>();
        special.put("specialId", String.valueOf(s.newId()));
        special.put("title", title);
        special.put("label", label);
        special.put("cover_url", "");
        special.put("readNumber", 0);
        special.put("timestamp", System.currentTimeMillis());
        special.put("info", paragraphs);
        s.insert("special", special);
        return special;
    }
}
