/*
 * Part of the stand-in for the app's server (see StandInServer): the managed supply chain,
 * market/v1/supplyChainManaged/* (categories, goods, collects, the checkout selection, orders,
 * payment, after-sale, queue reservations, sharing), market/v1/supplyChain/* (the user's consigned
 * goods) and market/v1/logistics/getKd100. Categories and goods come from seed-supply_classes.json
 * and seed-supply_goods.json; collects (State.supplyCollects), reservations (State.supplyReserves),
 * selections, orders and after-sales from what the app posts; consigned goods ("supply_items") from
 * the operator (a test hook). Orders are created unpaid: only a test hook pays or ships them. Each
 * change of placing, paying, shipping, receiving and after-sale tells the buyer with a
 * supply-chain message (tell).
 */
package com.example.zhicui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Answers the supply-chain endpoints from in-memory tables rather than a real backend: payment
 * requests carry fixed, unsigned values, and courier tracking is made up from the order's own
 * times instead of being looked up.
 */
final class SupplyApi {

    static final String GOODS = "supply_goods";
    static final String CLASSES = "supply_classes";
    static final String ORDERS = "supply_orders";
    static final String SELECTIONS = "supply_selections";
    static final String ITEMS = "supply_items";
    static final String SHARES = "supply_shares";

    private SupplyApi() {
    }

    static void register(Router r) {
        String m = "market/v1/supplyChainManaged/";
        r.get(m + "calssLists", SupplyApi::classLists);
        r.get(m + "goodsLists", (c, s) -> goodsLists(c, s, false));
        r.get(m + "sneakGoodsLists", (c, s) -> goodsLists(c, s, true));
        r.get(m + "goodsDetail", SupplyApi::goodsDetail);
        r.post(m + "collect", SupplyApi::collect);
        r.get(m + "collectGoodsListsV2", SupplyApi::collectLists);
        r.post(m + "selectedCart", SupplyApi::selectedCart);
        r.get(m + "checkOrderLists", SupplyApi::checkOrderLists);
        r.post(m + "pay_v2", SupplyApi::pay);
        r.get(m + "ordersList", SupplyApi::ordersList);
        r.get(m + "ordersDetail", (c, s) -> order(c, s));
        r.get(m + "confirmOrder", SupplyApi::confirmOrder);
        r.get(m + "delOrder", SupplyApi::delOrder);
        r.post(m + "applytAfterSale", SupplyApi::applyAfterSale);
        r.get(m + "cancelAfterSale", SupplyApi::cancelAfterSale);
        r.get(m + "reserveItemsLists", SupplyApi::reserveLists);
        r.post(m + "reserveItems", SupplyApi::reserveItems);
        r.get(m + "reserveSearch", SupplyApi::reserveSearch);
        r.get(m + "shareItem", SupplyApi::shareItem);
        r.get(m + "updateShine", SupplyApi::updateShine);
        r.get("market/v1/supplyChain/countLists", SupplyApi::countLists);
        r.get("market/v1/supplyChain/supplyChainLists", SupplyApi::itemsLists);
        r.get("market/v1/supplyChain/itemLists", SupplyApi::settlementLists);
        r.get("market/v1/supplyChain/saleItemsDetail", SupplyApi::saleItemDetail);
        r.get("market/v1/logistics/getKd100", SupplyApi::kd100);
    }

    // ---- categories and goods ----

    /** SupplyChainManagedClassBean list: shown first-level categories with their shown children, by sort. */
    static Object classLists(Call c, State s) {
        String name = c.param("gc_name", "");
        String parent = c.param("parent_id", "0");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : sorted(s.table(CLASSES))) {
            if (!parent.equals(State.str(k, "parent_id")) || !"1".equals(State.str(k, "is_show"))
                    || !State.str(k, "gc_name").contains(name)) {
                continue;
            }
            JsonObject row = k.deepCopy();
            JsonArray children = new JsonArray();
            for (JsonObject child : sorted(s.table(CLASSES))) {
                if (State.str(child, "parent_id").equals(State.str(k, "id")) && "1".equals(State.str(child, "is_show"))) {
                    children.add(child);
                }
            }
            row.add("children", children);
            out.add(row);
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingInt(r -> State.id(r, "sort")));
        return out;
    }

    private static String className(State s, int id) {
        for (JsonObject k : s.table(CLASSES)) {
            if (State.id(k) == id) {
                return State.str(k, "gc_name");
            }
        }
        return "";
    }

    static JsonObject goods(State s, String id) {
        JsonObject g = id == null || !id.matches("\\d+") ? null : s.row(GOODS, Integer.parseInt(id));
        if (g == null) {
            throw Router.ApiError.notFound("商品不存在");
        }
        return g;
    }

    /** A goods row as the app reads it, with category names, sale texts and the viewer's collect. */
    static JsonObject goodsJson(State s, JsonObject g, int userId) {
        JsonObject out = g.deepCopy();
        out.addProperty("gcid_1_text", className(s, State.id(g, "gcid_1")));
        out.addProperty("gcid_2_text", className(s, State.id(g, "gcid_2")));
        boolean sold = State.id(g, "sale_state") == 2;
        out.addProperty("sale_state_text", sold ? "已售" : "在售");
        out.addProperty("goods_sale_state_text", State.id(g, "goods_sale_state") == 1 ? "货架" : "跑单");
        out.addProperty("sneak_onsale_state_text", State.id(g, "sneak_onsale_state") == 2 ? "抢购中" : "即将开抢");
        out.addProperty("promoter_state_text", State.id(g, "promoter_state") == 1 ? "可分享" : "");
        out.addProperty("is_favorite", collected(s, userId, State.str(g, "id")) ? "1" : "0");
        out.addProperty("collected", collected(s, userId, State.str(g, "id")) ? "1" : "0");
        out.addProperty("is_sold", sold ? 1 : 0);
        return out;
    }

    /** What the goods sells for: the run-single (goods_sale_state 0) price, else the shelf price. */
    private static double price(JsonObject g) {
        try {
            return Double.parseDouble(State.str(g, State.id(g, "goods_sale_state") == 0 ? "sale_price" : "goods_price"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Paged goods on sale: on the shelf (goods_sale_state 1), or sneak = the "跑单" goods (sneak_sign 1): gcid_1, gcid_2, item_common (number or title
     * contains), goods_title, goods_price_gt/lt (inclusive), order_by new_/price_/shine_ desc|asc.
     */
    static Object goodsLists(Call c, State s, boolean sneak) {
        String g1 = c.param("gcid_1", "");
        String g2 = c.param("gcid_2", "");
        String common = c.param("item_common", "").trim();
        String title = c.param("goods_title", "");
        double gt = number(c, "goods_price_gt", -1);
        double lt = number(c, "goods_price_lt", Double.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : s.table(GOODS)) {
            if (State.id(g, "sale_state") != 1 || State.id(g, sneak ? "sneak_sign" : "goods_sale_state") != 1
                    || !g1.isEmpty() && !g1.equals(State.str(g, "gcid_1"))
                    || !g2.isEmpty() && !g2.equals(State.str(g, "gcid_2"))
                    || !State.str(g, "goods_title").contains(title)
                    || !common.isEmpty() && !State.str(g, "item_number").contains(common)
                    && !State.str(g, "goods_title").contains(common)
                    || price(g) < gt || price(g) > lt) {
                continue;
            }
            rows.add(goodsJson(s, g, c.userId()));
        }
        String order = c.param("order_by", "new_desc");
        Comparator<JsonObject> by = order.startsWith("price") ? Comparator.comparingDouble(SupplyApi::price)
                : order.startsWith("shine") ? Comparator.comparingInt(g -> State.id(g, "shine"))
                : Comparator.comparing(g -> State.str(g, "goods_publish_at"));
        rows.sort(order.endsWith("asc") ? by : by.reversed());
        return c.page(rows, 10);
    }

    private static double number(Call c, String name, double fallback) {
        String v = c.param(name, "");
        try {
            return v.isEmpty() ? fallback : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw Router.ApiError.invalid(name, name + "须为数字");
        }
    }

    /** SupplyChainGoodsDetailBean of a goods on the shelf, with the fees of the config. */
    static Object goodsDetail(Call c, State s) {
        JsonObject g = goods(s, c.required("id", "缺少商品id"));
        JsonObject out = goodsJson(s, g, c.userId());
        JsonObject fees = s.config.getAsJsonObject("supplyChainManaged");
        out.addProperty("handling_fee", State.str(fees, "handling_fee"));
        out.addProperty("express_fee", State.str(fees, "express_fee"));
        out.addProperty("total_fee", money(price(g) * (1 + rate(s))));
        return out;
    }

    // ---- collects ----

    static boolean collected(State s, int userId, String itemId) {
        for (JsonObject r : s.supplyCollects) {
            if (State.id(r, "user_id") == userId && itemId.equals(State.str(r, "item_id"))) {
                return true;
            }
        }
        return false;
    }

    /** type "1" collects the item_ids[] (goods on the shelf), "2" drops them. */
    static Object collect(Call c, State s) {
        String type = c.required("type", "缺少type");
        List<String> ids = c.params("item_ids[]");
        if (ids.isEmpty()) {
            throw Router.ApiError.invalid("item_ids", "请选择商品");
        }
        for (String id : ids) {
            goods(s, id);
        }
        if ("1".equals(type)) {
            for (String id : ids) {
                if (!collected(s, c.userId(), id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", c.userId());
                    row.addProperty("item_id", id);
                    row.addProperty("created_at", State.now());
                    s.supplyCollects.add(row);
                }
            }
        } else if ("2".equals(type)) {
            s.supplyCollects.removeIf(r -> State.id(r, "user_id") == c.userId() && ids.contains(State.str(r, "item_id")));
        } else {
            throw Router.ApiError.invalid("type", "type须为1或2");
        }
        return null;
    }

    /** Paged CollectGoodsBean of the user's collects, latest first; is_sold 0 = on sale, 1 = sold or off the shelf. */
    static Object collectLists(Call c, State s) {
        int isSold = c.intParam("is_sold", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.supplyCollects) {
            JsonObject g = s.row(GOODS, State.id(r, "item_id"));
            if (State.id(r, "user_id") != c.userId() || g == null) {
                continue;
            }
            boolean gone = State.id(g, "sale_state") != 1;
            if ((gone ? 1 : 0) == isSold) {
                rows.add(0, goodsJson(s, g, c.userId()));
            }
        }
        return c.page(rows, 10);
    }

    // ---- checkout: selection, order summary, payment ----

    /**
     * MyCollectSelectBean (JSON body): fast_buy "1" = buy item_id now, "0" = the collected items
     * item_data[]. Keeps the user's selection for that fast_buy; only goods on sale may be chosen.
     */
    static Object selectedCart(Call c, State s) {
        String fastBuy = c.required("fast_buy", "缺少fast_buy");
        List<String> ids = new ArrayList<>();
        if ("0".equals(fastBuy)) {
            JsonElement data = c.json.get("item_data");
            if (data != null && data.isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray()) {
                    ids.add(State.str(e.getAsJsonObject(), "item_id"));
                }
            }
        } else {
            ids.add(c.param("item_id", ""));
        }
        ids.removeIf(String::isEmpty);
        if (ids.isEmpty()) {
            throw Router.ApiError.invalid("item_id", "请选择商品");
        }
        for (String id : ids) {
            JsonObject g = goods(s, id);
            if (State.id(g, "sale_state") != 1) {
                throw new Router.ApiError(422, 422, State.str(g, "item_number") + "已售出", null);
            }
        }
        JsonObject sel = selection(s, c.userId(), fastBuy);
        if (sel == null) {
            sel = new JsonObject();
            sel.addProperty("user_id", c.userId());
            sel.addProperty("fast_buy", fastBuy);
            s.insert(SELECTIONS, sel);
        }
        sel.add("item_ids", State.GSON.toJsonTree(ids));
        sel.addProperty("sale_type", c.param("sale_type", "1"));
        return null;
    }

    private static JsonObject selection(State s, int userId, String fastBuy) {
        for (JsonObject r : s.table(SELECTIONS)) {
            if (State.id(r, "user_id") == userId && fastBuy.equals(State.str(r, "fast_buy"))) {
                return r;
            }
        }
        return null;
    }

    private static List<JsonObject> selectedGoods(State s, int userId, String fastBuy) {
        JsonObject sel = selection(s, userId, fastBuy);
        if (sel == null || sel.getAsJsonArray("item_ids").size() == 0) {
            throw new Router.ApiError(422, 422, "请先选择商品", null);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : sel.getAsJsonArray("item_ids")) {
            out.add(goods(s, id.getAsString()));
        }
        return out;
    }

    private static double rate(State s) {
        return Double.parseDouble(State.str(s.config.getAsJsonObject("supplyChainManaged"), "handling_fee")) / 100;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /**
     * SupplyChainCheckOrderBean of the selection: each goods plus the handling rate; the extra fee
     * of the config, waived for collected goods bought together for at least order_below.
     * shipping_type 2 pick-up, 3 SF and 4 JD freight collect: no express fee is charged here.
     */
    static Object checkOrderLists(Call c, State s) {
        String fastBuy = c.param("fast_buy", "1");
        String shipping = c.param("shipping_type", "3");
        if (!shipping.matches("[234]")) {
            throw Router.ApiError.invalid("shipping_type", "配送方式不存在");
        }
        JsonObject fees = s.config.getAsJsonObject("supplyChainManaged");
        double rate = rate(s);
        double goodsPrice = 0;
        double handling = 0;
        JsonArray list = new JsonArray();
        for (JsonObject g : selectedGoods(s, c.userId(), fastBuy)) {
            JsonObject row = goodsJson(s, g, c.userId());
            row.addProperty("handling_fee", money(price(g) * rate));
            row.addProperty("total_fee", money(price(g) * (1 + rate)));
            row.addProperty("shipping_type", shipping);
            list.add(row);
            goodsPrice += price(g);
            handling += price(g) * rate;
        }
        double below = Double.parseDouble(State.str(fees, "order_below"));
        double extra = "0".equals(fastBuy) && goodsPrice >= below ? 0 : Double.parseDouble(State.str(fees, "extra_fee"));
        JsonObject out = new JsonObject();
        out.addProperty("goods_price", money(goodsPrice));
        out.addProperty("handling_rate", State.str(fees, "handling_fee"));
        out.addProperty("handling_fee", money(handling));
        out.addProperty("extra_fee", State.str(fees, "extra_fee"));
        out.addProperty("extra_fee_order", money(extra));
        out.addProperty("order_below", State.str(fees, "order_below"));
        out.addProperty("express_fee", "0.00");
        out.addProperty("total_fee", money(goodsPrice + handling + extra));
        out.add("order_list", list);
        return out;
    }

    /**
     * Places one unpaid order (WAIT_BUYER_PAY) per selected goods, all under one trade_no, and
     * answers the payment request {billno, content} for pay_method wxpayapp / alipayapp. Nobody
     * pays here: only a test hook marks the trade paid.
     */
    static Object pay(Call c, State s) {
        String fastBuy = c.param("fast_buy", "1");
        String shipping = c.required("shipping_type", "请选择配送方式");
        String method = c.required("pay_method", "请选择支付方式");
        if (!"wxpayapp".equals(method) && !"alipayapp".equals(method)) {
            throw Router.ApiError.invalid("pay_method", "不支持的支付方式");
        }
        JsonObject addr = null;
        if (!"2".equals(shipping)) {
            String addrId = c.required("addrs_id", "请选择收货地址");
            for (JsonObject a : s.table("addresses")) {
                if (State.str(a, "id").equals(addrId) && State.id(a, "user_id") == c.userId()) {
                    addr = a;
                }
            }
            if (addr == null) {
                throw Router.ApiError.invalid("addrs_id", "收货地址不存在");
            }
        }
        JsonObject summary = (JsonObject) checkOrderLists(c, s);
        String tradeNo = "T" + System.nanoTime();
        double extra = Double.parseDouble(State.str(summary, "extra_fee_order"));
        String firstBillno = null;
        for (JsonElement e : summary.getAsJsonArray("order_list")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            String billno = "SC" + (System.nanoTime() % 1_000_000_000L) + s.table(ORDERS).size();
            firstBillno = firstBillno == null ? billno : firstBillno;
            o.addProperty("billno", billno);
            o.addProperty("trade_no", tradeNo);
            o.addProperty("user_id", String.valueOf(c.userId()));
            o.addProperty("status", "WAIT_BUYER_PAY");
            o.addProperty("sale_type", State.id(g, "sale_type") == 0 ? 1 : State.id(g, "sale_type"));
            o.addProperty("pay_method", method);
            o.addProperty("pay_app", method);
            o.addProperty("shipping_type", Integer.parseInt(shipping));
            o.addProperty("item_id", State.str(g, "id"));
            for (String k : new String[]{"gcid_1", "gcid_2", "goods_title", "goods_content", "goods_cover",
                    "goods_video", "goods_price", "promoter_state", "handling_fee"}) {
                o.addProperty(k, State.str(g, k));
            }
            o.add("goods_images", g.get("goods_images"));
            double amount = price(g) * (1 + rate(s)) + extra;
            o.addProperty("extra_fee", money(extra));
            extra = 0;
            o.addProperty("handling_rate", State.str(summary, "handling_rate"));
            o.addProperty("order_fee", State.str(g, "goods_price"));
            o.addProperty("post_fee", "0.00");
            o.addProperty("discount_fee", "0.00");
            o.addProperty("amount", money(amount));
            o.addProperty("quantity", "1");
            o.addProperty("buyer_message", c.param("buyer_message", ""));
            o.addProperty("user_addrs_id", addr == null ? "" : State.str(addr, "id"));
            o.addProperty("receiver_name", addr == null ? "" : State.str(addr, "name"));
            o.addProperty("receiver_tel", addr == null ? "" : State.str(addr, "tel"));
            o.addProperty("receiver_area", addr == null ? "" : State.str(addr, "region"));
            o.addProperty("receiver_address", addr == null ? "" : State.str(addr, "address"));
            o.addProperty("after_type", 0);
            o.addProperty("after_sale", 0);
            o.addProperty("refund_status", 0);
            o.addProperty("allow_after_sale", 0);
            JsonObject item = new JsonObject();
            item.addProperty("id", State.id(g));
            item.addProperty("cover", State.str(g, "cover"));
            item.addProperty("item_number", State.str(g, "item_number"));
            item.addProperty("item_number_substr", State.str(g, "item_number_substr"));
            o.add("item", item);
            s.insert(ORDERS, o);
            tell(s, o, "订单已提交，待付款");
        }
        JsonObject out = new JsonObject();
        out.addProperty("billno", firstBillno);
        // The WeChat request has a fixed appid and partner id and the sign "unsigned", so the
        // WeChat SDK cannot complete a real payment with it. A real server returns a request
        // signed for WeChat Pay.
        if ("wxpayapp".equals(method)) {
            JsonObject content = new JsonObject();
            content.addProperty("appid", "wx-stand-in");
            content.addProperty("partnerid", "stand-in");
            content.addProperty("prepayid", tradeNo);
            content.addProperty("noncestr", tradeNo);
            content.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            content.addProperty("package", "Sign=WXPay");
            content.addProperty("sign", "unsigned");
            out.add("content", content);
        } else {
            // The Alipay order string holds only the trade number and total, with no app id or
            // signature, so the Alipay SDK cannot pay it. A real order string is signed.
            out.addProperty("content", "out_trade_no=" + tradeNo + "&total_amount=" + State.str(summary, "total_fee"));
        }
        return out;
    }

    // ---- orders ----

    /** A supply-chain message to the order's buyer about its change, with the goods' title and cover. */
    static void tell(State s, JsonObject o, String title) {
        MessageApi.orderMessage(s, 3, State.id(o, "user_id"), 1, title, State.str(o, "billno"),
                State.str(o, "goods_title"), State.str(o, "goods_cover"));
    }

    static JsonObject order(State s, int userId, String billno) {
        for (JsonObject o : s.table(ORDERS)) {
            if (State.str(o, "billno").equals(billno) && State.id(o, "user_id") == userId && State.id(o, "deleted") == 0) {
                return o;
            }
        }
        throw Router.ApiError.notFound("订单不存在");
    }

    static final String[][] STATUS = {{"WAIT_BUYER_PAY", "待付款"}, {"WAIT_SEND_GOODS", "待发货"},
            {"WAIT_BUYER_CONFIRM_GOODS", "待收货"}, {"TRADE_FINISHED", "已完成"}, {"TRADE_CLOSED", "已关闭"}};
    static final String[] REFUND = {"", "售后处理中", "售后已完成", "售后被拒绝"};

    /** The order as SupplyChainOrderBean / SupplyChainOrderDetailBean read it, with its texts. */
    static JsonObject orderJson(JsonObject o) {
        JsonObject out = o.deepCopy();
        for (String[] st : STATUS) {
            if (st[0].equals(State.str(o, "status"))) {
                out.addProperty("status_text", st[1]);
            }
        }
        int refund = State.id(o, "refund_status");
        out.addProperty("refund_status_text", REFUND[Math.min(refund, 3)]);
        int after = State.id(o, "after_type");
        out.addProperty("after_type_text", after == 1 ? "仅退款" : after == 2 ? "退货退款" : "");
        out.addProperty("after_sale_text", State.id(o, "after_sale") == 1 ? "售后中" : "");
        int ship = State.id(o, "shipping_type");
        out.addProperty("shipping_type_text", ship == 2 ? "门店自提" : ship == 4 ? "京东到付" : "顺丰到付");
        out.addProperty("pay_method_text", "wxpayapp".equals(State.str(o, "pay_method")) ? "微信支付" : "支付宝支付");
        out.addProperty("sale_type_text", "供应链");
        return out;
    }

    /** Paged orders of the user, latest first; status "" = all, AFTER_SALE = those in after-sale. */
    static Object ordersList(Call c, State s) {
        String status = c.param("status", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : s.table(ORDERS)) {
            if (State.id(o, "user_id") != c.userId() || State.id(o, "deleted") == 1) {
                continue;
            }
            boolean match = status.isEmpty() || status.equals(State.str(o, "status"))
                    || "AFTER_SALE".equals(status) && State.id(o, "refund_status") != 0;
            if (match) {
                rows.add(0, orderJson(o));
            }
        }
        return c.page(rows, 10);
    }

    static Object order(Call c, State s) {
        return orderJson(order(s, c.userId(), c.required("billno", "缺少订单号")));
    }

    /** The buyer confirms receipt of a shipped order: TRADE_FINISHED. */
    static Object confirmOrder(Call c, State s) {
        JsonObject o = order(s, c.userId(), c.required("billno", "缺少订单号"));
        if (!"WAIT_BUYER_CONFIRM_GOODS".equals(State.str(o, "status"))) {
            throw new Router.ApiError(422, 422, "订单未发货，不能确认收货", null);
        }
        if (State.id(o, "refund_status") == 1) {
            throw new Router.ApiError(422, 422, "售后处理中，不能确认收货", null);
        }
        o.addProperty("status", "TRADE_FINISHED");
        o.addProperty("end_time", State.now());
        o.addProperty("arrive_time", State.now());
        o.addProperty("allow_after_sale", 0);
        tell(s, o, "订单已确认收货");
        return null;
    }

    /** Only a closed order can be deleted (hidden from the buyer). */
    static Object delOrder(Call c, State s) {
        JsonObject o = order(s, c.userId(), c.required("billno", "缺少订单号"));
        if (!"TRADE_CLOSED".equals(State.str(o, "status"))) {
            throw new Router.ApiError(422, 422, "订单未关闭，不能删除", null);
        }
        o.addProperty("deleted", 1);
        return null;
    }

    /**
     * SupplyChainAfterSaleBean (JSON body): billno, type 1 refund only / 2 return and refund,
     * refunds_reason, vouchers_imgs, and for a return the waybill express_code / express_number.
     * Allowed while the order awaits shipping, or is shipped and allows after-sale.
     */
    static Object applyAfterSale(Call c, State s) {
        JsonObject o = order(s, c.userId(), c.required("billno", "缺少订单号"));
        String type = c.required("type", "请选择售后类型");
        String reason = c.required("refunds_reason", "请填写售后原因");
        String status = State.str(o, "status");
        boolean allowed = "WAIT_SEND_GOODS".equals(status)
                || State.id(o, "allow_after_sale") == 1 && "WAIT_BUYER_CONFIRM_GOODS".equals(status);
        if (!allowed || State.id(o, "after_type") != 0) {
            throw new Router.ApiError(422, 422, "该订单不能申请售后", null);
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            throw Router.ApiError.invalid("type", "售后类型不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", s.table(ORDERS).indexOf(o) + 1);
        info.addProperty("billno", State.str(o, "billno"));
        info.addProperty("trade_no", State.str(o, "trade_no"));
        info.addProperty("user_id", State.str(o, "user_id"));
        info.addProperty("refund_bn", "RF" + State.str(o, "billno"));
        info.addProperty("after_type", Integer.parseInt(type));
        info.addProperty("refund_status", 1);
        info.addProperty("refunds_reason", reason);
        info.addProperty("refund_fee", State.str(o, "amount"));
        info.addProperty("order_price", State.str(o, "amount"));
        info.addProperty("total_price", State.str(o, "amount"));
        info.addProperty("post_fee", "0.00");
        info.addProperty("extra_fee", 0.0);
        info.addProperty("delivery", c.intParam("delivery", 0));
        info.addProperty("express_code", c.param("express_code", ""));
        info.addProperty("express_number", c.param("express_number", ""));
        info.addProperty("express_name", c.param("express_code", ""));
        JsonElement imgs = c.json.get("vouchers_imgs");
        info.add("vouchers_imgs", imgs != null && imgs.isJsonArray() ? imgs : new JsonArray());
        info.addProperty("created_at", State.now());
        info.addProperty("updated_at", State.now());
        o.add("refund_info", info);
        o.addProperty("refund_bn", State.str(info, "refund_bn"));
        o.addProperty("after_type", Integer.parseInt(type));
        o.addProperty("after_sale", 1);
        o.addProperty("refund_status", 1);
        o.addProperty("refund_reason", reason);
        tell(s, o, "售后申请已提交，等待平台处理");
        return null;
    }

    /** The buyer withdraws an after-sale still being handled. */
    static Object cancelAfterSale(Call c, State s) {
        JsonObject o = order(s, c.userId(), c.required("billno", "缺少订单号"));
        if (State.id(o, "refund_status") != 1) {
            throw new Router.ApiError(422, 422, "没有进行中的售后", null);
        }
        o.addProperty("after_type", 0);
        o.addProperty("after_sale", 0);
        o.addProperty("refund_status", 0);
        o.remove("refund_info");
        return null;
    }

    // ---- queue reservations ----

    private static JsonObject queueJson(State s, JsonObject g, int userId, JsonObject reserve) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "goods_title", "item_number", "goods_price", "goods_cover", "cover",
                "sneak_onsale_state"}) {
            out.addProperty(k, State.str(g, k));
        }
        boolean live = State.id(g, "sale_state") == 1;
        out.addProperty("state", reserve == null ? "0" : live ? "1" : "2");
        out.addProperty("collected", collected(s, userId, State.str(g, "id")) ? "1" : "0");
        return out;
    }

    private static JsonObject reserve(State s, int userId, String itemId) {
        for (JsonObject r : s.supplyReserves) {
            if (State.id(r, "user_id") == userId && itemId.equals(State.str(r, "item_id"))) {
                return r;
            }
        }
        return null;
    }

    /** QueueAppointmentBean: state 1 = the user's reservations of goods still on sale, 0 = of goods gone. */
    static Object reserveLists(Call c, State s) {
        boolean active = !"0".equals(c.param("state", "1"));
        JsonArray list = new JsonArray();
        for (JsonObject r : s.supplyReserves) {
            JsonObject g = s.row(GOODS, State.id(r, "item_id"));
            if (State.id(r, "user_id") != c.userId() || g == null) {
                continue;
            }
            boolean live = State.id(g, "sale_state") == 1;
            if (live == active) {
                JsonObject row = queueJson(s, g, c.userId(), r);
                row.addProperty("state", live ? "1" : "0");
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** type 1 reserves goods on sale, 2 cancels a reservation, 3 deletes one of goods gone. */
    static Object reserveItems(Call c, State s) {
        String type = c.required("type", "缺少type");
        String itemId = c.required("item_id", "缺少商品id");
        JsonObject g = goods(s, itemId);
        JsonObject r = reserve(s, c.userId(), itemId);
        if ("1".equals(type)) {
            if (State.id(g, "sale_state") != 1) {
                throw new Router.ApiError(422, 422, "商品已售出，不能排队", null);
            }
            if (r != null) {
                throw new Router.ApiError(422, 422, "已在排队中", null);
            }
            r = new JsonObject();
            r.addProperty("user_id", c.userId());
            r.addProperty("item_id", itemId);
            r.addProperty("created_at", State.now());
            s.supplyReserves.add(r);
            // code 0 with the message the app shows (the envelope's message is otherwise "success")
            throw new Router.ApiError(0, 200, "排队成功", null);
        }
        if (r == null || !"2".equals(type) && !"3".equals(type)) {
            throw new Router.ApiError(422, 422, "没有该排队", null);
        }
        s.supplyReserves.remove(r);
        throw new Router.ApiError(0, 200, "2".equals(type) ? "已取消排队" : "已删除", null);
    }

    /** Paged QueueGoodsBean of the goods on sale matching item_common, with the user's reservation and collect. */
    static Object reserveSearch(Call c, State s) {
        String common = c.param("item_common", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : s.table(GOODS)) {
            if (State.id(g, "sale_state") == 1
                    && (State.str(g, "item_number").contains(common) || State.str(g, "goods_title").contains(common))) {
                rows.add(queueJson(s, g, c.userId(), reserve(s, c.userId(), State.str(g, "id"))));
            }
        }
        return c.page(rows, 10);
    }

    // ---- sharing ----

    /** Shares a goods open to promoters (promoter_state 1) under the user's name. */
    static Object shareItem(Call c, State s) {
        JsonObject g = goods(s, c.required("item_id", "缺少商品id"));
        if (State.id(g, "promoter_state") != 1) {
            throw new Router.ApiError(422, 422, "该商品不可分享", null);
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", c.userId());
        row.addProperty("item_id", State.str(g, "id"));
        s.insert(SHARES, row);
        return null;
    }

    // ---- the user's consigned goods (MyGoodsBean rows in supply_items) ----

    static JsonObject itemJson(State s, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.addProperty("user_id", State.str(row, "user_id"));
        return out;
    }

    private static boolean is(Call c, JsonObject row, String key) {
        String want = c.param(key, "");
        return want.isEmpty() || want.equals(State.str(row, key));
    }

    /**
     * Paged MyGoodsBean of the user: sale_type 1 lianmai, 2 consigned, 3 send-back, 4 settlement;
     * live_state / hire_state / send_back_state filter within it; item_number or number_common
     * (contains) search the goods number. Latest first.
     */
    static Object itemsLists(Call c, State s) {
        String number = c.param("item_number", c.param("number_common", ""));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.table(ITEMS)) {
            if (State.id(r, "user_id") == c.userId() && is(c, r, "sale_type") && is(c, r, "live_state")
                    && is(c, r, "hire_state") && is(c, r, "send_back_state")
                    && State.str(r, "item_number").contains(number)) {
                rows.add(0, itemJson(s, r));
            }
        }
        return c.page(rows, 20);
    }

    /** Paged settlement rows: settlement 1 = not yet settled, 2 = settled (settlement_time set). */
    static Object settlementLists(Call c, State s) {
        boolean settled = c.intParam("settlement", 1) == 2;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.table(ITEMS)) {
            if (State.id(r, "user_id") == c.userId() && "4".equals(State.str(r, "sale_type"))
                    && settled == !State.str(r, "settlement_time").isEmpty()) {
                rows.add(0, itemJson(s, r));
            }
        }
        return c.page(rows, 20);
    }

    /** MyGoodsCountBean: counts of the user's rows of the sale_type by their state 1..4. */
    static Object countLists(Call c, State s) {
        String type = c.required("sale_type", "缺少sale_type");
        String key = "1".equals(type) ? "live_state" : "2".equals(type) ? "hire_state" : "send_back_state";
        int[] n = new int[5];
        for (JsonObject r : s.table(ITEMS)) {
            if (State.id(r, "user_id") == c.userId()) {
                if ("4".equals(type) && "4".equals(State.str(r, "sale_type"))) {
                    n[State.str(r, "settlement_time").isEmpty() ? 1 : 2]++;
                } else if (type.equals(State.str(r, "sale_type"))) {
                    int st = State.id(r, key);
                    n[st >= 1 && st <= 4 ? st : 0]++;
                }
            }
        }
        JsonObject out = new JsonObject();
        for (int i = 1; i <= 4; i++) {
            out.addProperty("state" + i + "_count", String.valueOf(n[i]));
        }
        return out;
    }

    private static JsonObject item(Call c, State s) {
        String id = c.required("item_id", "缺少item_id");
        for (JsonObject r : s.table(ITEMS)) {
            if ((State.str(r, "id").equals(id) || State.str(r, "item_id").equals(id)) && State.id(r, "user_id") == c.userId()) {
                return r;
            }
        }
        throw Router.ApiError.notFound("物品不存在");
    }

    static Object saleItemDetail(Call c, State s) {
        return itemJson(s, item(c, s));
    }

    /** Raises ("shines") one of the user's goods to the top of the goods pick: its shine rises above all. */
    static Object updateShine(Call c, State s) {
        JsonObject r = item(c, s);
        int top = 0;
        for (JsonObject g : s.table(GOODS)) {
            top = Math.max(top, State.id(g, "shine"));
        }
        JsonObject g = s.row(GOODS, State.id(r, "item_id"));
        if (g != null) {
            g.addProperty("shine", top + 1);
        }
        r.getAsJsonObject("item").addProperty("shine", "1");
        return null;
    }

    // ---- logistics ----

    /**
     * Kd100Bean for a waybill the stand-in knows (an order, an after-sale return or a sent-back
     * goods): collected when shipped, signed for once the order is finished. state 0 in transit, 3 signed.
     */
    static Object kd100(Call c, State s) {
        String number = c.required("express_number", "缺少快递单号");
        String shipped = null;
        String code = c.param("express_code", "");
        boolean signed = false;
        for (JsonObject o : s.table(ORDERS)) {
            JsonObject info = o.getAsJsonObject("refund_info");
            if (number.equals(State.str(o, "express_number")) && State.id(o, "user_id") == c.userId()) {
                shipped = State.str(o, "consign_time");
                signed = "TRADE_FINISHED".equals(State.str(o, "status"));
            } else if (info != null && number.equals(State.str(info, "express_number")) && State.id(o, "user_id") == c.userId()) {
                shipped = State.str(info, "created_at");
            }
        }
        for (JsonObject r : s.table(ITEMS)) {
            if (number.equals(State.str(r, "express_number")) && State.id(r, "user_id") == c.userId()) {
                shipped = State.str(r, "deliver_time");
                signed = "2".equals(State.str(r, "send_back_state"));
            }
        }
        if (shipped == null) {
            throw Router.ApiError.notFound("查无物流信息");
        }
        // The trace is made up rather than queried from Kuaidi100. It has at most a collection
        // entry at the stored ship time and a sign-off entry stamped with the current time,
        // whereas the real service returns the courier's own events.
        JsonArray data = new JsonArray();
        if (signed) {
            data.add(trace(State.now(), "快件已签收，感谢使用", "签收"));
        }
        data.add(trace(shipped, "快件已揽收，运单号" + number, "揽收"));
        JsonObject api = new JsonObject();
        api.addProperty("nu", number);
        api.addProperty("com", code);
        api.addProperty("state", signed ? "3" : "0");
        api.addProperty("status", "200");
        api.addProperty("condition", "F00");
        api.add("data", data);
        JsonObject out = new JsonObject();
        out.add("express_api", api);
        return out;
    }

    private static JsonObject trace(String time, String context, String status) {
        JsonObject t = new JsonObject();
        t.addProperty("time", time);
        t.addProperty("ftime", time);
        t.addProperty("context", context);
        t.addProperty("status", status);
        return t;
    }
}
