/*
 * Part of the stand-in for the app's server (see StandInServer): the idle-goods order lifecycle,
 * market/v1/idle/* (bought and sold lists, detail, payment requests, price change, shipping,
 * confirmations, after-sale, arbitration, reviews). Orders are State.idleOrders rows in the shape of
 * GoodsIdleOrdersDetailBean (user_id = buyer, owner_id = seller), placed through the hook
 * StandInServer.placeIdleOrder; reviews are the "idle_comments" table, arbitration statements the
 * "idle_involved_infos" table. Nothing here marks an order paid: only the payment platform's notice
 * does (StandInServer.payIdleOrder, which a test calls), and only after a payment was requested.
 *
 * States: status WAIT_BUYER_PAY -> WAIT_SEND_GOODS (paid) -> WAIT_BUYER_CONFIRM_GOODS (the
 * platform shipped it on) -> TRADE_FINISHED, or TRADE_CLOSED. After-sale: after_sale_type 2 refund
 * before shipping, 3 refund/return after shipping; after_sale 0 applied, 1 refunded (unshipped),
 * 2 refunded (return received), 3 seller agreed (buyer returns), 4 buyer sent the return, 5 the
 * platform passed it on to the seller, 6 seller refused; platform_involved 1 after arbitration.
 * Each change of placing, paying, shipping, receiving and refunding tells the other party with a
 * trade message (tell).
 */
package com.example.zhicui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers one handler per idle-order route; each handler reads the billno parameter, looks the
 * order up in State.idleOrders and rejects it with not-found unless the signed-in user is its
 * buyer, its seller or either one, depending on the route. A handler then checks status,
 * after_sale_type and after_sale before it changes anything. A 422 refusal leaves the order
 * untouched, with one exception: an unpaid order past pay_close_end_time is closed when a payment
 * is requested. Field changes made through set also refresh updated_at. The test hooks paid and
 * platformShipped take the order row directly and throw IllegalStateException when the order is in
 * the wrong state.
 */
final class IdleOrderApi {

    private IdleOrderApi() {
    }

    static void register(Router r) {
        r.get("market/v1/idle/goodsIdleOrdersList", IdleOrderApi::list);
        r.get("market/v1/idle/goodsIdleOrdersDetail", IdleOrderApi::detail);
        r.post("market/v1/idle/pay", IdleOrderApi::pay);
        r.post("market/v1/idle/rePay", IdleOrderApi::rePay);
        r.post("market/v1/idle/priceChange", IdleOrderApi::priceChange);
        r.post("market/v1/idle/ownerCloseOrder", IdleOrderApi::ownerClose);
        r.post("market/v1/idle/ownerDeliverIdle", IdleOrderApi::ownerDeliver);
        r.get("market/v1/idle/buyerReConfirmation", IdleOrderApi::buyerConfirm);
        r.post("market/v1/idle/ownerReConfirmation", IdleOrderApi::ownerConfirm);
        r.get("market/v1/idle/delGoodsIdleOrders", IdleOrderApi::delete);
        r.post("market/v1/idle/buyerStartAfterSale", IdleOrderApi::startAfterSale);
        r.post("market/v1/idle/cancelAfterSale", IdleOrderApi::cancelAfterSale);
        r.post("market/v1/idle/ownerHandleAfterSale", IdleOrderApi::ownerHandleAfterSale);
        r.post("market/v1/idle/buyerReturn", IdleOrderApi::buyerReturn);
        r.post("market/v1/idle/requestedArbitration", IdleOrderApi::arbitration);
        r.get("market/v1/idle/platformInvolvedInfos", IdleOrderApi::involvedInfos);
        r.post("market/v1/idle/buyerIdleComments", IdleOrderApi::buyerComment);
        r.post("market/v1/idle/ownerReComments", IdleOrderApi::ownerReply);
        r.get("market/v1/idle/idleCommentsDetail", IdleOrderApi::commentDetail);
        r.get("market/v1/idle/idleCommentsLists", IdleOrderApi::commentList);
    }

    static final String COMMENTS = "idle_comments";
    static final String INVOLVED = "idle_involved_infos";
    /** Minutes a new order waits for payment. */
    static final int PAY_MINUTES = 30;

    // ---- the rows ----

    /** A new unpaid order of one piece from seller to buyer (what placing an order creates). */
    static JsonObject place(State s, JsonObject buyer, JsonObject seller, String title, double price) {
        int id = 1;
        for (JsonObject o : s.idleOrders) {
            id = Math.max(id, State.id(o) + 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("billno", "XZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id));
        o.addProperty("idle_id", id);
        o.addProperty("title", title);
        o.addProperty("cover", s.baseUrl + "img/idle-" + id + ".png");
        o.addProperty("price", price);
        o.addProperty("quantity", 1);
        o.addProperty("post_fee", 0);
        o.addProperty("discount_fee", 0);
        o.addProperty("amount", price);
        o.addProperty("order_fee", (int) price);
        o.addProperty("status", "WAIT_BUYER_PAY");
        o.addProperty("user_id", State.id(buyer));
        o.addProperty("owner_id", State.id(seller));
        for (String k : new String[]{"after_sale", "after_sale_type", "send_platform", "platform_involved",
                "platform_review_results", "buyer_comments", "owner_comments", "refund_status", "disable",
                "user_addrs_id", "owner_addrs_id", "shipping_type", "sup", "style_id", "need_invoice"}) {
            o.addProperty(k, 0);
        }
        o.addProperty("allow_after_sale", 1);
        o.addProperty("receiver_name", State.str(buyer, "nickname"));
        o.addProperty("receiver_tel", State.str(buyer, "mobile"));
        o.addProperty("receiver_area", "");
        o.addProperty("receiver_address", "");
        o.addProperty("pay_method", "");
        o.addProperty("payed_time", "");
        String now = State.now();
        o.addProperty("created_at", now);
        o.addProperty("updated_at", now);
        o.addProperty("pay_close_end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + PAY_MINUTES * 60_000L)));
        s.idleOrders.add(o);
        return o;
    }

    /** The unpaid order the user placed last (what OrderSureActivity confirms and pays), or null. */
    static JsonObject lastUnpaid(State s, int userId) {
        JsonObject last = null;
        for (JsonObject o : s.idleOrders) {
            if (State.id(o, "user_id") == userId && "WAIT_BUYER_PAY".equals(State.str(o, "status"))) {
                last = o;
            }
        }
        return last;
    }

    static JsonObject byBillno(State s, String billno) {
        for (JsonObject o : s.idleOrders) {
            if (State.str(o, "billno").equals(billno)) {
                return o;
            }
        }
        return null;
    }

    /** The order of the billno parameter that the signed-in user buys ("user_id") or sells ("owner_id"). */
    private static JsonObject order(Call c, State s, String side) {
        JsonObject o = byBillno(s, c.required("billno", "缺少订单编号"));
        if (o == null || (State.id(o, side) != c.userId())) {
            throw Router.ApiError.notFound("订单不存在");
        }
        return o;
    }

    private static JsonObject mine(Call c, State s) {
        JsonObject o = byBillno(s, c.required("billno", "缺少订单编号"));
        if (o == null || (State.id(o, "user_id") != c.userId() && State.id(o, "owner_id") != c.userId())) {
            throw Router.ApiError.notFound("订单不存在");
        }
        return o;
    }

    private static Router.ApiError refused(String message) {
        return new Router.ApiError(422, 422, message, null);
    }

    private static boolean is(JsonObject o, String status, int afterSaleType) {
        return status.equals(State.str(o, "status")) && State.id(o, "after_sale_type") == afterSaleType;
    }

    private static void set(JsonObject o, String key, Object value) {
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, value == null ? null : value.toString());
        }
        o.addProperty("updated_at", State.now());
    }

    /** A trade message about the order to its buyer (belongTo 1) or seller (2), with the goods' title and cover. */
    static void tell(State s, JsonObject o, int belongTo, String title) {
        MessageApi.orderMessage(s, 0, State.id(o, belongTo == 1 ? "user_id" : "owner_id"), belongTo, title,
                State.str(o, "billno"), State.str(o, "title"), State.str(o, "cover"));
    }

    static boolean inAfterSale(JsonObject o) {
        return State.id(o, "after_sale_type") != 0;
    }

    static String statusText(JsonObject o) {
        switch (State.str(o, "status")) {
            case "WAIT_BUYER_PAY":
                return "待付款";
            case "WAIT_SEND_GOODS":
                return "待发货";
            case "WAIT_BUYER_CONFIRM_GOODS":
                return "待收货";
            case "TRADE_FINISHED":
                return "交易成功";
            default:
                return "交易关闭";
        }
    }

    /** The order as GoodsIdleOrdersDetailBean: buyer and seller, the refund and arbitration filled in. */
    static JsonObject json(State s, JsonObject o) {
        JsonObject out = o.deepCopy();
        out.remove("buyer_del");
        out.remove("owner_del");
        out.remove("pay_request");
        out.addProperty("status_text", statusText(o));
        out.add("user", s.userJson(s.users.get(State.id(o, "user_id"))));
        out.add("owner", s.userJson(s.users.get(State.id(o, "owner_id"))));
        JsonArray infos = new JsonArray();
        for (JsonObject info : s.table(INVOLVED)) {
            if (State.str(info, "billno").equals(State.str(o, "billno"))) {
                JsonObject i = info.deepCopy();
                i.addProperty("involved_vouchers", String.join(",", strings(info.get("involved_vouchers"))));
                infos.add(i);
            }
        }
        out.add("platform_involved_infos", infos);
        if (!out.has("logistics_details")) {
            out.add("logistics_details", new JsonArray());
        }
        return out;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    // ---- lists and detail ----

    /** search_type buyer / owner; status; is_after_sale "1"; after_sale_type, after_sale, buyer_comments when given. */
    static Object list(Call c, State s) {
        String type = c.required("search_type", "缺少search_type");
        String side = "buyer".equals(type) ? "user_id" : "owner".equals(type) ? "owner_id" : null;
        if (side == null) {
            throw Router.ApiError.invalid("search_type", "search_type须为buyer或owner");
        }
        String deleted = "user_id".equals(side) ? "buyer_del" : "owner_del";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : s.idleOrders) {
            if (State.id(o, side) != c.userId() || State.id(o, deleted) == 1
                    || !matches(c, o, "status") || !matches(c, o, "after_sale_type")
                    || !matches(c, o, "after_sale") || !matches(c, o, "buyer_comments")
                    || ("1".equals(c.param("is_after_sale")) && !inAfterSale(o))) {
                continue;
            }
            rows.add(0, json(s, o));
        }
        return lists(c.page(rows, 10));
    }

    /** NetworkResultListBean's result: {lists: one page}. */
    private static JsonObject lists(JsonObject page) {
        JsonObject out = new JsonObject();
        out.add("lists", page);
        return out;
    }

    private static boolean matches(Call c, JsonObject o, String key) {
        String want = c.param(key, "");
        return want.isEmpty() || want.equals(State.str(o, key));
    }

    static Object detail(Call c, State s) {
        return json(s, mine(c, s));
    }

    // ---- payment ----

    /**
     * A payment request for the buyer's unpaid order: WeChat's app-pay parameters (IdlePayBean) or
     * Alipay's order string (IdleZFBPayBean). The order stays unpaid until the platform's notice.
     */
    static Object rePay(Call c, State s) {
        return payRequest(c, s, order(c, s, "user_id"));
    }

    /** The first payment of the order the buyer placed last (idle/addCart), sent to the chosen address. */
    static Object pay(Call c, State s) {
        JsonObject address = s.row("addresses", c.intParam("addrs_id", 0));
        if (address == null || State.id(address, "user_id") != c.userId()) {
            throw Router.ApiError.invalid("addrs_id", "请选择地址");
        }
        JsonObject last = lastUnpaid(s, c.userId());
        if (last == null) {
            throw refused("没有待付款的订单");
        }
        return payRequest(c, s, last);
    }

    private static Object payRequest(Call c, State s, JsonObject o) {
        String method = c.param("pay_method", "");
        if (!"wxpayapp".equals(method) && !"alipayapp".equals(method)) {
            throw Router.ApiError.invalid("pay_method", "请选择支付方式");
        }
        if (!is(o, "WAIT_BUYER_PAY", 0)) {
            throw refused("订单不是待付款状态");
        }
        if (State.now().compareTo(State.str(o, "pay_close_end_time")) > 0) {
            set(o, "status", "TRADE_CLOSED");
            set(o, "cancel_reason", "超时未付款");
            throw refused("订单已超时关闭");
        }
        JsonObject address = s.row("addresses", c.intParam("addrs_id", 0));
        if (address != null && State.id(address, "user_id") == c.userId()) {
            set(o, "user_addrs_id", State.id(address));
            set(o, "receiver_name", State.str(address, "name"));
            set(o, "receiver_tel", State.str(address, "tel"));
            set(o, "receiver_area", State.str(address, "region"));
            set(o, "receiver_address", State.str(address, "address"));
        }
        String prepay = "wx" + State.id(o) + Long.toHexString(System.nanoTime());
        JsonObject request = new JsonObject();
        request.addProperty("pay_method", method);
        request.addProperty("prepay_id", prepay);
        o.add("pay_request", request);
        JsonObject out = new JsonObject();
        out.addProperty("billno", State.str(o, "billno"));
        out.addProperty("pay_close_time", State.str(o, "pay_close_end_time"));
        if ("wxpayapp".equals(method)) {
            JsonObject content = new JsonObject();
            content.addProperty("appid", "wx-standin");
            content.addProperty("partnerid", "1900000109");
            content.addProperty("prepayid", prepay);
            content.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            content.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            content.addProperty("package", "Sign=WXPay");
            content.addProperty("sign", Integer.toHexString((prepay + State.str(o, "amount")).hashCode()));
            out.add("content", content);
        } else {
            out.addProperty("content", "app_id=standin&out_trade_no=" + State.str(o, "billno")
                    + "&total_amount=" + State.str(o, "amount") + "&sign=" + Integer.toHexString(prepay.hashCode()));
        }
        return out;
    }

    /** The payment platform's notice that the buyer paid (a test's hook). */
    static void paid(State s, JsonObject o) {
        if (!is(o, "WAIT_BUYER_PAY", 0)) {
            throw new IllegalStateException(State.str(o, "billno") + " is not waiting for payment");
        }
        JsonObject request = o.has("pay_request") ? o.getAsJsonObject("pay_request") : new JsonObject();
        set(o, "status", "WAIT_SEND_GOODS");
        set(o, "send_platform", 1);
        set(o, "pay_method", State.str(request, "pay_method"));
        set(o, "trade_no", State.str(request, "prepay_id"));
        set(o, "payed_time", State.now());
        tell(s, o, 2, "买家已付款，请尽快发货");
    }

    // ---- the seller's steps ----

    static Object priceChange(Call c, State s) {
        JsonObject o = order(c, s, "owner_id");
        double price;
        try {
            price = Double.parseDouble(c.param("price", "").replace("¥", "").trim());
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price <= 0) {
            throw Router.ApiError.invalid("price", "请输入正确的价格");
        }
        if (!is(o, "WAIT_BUYER_PAY", 0)) {
            throw refused("只有待付款订单可以改价");
        }
        set(o, "price", price);
        set(o, "amount", price * State.id(o, "quantity") + State.id(o, "post_fee"));
        set(o, "order_fee", (int) price);
        return new JsonObject();
    }

    /** The seller cancels an unpaid order, or a paid one not yet sent (the buyer is refunded). */
    static Object ownerClose(Call c, State s) {
        JsonObject o = order(c, s, "owner_id");
        boolean paidNotSent = is(o, "WAIT_SEND_GOODS", 0) && State.id(o, "send_platform") < 2;
        if (!is(o, "WAIT_BUYER_PAY", 0) && !paidNotSent) {
            throw refused("订单当前状态不能取消");
        }
        set(o, "status", "TRADE_CLOSED");
        set(o, "cancel_reason", c.param("reason", ""));
        if (paidNotSent) {
            set(o, "refund_status", 1);
            tell(s, o, 1, "卖家已取消订单，款项已退回");
        }
        return new JsonObject();
    }

    /** The seller sends the goods to the platform for checking: send_platform 2. */
    static Object ownerDeliver(Call c, State s) {
        JsonObject o = order(c, s, "owner_id");
        String code = c.required("express_code", "请选择快递");
        String number = c.required("express_number", "请输入快递单号");
        if (!is(o, "WAIT_SEND_GOODS", 0) || State.id(o, "after_sale") != 0 || State.id(o, "send_platform") >= 2) {
            throw refused("订单当前状态不能发货");
        }
        set(o, "send_platform", 2);
        set(o, "owner_addrs_id", c.intParam("addrs_id", 0));
        set(o, "consign_time", State.now());
        JsonArray logistics = new JsonArray();
        JsonObject step = new JsonObject();
        step.addProperty("express_code", code);
        step.addProperty("express_number", number);
        step.addProperty("time", State.now());
        step.addProperty("context", "卖家已发货");
        logistics.add(step);
        o.add("logistics_details", logistics);
        tell(s, o, 1, "卖家已发货，平台验货中");
        return new JsonObject();
    }

    /** The platform took in the seller's goods, checked them and shipped them on to the buyer (an operator's step; a test's hook). */
    static void platformShipped(State s, JsonObject o) {
        if (!is(o, "WAIT_SEND_GOODS", 0) || State.id(o, "after_sale") != 0) {
            throw new IllegalStateException(State.str(o, "billno") + " is not paid and waiting to be sent");
        }
        set(o, "status", "WAIT_BUYER_CONFIRM_GOODS");
        set(o, "send_platform", 3);
        tell(s, o, 1, "平台已验货发出，请留意收货");
    }

    /** The seller confirms the return came back (after_sale 5), or the goods the platform turned down. */
    static Object ownerConfirm(Call c, State s) {
        JsonObject o = order(c, s, "owner_id");
        if (State.id(o, "after_sale_type") == 3 && State.id(o, "after_sale") == 5) {
            set(o, "after_sale", 2);
            set(o, "refund_status", 1);
            set(o, "status", "TRADE_CLOSED");
            tell(s, o, 1, "卖家已收到退货，退款成功");
        } else if (State.id(o, "after_sale_type") == 1) {
            set(o, "status", "TRADE_CLOSED");
        } else {
            throw refused("没有待确认收货的退货");
        }
        return new JsonObject();
    }

    // ---- the buyer's steps ----

    static Object buyerConfirm(Call c, State s) {
        JsonObject o = order(c, s, "user_id");
        boolean rejected = State.id(o, "after_sale_type") == 3 && State.id(o, "after_sale") == 7;
        if (!"WAIT_BUYER_CONFIRM_GOODS".equals(State.str(o, "status")) || (inAfterSale(o) && !rejected)) {
            throw refused("订单当前状态不能确认收货");
        }
        set(o, "status", "TRADE_FINISHED");
        set(o, "arrive_time", State.now());
        set(o, "end_time", State.now());
        tell(s, o, 2, "买家已确认收货，交易成功");
        return new JsonObject();
    }

    /**
     * Cancelling an unpaid order closes it; a paid order not yet sent gets a refund request
     * (after_sale_type 2), one sent on a refund/return request (3). A paid order needs a reason.
     */
    static Object startAfterSale(Call c, State s) {
        JsonObject o = order(c, s, "user_id");
        if (is(o, "WAIT_BUYER_PAY", 0)) {
            set(o, "status", "TRADE_CLOSED");
            set(o, "cancel_reason", c.param("refunds_reason", "买家取消订单"));
            return new JsonObject();
        }
        int type;
        if (is(o, "WAIT_SEND_GOODS", 0)) {
            type = 2;
        } else if (is(o, "WAIT_BUYER_CONFIRM_GOODS", 0)) {
            type = 3;
        } else {
            throw refused("订单当前状态不能申请售后");
        }
        String reason = c.required("refunds_reason", "请选择退款原因");
        JsonObject refund = new JsonObject();
        refund.addProperty("id", State.id(o));
        refund.addProperty("billno", State.str(o, "billno"));
        refund.addProperty("refund_bn", "TK" + State.str(o, "billno"));
        refund.addProperty("trade_no", State.str(o, "trade_no"));
        refund.addProperty("user_id", State.id(o, "user_id"));
        refund.addProperty("owner_id", State.id(o, "owner_id"));
        refund.addProperty("refund_fee", o.get("amount").getAsDouble());
        refund.addProperty("order_price", (int) o.get("amount").getAsDouble());
        refund.addProperty("total_price", (int) o.get("amount").getAsDouble());
        refund.addProperty("post_fee", State.id(o, "post_fee"));
        refund.addProperty("refunds_reason", reason);
        refund.addProperty("refunds_supplement", c.param("supplement", ""));
        refund.addProperty("refunds_type", type);
        refund.addProperty("return_post", type == 3 ? 1 : 0);
        refund.addProperty("status", 0);
        refund.add("vouchers_imgs", c.json.has("vouchers_imgs") ? c.json.get("vouchers_imgs") : new JsonArray());
        refund.addProperty("created_at", State.now());
        refund.addProperty("updated_at", State.now());
        o.add("refund_info", refund);
        set(o, "after_sale_type", type);
        set(o, "after_sale", 0);
        set(o, "platform_involved", 0);
        tell(s, o, 2, type == 2 ? "买家申请退款" : "买家申请退货退款");
        return new JsonObject();
    }

    /** The buyer withdraws a request the seller has not agreed to (applied or refused). */
    static Object cancelAfterSale(Call c, State s) {
        JsonObject o = order(c, s, "user_id");
        int afterSale = State.id(o, "after_sale");
        if (!inAfterSale(o) || (afterSale != 0 && afterSale != 6)) {
            throw refused("没有可撤销的售后申请");
        }
        set(o, "after_sale_type", 0);
        set(o, "after_sale", 0);
        set(o, "platform_involved", 0);
        o.add("refund_info", JsonNull.INSTANCE);
        return new JsonObject();
    }

    /** act_type 1 agrees (unshipped: refunded; shipped: the buyer returns it), 2 refuses with a reason. */
    static Object ownerHandleAfterSale(Call c, State s) {
        JsonObject o = order(c, s, "owner_id");
        int type = State.id(o, "after_sale_type");
        if ((type != 2 && type != 3) || State.id(o, "after_sale") != 0) {
            throw refused("没有待处理的售后申请");
        }
        String act = c.param("act_type", "");
        if ("1".equals(act)) {
            set(o, "after_sale", type == 2 ? 1 : 3);
            if (type == 2) {
                set(o, "refund_status", 1);
            }
            tell(s, o, 1, type == 2 ? "卖家已同意退款，款项已退回" : "卖家已同意退货，请寄回商品");
        } else if ("2".equals(act)) {
            String reason = c.required("reject_reason", "请填写拒绝理由");
            JsonObject refund = o.getAsJsonObject("refund_info");
            refund.addProperty("reject_reason", reason);
            refund.addProperty("reject_supplement", c.param("reject_supplement", ""));
            refund.add("reject_imgs", c.json.has("reject_imgs") ? c.json.get("reject_imgs") : new JsonArray());
            set(o, "after_sale", 6);
            tell(s, o, 1, "卖家拒绝了退款申请");
        } else {
            throw Router.ApiError.invalid("act_type", "act_type须为1或2");
        }
        return new JsonObject();
    }

    /** The buyer sends the goods back to the platform after the seller agreed: after_sale 4. */
    static Object buyerReturn(Call c, State s) {
        JsonObject o = order(c, s, "user_id");
        String code = c.required("express_code", "请选择快递");
        String number = c.required("express_number", "请输入快递单号");
        if (State.id(o, "after_sale_type") != 3 || State.id(o, "after_sale") != 3) {
            throw refused("卖家尚未同意退货");
        }
        JsonObject refund = o.getAsJsonObject("refund_info");
        refund.addProperty("back_express_code", code);
        refund.addProperty("back_express_number", number);
        set(o, "after_sale", 4);
        tell(s, o, 2, "买家已寄回商品，请确认收货");
        return new JsonObject();
    }

    // ---- arbitration ----

    /** Buyer or seller asks the platform to step in on a refused request, or adds to its case. */
    static Object arbitration(Call c, State s) {
        JsonObject o = mine(c, s);
        String reason = c.required("involved_reason", "请填写描述");
        boolean refused = State.id(o, "after_sale") == 6 && inAfterSale(o);
        if (!refused && State.id(o, "platform_involved") != 1) {
            throw refused("订单当前状态不能申请平台介入");
        }
        JsonObject info = new JsonObject();
        info.addProperty("billno", State.str(o, "billno"));
        info.addProperty("user_id", c.userId());
        info.addProperty("type", State.id(o, "user_id") == c.userId() ? 1 : 2);
        info.addProperty("involved_reason", reason);
        info.add("involved_vouchers", c.json.has("involved_vouchers") ? c.json.get("involved_vouchers") : new JsonArray());
        s.insert(INVOLVED, info);
        if (State.id(o, "platform_involved") != 1) {
            set(o, "platform_involved", 1);
            set(o, "platform_involved_time", State.now());
        }
        return new JsonObject();
    }

    /**
     * PlatformInvolvedInfosBean {list}: the statements of both sides, newest first. This list
     * gives the buyer's type 0 and the seller's 2 (MoreVoucherAdapter's convention); the order
     * detail's platform_involved_infos keep the stored 1 and 2 (the detail screens' convention).
     */
    static Object involvedInfos(Call c, State s) {
        JsonObject o = mine(c, s);
        JsonArray list = new JsonArray();
        for (JsonObject info : s.table(INVOLVED)) {
            if (State.str(info, "billno").equals(State.str(o, "billno"))) {
                JsonObject i = info.deepCopy();
                i.addProperty("type", State.id(info, "type") == 1 ? 0 : 2);
                i.addProperty("Type_text", State.id(info, "type") == 1 ? "买家" : "卖家");
                i.add("user", s.userJson(s.users.get(State.id(info, "user_id"))));
                list.add(i);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("list", newestFirst);
        return out;
    }

    // ---- reviews ----

    static Object buyerComment(Call c, State s) {
        JsonObject o = order(c, s, "user_id");
        String content = c.required("content", "请填写评价内容");
        int evaluate = c.intParam("evaluate", 0);
        if (evaluate < 1 || evaluate > 5) {
            throw Router.ApiError.invalid("evaluate", "请选择评分");
        }
        if (!"TRADE_FINISHED".equals(State.str(o, "status")) || State.id(o, "buyer_comments") != 0) {
            throw refused("订单当前状态不能评价");
        }
        JsonObject row = new JsonObject();
        for (String k : new String[]{"billno", "idle_id", "title", "cover", "price", "quantity", "user_id", "owner_id"}) {
            row.add(k, o.get(k));
        }
        row.addProperty("content", content);
        row.addProperty("evaluate", evaluate);
        row.addProperty("anony", c.intParam("anony", 0));
        row.addProperty("type", c.intParam("type", 0));
        row.add("comment_pic", c.json.has("comment_pic") ? c.json.get("comment_pic") : new JsonArray());
        row.addProperty("is_reply", 0);
        row.addProperty("is_append", 0);
        row.addProperty("reply_content", "");
        s.insert(COMMENTS, row);
        set(o, "buyer_comments", 1);
        return new JsonObject();
    }

    private static JsonObject comment(State s, String billno) {
        for (JsonObject r : s.table(COMMENTS)) {
            if (State.str(r, "billno").equals(billno)) {
                return r;
            }
        }
        return null;
    }

    static Object ownerReply(Call c, State s) {
        JsonObject o = order(c, s, "owner_id");
        String reply = c.required("reply_content", "请填写回复内容");
        JsonObject row = comment(s, State.str(o, "billno"));
        if (row == null) {
            throw refused("买家还没有评价");
        }
        if (State.id(row, "is_reply") == 1) {
            throw refused("已回复过该评价");
        }
        row.addProperty("reply_content", reply);
        row.addProperty("reply_time", State.now());
        row.addProperty("is_reply", 1);
        if (c.json.has("reply_comment_pic")) {
            row.add("reply_comment_pic", c.json.get("reply_comment_pic"));
        }
        set(o, "owner_comments", 1);
        return new JsonObject();
    }

    private static JsonObject commentJson(State s, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.add("user", s.userJson(s.users.get(State.id(row, "user_id"))));
        out.add("owner", s.userJson(s.users.get(State.id(row, "owner_id"))));
        return out;
    }

    /** IdleCommentsDetailBean of the order's review, for its buyer or seller. */
    static Object commentDetail(Call c, State s) {
        JsonObject o = mine(c, s);
        JsonObject row = comment(s, State.str(o, "billno"));
        if (row == null) {
            throw Router.ApiError.notFound("还没有评价");
        }
        return commentJson(s, row);
    }

    /** Paged reviews the user (user_id, else the signed-in one) received as a seller; evaluate, type (1 = with pictures) when given. */
    static Object commentList(Call c, State s) {
        int owner = c.intParam("user_id", c.userId());
        String evaluate = c.param("evaluate", "");
        String type = c.param("type", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.table(COMMENTS)) {
            if (State.id(r, "owner_id") == owner && (evaluate.isEmpty() || evaluate.equals(State.str(r, "evaluate")))
                    && (!"1".equals(type) || !strings(r.get("comment_pic")).isEmpty())) {
                rows.add(0, commentJson(s, r));
            }
        }
        return lists(c.page(rows, 10));
    }

    // ---- deleting ----

    /** A closed or finished order leaves the user's list; an unpaid one the buyer deletes is cancelled first. */
    static Object delete(Call c, State s) {
        JsonObject o = mine(c, s);
        boolean buyer = State.id(o, "user_id") == c.userId();
        String status = State.str(o, "status");
        boolean refunded = State.id(o, "after_sale_type") == 2 && State.id(o, "after_sale") == 1;
        if (buyer && is(o, "WAIT_BUYER_PAY", 0)) {
            set(o, "status", "TRADE_CLOSED");
            set(o, "cancel_reason", "买家取消订单");
        } else if (!"TRADE_CLOSED".equals(status) && !"TRADE_FINISHED".equals(status) && !refunded) {
            throw refused("订单进行中，不能删除");
        }
        set(o, buyer ? "buyer_del" : "owner_del", 1);
        return new JsonObject();
    }
}
