/*
 * Part of the stand-in for the app's server (see StandInServer): the My tab's sections. The wallet
 * (market/v1/idle/userBillboard, userBalances, userWithdrawMoney, getUserApplyDetail,
 * applyWithdrawMoney), bank cards (bankList from the operator's seed-banks.json, userBankList,
 * bankBinding), Alipay binding (aliLoginInfoStr, alipayBinding), the user's home page
 * (myHome/profile, myHome/collect) and the promotion centre (supplyChainManaged/kanban, inviter,
 * incomeLog, userRewardOrder, shareItem, shareItemLists).
 *
 * Money follows from the state: income = the signed-in user's sold goods (State.idleOrders with
 * owner_id = the user and status TRADE_FINISHED); the balance is income less the withdrawals it
 * asked for (table "withdrawals"); goods paid but not yet finished wait for settlement.
 */
package com.example.zhicui.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class MyApi {

    private MyApi() {
    }

    static void register(Router r) {
        r.get("market/v1/idle/userBillboard", MyApi::billboard);
        r.get("market/v1/idle/userBalances", MyApi::balances);
        r.get("market/v1/idle/userWithdrawMoney", MyApi::withdrawList);
        r.get("market/v1/idle/getUserApplyDetail", MyApi::withdrawDetail);
        r.post("market/v1/idle/applyWithdrawMoney", MyApi::applyWithdraw);
        r.get("market/v1/idle/bankList", MyApi::bankList);
        r.get("market/v1/idle/userBankList", MyApi::userBankList);
        r.post("market/v1/idle/bankBinding", MyApi::bankBinding);
        r.get("market/v1/idle/aliLoginInfoStr", MyApi::aliLoginInfo);
        r.post("market/v1/idle/alipayBinding", MyApi::alipayBinding);
        r.get("market/v1/myHome/profile", MyApi::profile);
        r.get("market/v1/myHome/collect", MyApi::collected);
        String m = "market/v1/supplyChainManaged/";
        r.get(m + "kanban", MyApi::kanban);
        r.get(m + "inviter", MyApi::inviter);
        r.get(m + "incomeLog", MyApi::incomeLog);
        r.get(m + "userRewardOrder", MyApi::rewardOrders);
        r.get(m + "shareItemLists", MyApi::sharedGoods);
    }

    // ---- wallet ----

    /** UserBillboardBean: balance, waiting settlement, withdrawn, and whether a card / Alipay is bound. */
    static Object billboard(Call c, State s) {
        int uid = c.userId();
        double waiting = 0;
        for (JsonObject o : s.idleOrders) {
            String status = State.str(o, "status");
            if (State.id(o, "owner_id") == uid
                    && ("WAIT_SEND_GOODS".equals(status) || "WAIT_BUYER_CONFIRM_GOODS".equals(status))) {
                waiting += num(o, "amount");
            }
        }
        JsonObject alipay = alipayOf(s, uid);
        JsonObject out = new JsonObject();
        out.addProperty("balance", balance(s, uid));
        out.addProperty("waiting_settlement_amount", round(waiting));
        out.addProperty("withdraw_amount", withdrawn(s, uid));
        out.addProperty("bank_binding", cardsOf(s, uid).isEmpty() ? 0 : 1);
        out.addProperty("alipay_binding", alipay == null ? 0 : 1);
        out.addProperty("alipay_accounts", alipay == null ? "" : State.str(alipay, "alipay_accounts"));
        return out;
    }

    /** Paged UserBalancesBean: every change of the balance, newest first; type "1" income or "2" withdrawals only. */
    static Object balances(Call c, State s) {
        String type = c.param("type", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : sales(s, c.userId())) {
            JsonObject row = new JsonObject();
            row.addProperty("id", State.id(o));
            row.addProperty("type", 1);
            row.addProperty("type_text", "收入");
            row.addProperty("source", 1);
            row.addProperty("source_text", "闲置出售");
            row.addProperty("change_amount", num(o, "amount"));
            row.addProperty("billno", State.str(o, "billno"));
            row.addProperty("remark", "出售" + State.str(o, "title"));
            row.addProperty("created_at", State.str(o, "updated_at"));
            rows.add(row);
        }
        for (JsonObject w : withdrawalsOf(s, c.userId())) {
            JsonObject row = new JsonObject();
            row.addProperty("id", State.id(w));
            row.addProperty("type", 2);
            row.addProperty("type_text", "支出");
            row.addProperty("source", 2);
            row.addProperty("source_text", "提现");
            row.addProperty("change_amount", -num(w, "amount"));
            row.addProperty("billno", State.str(w, "sn"));
            row.addProperty("remark", "提现至" + State.str(w, "apply_type_text"));
            row.addProperty("created_at", State.str(w, "created_at"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> State.str(o, "created_at")));
        double running = 0;
        for (JsonObject row : rows) {
            running = round(running + num(row, "change_amount"));
            row.addProperty("amount", running);
            row.addProperty("user_id", c.userId());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (type.isEmpty() || type.equals(State.str(row, "type"))) {
                out.add(0, row);
            }
        }
        return lists(c.page(out, 10));
    }

    /** Paged UserBalancesBean: the withdrawals the user asked for, newest first; status filters (0 under review). */
    static Object withdrawList(Call c, State s) {
        String status = c.param("status", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : withdrawalsOf(s, c.userId())) {
            if (status.isEmpty() || status.equals(State.str(w, "status"))) {
                rows.add(0, w);
            }
        }
        return lists(c.page(rows, 10));
    }

    /** id: one of the user's withdrawals. */
    static Object withdrawDetail(Call c, State s) {
        JsonObject w = s.row("withdrawals", c.intParam("id", 0));
        if (w == null || State.id(w, "user_id") != c.userId()) {
            throw Router.ApiError.notFound("提现记录不存在");
        }
        return w;
    }

    /**
     * ApplyWithdrawMoneyPostBean: apply_type "1" Alipay (bound) or "2" bank card (user_bank_id, the
     * user's card); apply_amount above 0, at most two decimals, not above the balance.
     */
    static Object applyWithdraw(Call c, State s) {
        int uid = c.userId();
        String type = c.required("apply_type", "请选择提现方式");
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.required("apply_amount", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw Router.ApiError.invalid("apply_amount", "提现金额格式不正确");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw Router.ApiError.invalid("apply_amount", "提现金额格式不正确");
        }
        if (amount.doubleValue() > balance(s, uid)) {
            throw Router.ApiError.invalid("apply_amount", "提现金额超过可提现余额");
        }
        JsonObject w = new JsonObject();
        w.addProperty("user_id", uid);
        if ("2".equals(type)) {
            JsonObject card = s.row("user_banks", c.intParam("user_bank_id", 0));
            if (card == null || State.id(card, "user_id") != uid) {
                throw Router.ApiError.invalid("user_bank_id", "请选择银行卡");
            }
            w.addProperty("apply_type_text", State.str(card, "bank_name") + "(" + tail(State.str(card, "bank_card_no")) + ")");
            for (String key : new String[]{"bank_name", "bank_code", "bank_card_no", "true_name"}) {
                w.addProperty(key, State.str(card, key));
            }
        } else if ("1".equals(type)) {
            JsonObject alipay = alipayOf(s, uid);
            if (alipay == null) {
                throw Router.ApiError.invalid("apply_type", "请先绑定支付宝");
            }
            w.addProperty("apply_type_text", "支付宝(" + State.str(alipay, "alipay_accounts") + ")");
            w.addProperty("alipay_accounts", State.str(alipay, "alipay_accounts"));
            w.addProperty("alipay_uid", State.str(alipay, "alipay_uid"));
        } else {
            throw Router.ApiError.invalid("apply_type", "提现方式不正确");
        }
        w.addProperty("apply_type", Integer.parseInt(type));
        w.addProperty("amount", amount.doubleValue());
        w.addProperty("sn", "TX" + System.currentTimeMillis() + uid);
        w.addProperty("status", 0);
        w.addProperty("status_text", "审核中");
        w.addProperty("examine_status", 0);
        s.insert("withdrawals", w);
        return new JsonObject();
    }

    // ---- bank cards ----

    /** Paged UserBankListBean: the banks the operator accepts (enable 1), by sort. */
    static Object bankList(Call c, State s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : s.table("banks")) {
            if (State.id(b, "enable") == 1) {
                rows.add(b);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject b) -> State.id(b, "sort")));
        return lists(c.page(rows, 20));
    }

    /** Paged UserBankListBean: the user's cards, first bound first. */
    static Object userBankList(Call c, State s) {
        return lists(c.page(cardsOf(s, c.userId()), 20));
    }

    /**
     * BankBindingPostBean: act_type 1 binds (bank_code of an accepted bank, bank_card_no of 12 to 19
     * digits not bound yet, true_name, an 11-digit mobile); 2 unbinds the user's card id.
     */
    static Object bankBinding(Call c, State s) {
        int uid = c.userId();
        String act = c.param("act_type", "1");
        if ("2".equals(act)) {
            JsonObject card = s.row("user_banks", c.intParam("id", 0));
            if (card == null || State.id(card, "user_id") != uid) {
                throw Router.ApiError.notFound("银行卡不存在");
            }
            s.table("user_banks").remove(card);
            return new JsonObject();
        }
        if (!"1".equals(act)) {
            throw Router.ApiError.invalid("act_type", "act_type须为1或2");
        }
        JsonObject bank = null;
        String code = c.required("bank_code", "请选择银行");
        for (JsonObject b : s.table("banks")) {
            if (code.equals(State.str(b, "bank_code")) && State.id(b, "enable") == 1) {
                bank = b;
            }
        }
        if (bank == null) {
            throw Router.ApiError.invalid("bank_code", "不支持该银行");
        }
        String no = c.required("bank_card_no", "请输入银行卡号").replace(" ", "");
        if (!no.matches("\\d{12,19}")) {
            throw Router.ApiError.invalid("bank_card_no", "银行卡号格式不正确");
        }
        for (JsonObject card : cardsOf(s, uid)) {
            if (no.equals(State.str(card, "bank_card_no"))) {
                throw Router.ApiError.invalid("bank_card_no", "该银行卡已绑定");
            }
        }
        String name = c.required("true_name", "请输入持卡人姓名");
        String mobile = c.required("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw Router.ApiError.invalid("mobile", "手机号格式不正确");
        }
        JsonObject card = new JsonObject();
        card.addProperty("user_id", uid);
        card.addProperty("bank_name", State.str(bank, "bank_name"));
        card.addProperty("bank_code", code);
        card.addProperty("bank_card_no", no);
        card.addProperty("true_name", name);
        card.addProperty("mobile", mobile);
        card.addProperty("enable", 1);
        card.addProperty("sort", 0);
        s.insert("user_banks", card);
        return new JsonObject();
    }

    // ---- Alipay ----

    /** AliLoginInfoStrBean: the signed auth request the Alipay SDK hands to the Alipay app, for this user. */
    static Object aliLoginInfo(Call c, State s) {
        JsonObject out = new JsonObject();
        out.addProperty("ali_auth_str", "apiname=com.alipay.account.auth&app_id=2021000000000000"
                + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                + "&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2"
                + "&target_id=zc" + c.userId() + "t" + System.currentTimeMillis());
        return out;
    }

    /** act_type 1 binds the Alipay account that Alipay's server issued the auth code for; 2 unbinds. */
    static Object alipayBinding(Call c, State s) {
        int uid = c.userId();
        String act = c.required("act_type", "缺少act_type");
        JsonObject bound = alipayOf(s, uid);
        if ("2".equals(act)) {
            if (bound == null) {
                throw new Router.ApiError(422, 422, "未绑定支付宝", null);
            }
            s.table("alipay_bindings").remove(bound);
            return new JsonObject();
        }
        if (!"1".equals(act)) {
            throw Router.ApiError.invalid("act_type", "act_type须为1或2");
        }
        String code = c.required("code", "缺少授权码");
        JsonObject auth = null;
        for (Iterator<JsonObject> it = s.table("alipay_auth_codes").iterator(); it.hasNext(); ) {
            JsonObject a = it.next();
            if (code.equals(State.str(a, "code"))) {
                auth = a;
                it.remove();
            }
        }
        if (auth == null) {
            throw Router.ApiError.invalid("code", "支付宝授权无效");
        }
        if (bound != null) {
            s.table("alipay_bindings").remove(bound);
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid);
        row.addProperty("alipay_accounts", State.str(auth, "account"));
        row.addProperty("alipay_uid", State.str(auth, "alipay_uid"));
        s.insert("alipay_bindings", row);
        return new JsonObject();
    }

    // ---- a user's home page ----

    /** user_id (an id, or a phone): that user's UserBean with is_follow = whether the signed-in user follows. */
    static Object profile(Call c, State s) {
        String key = c.required("user_id", "缺少user_id");
        JsonObject u = key.matches("\\d{1,9}") ? s.users.get(Integer.parseInt(key)) : s.userByPhone(key);
        if (u == null) {
            throw Router.ApiError.notFound("用户不存在");
        }
        JsonObject out = s.userJson(u);
        out.addProperty("is_follow", s.follows(c.userId()).contains(State.id(u)) ? 1 : 0);
        return out;
    }

    /**
     * user_id: paged UserThreadLlistsBean of the circle posts (table "threads") that user collected
     * (table "collects", rows {user_id, target_type, target_id}), latest collect first.
     */
    static Object collected(Call c, State s) {
        int owner = c.intParam("user_id", c.userId());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject col : rowsOf(s, "collects", owner)) {
            JsonObject thread = s.row("threads", State.id(col, "target_id"));
            if (thread != null && !"idle".equals(State.str(col, "target_type"))) {
                rows.add(0, thread);
            }
        }
        return c.page(rows, 10);
    }

    // ---- promotion centre ----
    // Friends = users whose inviter_id is the user; reward orders = the paid supply-chain orders
    // (table "supply_orders") of those friends, rewarding REWARD_RATE of the amount; shared goods =
    // the user's rows of "supply_shares" joined with "supply_goods" (the supply-chain area's tables).

    static final double REWARD_RATE = 0.05;

    /** type now / yesterday / week / month: SupplyChainPromoteCenterBean, totals and the period's counts. */
    static Object kanban(Call c, State s) {
        String type = c.param("type", "now");
        String from = periodStart(type);
        String to = "yesterday".equals(type) ? periodStart("now") : "9999";
        int uid = c.userId();
        List<JsonObject> friends = friends(s, uid);
        List<JsonObject> orders = rewardOrdersOf(s, uid);
        List<JsonObject> shares = rowsOf(s, "supply_shares", uid);
        double all = 0;
        double settled = 0;
        double periodAmount = 0;
        int periodOrders = 0;
        for (JsonObject o : orders) {
            double reward = reward(o);
            all += reward;
            settled += "TRADE_FINISHED".equals(State.str(o, "status")) ? reward : 0;
            if (within(o, from, to)) {
                periodOrders++;
                periodAmount += reward;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("now_amount", money(settled));
        out.addProperty("history_amount", money(all));
        out.addProperty("inviter", String.valueOf(friends.size()));
        out.addProperty("share_item", String.valueOf(shares.size()));
        out.addProperty("order_count", String.valueOf(orders.size()));
        out.addProperty("search_inviter_bytime", String.valueOf(friends.stream().filter(f -> within(f, from, to)).count()));
        out.addProperty("search_share_item_bytime", String.valueOf(shares.stream().filter(f -> within(f, from, to)).count()));
        out.addProperty("search_order_count_bytime", String.valueOf(periodOrders));
        out.addProperty("search_order_amount_bytime", money(periodAmount));
        return out;
    }

    /** Paged PromoteRegFriendBean: the friends the user invited, latest first. */
    static Object inviter(Call c, State s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : friends(s, c.userId())) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "avatar_url", "nickname", "created_at"}) {
                row.addProperty(key, State.str(f, key));
            }
            rows.add(0, row);
        }
        return c.page(rows, 20);
    }

    /** PromoteIncomeDetailBean: the rewards of the friends' orders (state 1 settled, 0 estimated). */
    static Object incomeLog(Call c, State s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : rewardOrdersOf(s, c.userId())) {
            boolean settled = "TRADE_FINISHED".equals(State.str(o, "status"));
            JsonObject row = new JsonObject();
            row.addProperty("id", State.str(o, "id"));
            row.addProperty("billno", State.str(o, "billno"));
            row.addProperty("amount", money(reward(o)));
            row.addProperty("change", "+" + money(reward(o)));
            row.addProperty("state", settled ? "1" : "0");
            row.addProperty("remark", "推广" + State.str(o, "goods_title"));
            row.addProperty("item_id", State.str(o, "item_id"));
            row.addProperty("user_id", String.valueOf(c.userId()));
            row.addProperty("owner_id", State.str(o, "user_id"));
            row.addProperty("created_at", State.str(o, "created_at"));
            row.addProperty("income_time", settled ? State.str(o, "updated_at") : "");
            rows.add(0, row);
        }
        return withAmounts(c, s, rows);
    }

    /** PromoteOrderBean: the friends' paid orders with the reward each brings. */
    static Object rewardOrders(Call c, State s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : rewardOrdersOf(s, c.userId())) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "billno", "status", "after_sale", "amount", "goods_title",
                    "goods_cover", "goods_price"}) {
                row.addProperty(key, State.str(o, key));
            }
            row.addProperty("amount_reward", money(reward(o)));
            row.addProperty("status_text", "TRADE_FINISHED".equals(State.str(o, "status")) ? "已完成" : "待完成");
            rows.add(0, row);
        }
        return withAmounts(c, s, rows);
    }

    /** Paged SupplyChainPromoteGoodBean: the goods the user shared, latest share first. */
    static Object sharedGoods(Call c, State s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject share : rowsOf(s, "supply_shares", c.userId())) {
            for (JsonObject g : s.table("supply_goods")) {
                if (State.str(g, "id").equals(State.str(share, "item_id"))) {
                    JsonObject row = g.deepCopy();
                    row.addProperty("share_amount", money(num(g, "sale_price") * REWARD_RATE));
                    row.addProperty("created_at", State.str(share, "created_at"));
                    rows.add(0, row);
                }
            }
        }
        return c.page(rows, 20);
    }

    private static JsonObject withAmounts(Call c, State s, List<JsonObject> rows) {
        double estimate = 0;
        double settled = 0;
        for (JsonObject o : rewardOrdersOf(s, c.userId())) {
            estimate += reward(o);
            settled += "TRADE_FINISHED".equals(State.str(o, "status")) ? reward(o) : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", String.valueOf(rows.size()));
        out.addProperty("estimate_amount", money(estimate));
        out.addProperty("reward_amount", money(settled));
        out.add("lists", c.page(rows, 20));
        return out;
    }

    private static List<JsonObject> friends(State s, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            if (State.id(u, "inviter_id") == uid) {
                out.add(u);
            }
        }
        return out;
    }

    private static List<JsonObject> rewardOrdersOf(State s, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.table("supply_orders")) {
            JsonObject buyer = s.users.get(State.id(o, "user_id"));
            String status = State.str(o, "status");
            if (buyer != null && State.id(buyer, "inviter_id") == uid
                    && !"WAIT_BUYER_PAY".equals(status) && !"TRADE_CLOSED".equals(status)) {
                out.add(o);
            }
        }
        return out;
    }

    private static double reward(JsonObject order) {
        return round(num(order, "amount") * REWARD_RATE);
    }

    /** The first moment of the period as "yyyy-MM-dd HH:mm:ss" text (rows compare by created_at). */
    private static String periodStart(String type) {
        int days = "yesterday".equals(type) ? 1 : "week".equals(type) ? 6 : "month".equals(type) ? 29 : 0;
        return java.time.LocalDate.now().minusDays(days) + " 00:00:00";
    }

    private static boolean within(JsonObject row, String from, String to) {
        String at = State.str(row, "created_at");
        return at.compareTo(from) >= 0 && at.compareTo(to) < 0;
    }

    private static String money(double v) {
        return String.format("%.2f", round(v));
    }

    // ---- helpers ----

    /** The finished sales of the user's goods. */
    static List<JsonObject> sales(State s, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.idleOrders) {
            if (State.id(o, "owner_id") == uid && "TRADE_FINISHED".equals(State.str(o, "status"))) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JsonObject> withdrawalsOf(State s, int uid) {
        return rowsOf(s, "withdrawals", uid);
    }

    static double withdrawn(State s, int uid) {
        double sum = 0;
        for (JsonObject w : withdrawalsOf(s, uid)) {
            sum += State.id(w, "examine_status") == 2 ? 0 : num(w, "amount");
        }
        return round(sum);
    }

    static double balance(State s, int uid) {
        double income = 0;
        for (JsonObject o : sales(s, uid)) {
            income += num(o, "amount");
        }
        return round(income - withdrawn(s, uid));
    }

    private static List<JsonObject> cardsOf(State s, int uid) {
        return rowsOf(s, "user_banks", uid);
    }

    private static JsonObject alipayOf(State s, int uid) {
        List<JsonObject> rows = rowsOf(s, "alipay_bindings", uid);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<JsonObject> rowsOf(State s, String table, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.table(table)) {
            if (State.id(r, "user_id") == uid) {
                out.add(r);
            }
        }
        return out;
    }

    /** NetworkResultListBean's result: {lists: page}. */
    static JsonObject lists(JsonObject page) {
        JsonObject out = new JsonObject();
        out.add("lists", page);
        return out;
    }

    static double num(JsonObject row, String key) {
        String v = State.str(row, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String tail(String no) {
        return no.length() > 4 ? no.substring(no.length() - 4) : no;
    }
}
