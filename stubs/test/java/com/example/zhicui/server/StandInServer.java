/*
 * Stand-in for the app's server (market/v1/*, shop/v1/*, the h5 pages): this project's own small
 * working replacement, not the real server. It runs on the JDK's com.sun.net.httpserver with Gson,
 * bound to 127.0.0.1 on a free port, and keeps its state in memory. What only an operator creates
 * (live rooms, anchors, articles, ads, config) comes from seed.json beside this class; everything
 * else (users, tokens, bookings, follows, visits) from what the app posts. Every answer is computed
 * from that state and the request.
 *
 * Files: StandInServer (start/stop, HTTP plumbing, hooks for tests), Router (method + path ->
 * handler, envelopes, errors), Call (one request: query/form/JSON params, token, paging), State
 * (the data), and one *Api class per area that registers its routes.
 */
package com.example.zhicui.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qcloud.tuikit.tuiconversation.ConversationStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage from a test: {@code String url = StandInServer.shared().start();} then
 * {@code System.setProperty("zhicui.server", url)} before the app builds its ApiBuild. shared()
 * keeps one server per class loader, because the app's ApiBuild fixes its base URL once.
 */
public final class StandInServer {

    private static StandInServer shared;

    private final Router router = new Router();
    private HttpServer http;
    private ExecutorService pool;
    private State state;
    private String baseUrl;

    public StandInServer() {
        PassportApi.register(router);
        LiveApi.register(router);
        ContentApi.register(router);
        MessageApi.register(router);
        OrderApi.register(router);
        HomeApi.register(router);
        SettingsApi.register(router);
        SupplyApi.register(router);
        CommunityApi.register(router);
        IdleOrderApi.register(router);
        MyApi.register(router);
        RecycleApi.register(router);
    }

    /** One server for this class loader, started on first use; call start() on it (idempotent). */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = new StandInServer();
        }
        return shared;
    }

    /** Binds 127.0.0.1 on a free port, loads the seed and returns "http://127.0.0.1:port/". */
    public synchronized String start() {
        if (http != null) {
            return baseUrl;
        }
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not bind 127.0.0.1", e);
        }
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new State(baseUrl);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        log("listening on " + baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            log("stopped");
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Drops everything the app posted (users, tokens, codes, bookings...) and reloads the seed. */
    public synchronized void reset() {
        if (baseUrl == null) {
            throw new IllegalStateException("start() the stand-in server first");
        }
        ConversationStore.clear();
        state = new State(baseUrl);
    }

    public static void main(String[] args) {
        String url = new StandInServer().start();
        System.out.println(url);
    }

    // ---- hooks for tests (each stands in for something outside the app or reads the state) ----

    /** The last SMS code issued for the phone (what the SMS would have said), or null. */
    public String lastSmsCode(String phone) {
        return read(s -> s.lastSmsCode(phone));
    }

    /** The carrier's one-tap login: registers the token the one-tap SDK hands the app for a phone. */
    public void addOneTapToken(String loginToken, String phone) {
        read(s -> s.oneTapTokens.put(loginToken, phone));
    }

    /** WeChat's server: the auth code the WeChat SDK hands the app, for a WeChat account. */
    public void addWechatAuthCode(String code, String openid, String unionid) {
        read(s -> s.addWechatCode(code, openid, unionid));
    }

    /** Signs a phone in as smsLogin would (creating the user): a LoginSuccessBean JSON. */
    public JsonObject signIn(String phone) {
        return read(s -> s.login(s.findOrCreateUser(phone), null));
    }

    /** The user with this phone as the app would see it (UserBean JSON plus jpush_reg_id), or null. */
    public JsonObject user(String phone) {
        return read(s -> {
            JsonObject u = s.userByPhone(phone);
            return u == null ? null : s.userJson(u);
        });
    }

    /** The live room ids the user with this phone has booked, in booking order. */
    public List<String> bookedRoomIds(String phone) {
        return read(s -> {
            JsonObject u = s.userByPhone(phone);
            return u == null ? new ArrayList<String>() : new ArrayList<>(s.bookings(State.id(u)));
        });
    }

    /** The user ids the user with this phone follows. */
    public List<Integer> followedIds(String phone) {
        return read(s -> {
            JsonObject u = s.userByPhone(phone);
            return u == null ? new ArrayList<Integer>() : new ArrayList<>(s.follows(State.id(u)));
        });
    }

    /** Page views counted by visit/userVisitUv for (source, page, article_id). */
    public int visitCount(String source, String page, String articleId) {
        return read(s -> s.visitCount(source, page, articleId));
    }

    // ---- community hooks ----

    /** Copies of the rows of a table ("threads", "idle_goods", "thread_comments", "likes", "collects"...). */
    public List<JsonObject> rows(String table) {
        return read(s -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.table(table)) {
                out.add(r.deepCopy());
            }
            return out;
        });
    }

    /** Copies of the idle orders (GoodsIdleOrdersDetailBean rows). */
    public List<JsonObject> idleOrders() {
        return read(s -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.idleOrders) {
                out.add(r.deepCopy());
            }
            return out;
        });
    }

    // ---- orders hooks ----

    /**
     * Another user's purchase (or the buyer's, placed elsewhere): an unpaid order of one piece of
     * idle goods that the phone sellerPhone sells to buyerPhone (both made users if new); its billno.
     */
    public String placeIdleOrder(String buyerPhone, String sellerPhone, String title, double price) {
        return read(s -> {
            JsonObject o = IdleOrderApi.place(s, s.findOrCreateUser(buyerPhone), s.findOrCreateUser(sellerPhone), title, price);
            IdleOrderApi.tell(s, o, 2, "买家已下单，待付款");
            return State.str(o, "billno");
        });
    }

    /** The payment platform's notice that the order's requested payment went through. */
    public void payIdleOrder(String billno) {
        read(s -> {
            IdleOrderApi.paid(s, idleOrderRow(s, billno));
            return null;
        });
    }

    /** The platform checked the goods the seller sent and shipped them on to the buyer. */
    public void platformShipIdleOrder(String billno) {
        read(s -> {
            IdleOrderApi.platformShipped(s, idleOrderRow(s, billno));
            return null;
        });
    }

    /**
     * What the other party does in their own app: the request (a JSON body) sent as the user with
     * this phone, through the same rules; the envelope answered.
     */
    public JsonObject actAs(String phone, String method, String path, String json) {
        return read(s -> {
            String token = State.str(s.login(s.findOrCreateUser(phone), null), "accessToken");
            Call call = new Call(method, java.net.URI.create("/" + path), "Bearer " + token,
                    "application/json", json.getBytes(StandardCharsets.UTF_8));
            Router.Answer answer = router.dispatch(call, s);
            log("as " + phone + ": " + method + " " + path + " -> " + answer.status);
            return com.google.gson.JsonParser.parseString(utf8(answer.body)).getAsJsonObject();
        });
    }

    /** The order as the stand-in holds it (a copy), or null. */
    public JsonObject idleOrder(String billno) {
        return read(s -> {
            JsonObject o = IdleOrderApi.byBillno(s, billno);
            return o == null ? null : o.deepCopy();
        });
    }

    /** The review the buyer left on the order (a copy), or null. */
    public JsonObject idleComment(String billno) {
        return read(s -> {
            for (JsonObject r : s.table(IdleOrderApi.COMMENTS)) {
                if (State.str(r, "billno").equals(billno)) {
                    return r.deepCopy();
                }
            }
            return null;
        });
    }

    private static JsonObject idleOrderRow(State s, String billno) {
        JsonObject o = IdleOrderApi.byBillno(s, billno);
        if (o == null) {
            throw new IllegalArgumentException("no idle order " + billno);
        }
        return o;
    }

    // ---- my hooks ----

    /**
     * A buyer bought goods of the seller and confirmed receipt (what another user does): adds a
     * finished idle order of that amount, which is the seller's income. Returns its billno.
     */
    public String soldAndReceived(String sellerPhone, String buyerPhone, String title, double amount) {
        return read(s -> {
            JsonObject order = new JsonObject();
            int id = s.idleOrders.size() + 1;
            String now = State.now();
            order.addProperty("id", id);
            order.addProperty("billno", "XZ" + System.currentTimeMillis() + id);
            order.addProperty("user_id", State.id(s.findOrCreateUser(buyerPhone)));
            order.addProperty("owner_id", State.id(s.findOrCreateUser(sellerPhone)));
            order.addProperty("title", title);
            order.addProperty("price", amount);
            order.addProperty("amount", amount);
            order.addProperty("quantity", 1);
            order.addProperty("status", "TRADE_FINISHED");
            order.addProperty("status_text", "交易成功");
            order.addProperty("created_at", now);
            order.addProperty("updated_at", now);
            s.idleOrders.add(order);
            return State.str(order, "billno");
        });
    }

    /** A friend signs up through the inviter's promotion link: the friend's inviter_id is the inviter. */
    public void invited(String inviterPhone, String friendPhone) {
        read(s -> {
            JsonObject friend = s.findOrCreateUser(friendPhone);
            friend.addProperty("inviter_id", State.id(s.findOrCreateUser(inviterPhone)));
            return friend;
        });
    }

    /** Alipay's server: the auth code the Alipay app would hand back for this Alipay account. */
    public void addAlipayAuthCode(String code, String account) {
        read(s -> {
            JsonObject row = new JsonObject();
            row.addProperty("code", code);
            row.addProperty("account", account);
            row.addProperty("alipay_uid", "2088" + Math.abs(account.hashCode()));
            return s.insert("alipay_auth_codes", row);
        });
    }

    // ---- settings hooks ----

    /** The addresses of the user with this phone (UserAddressBean JSON with user_id), in the order stored. */
    public List<JsonObject> addresses(String phone) {
        return read(s -> {
            JsonObject u = s.userByPhone(phone);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.table("addresses")) {
                if (u != null && State.id(a, "user_id") == State.id(u)) {
                    out.add(a.deepCopy());
                }
            }
            return out;
        });
    }

    // ---- recycle hooks ----

    /** The operator appraises an appraisal being appraised: price, depreciation reference price, explanation. */
    public void appraise(int appraisalId, String price, String termPrice, String desc) {
        read(s -> {
            RecycleApi.appraise(s, appraisalId, price, termPrice, desc);
            return null;
        });
    }

    /** The platform receives a sent item: puts it on sale, or sends it back with the reason. */
    public void receiveConsigned(int appraisalId, boolean accept, String reason) {
        read(s -> {
            RecycleApi.receive(s, appraisalId, accept, reason);
            return null;
        });
    }

    /** The appraisal with this id (AppraisedAndSalesBean JSON), or null. */
    public JsonObject appraisal(int appraisalId) {
        return read(s -> RecycleApi.row(s, appraisalId));
    }

    /** The user's appraisals (AppraisedAndSalesBean JSON), oldest first. */
    public List<JsonObject> appraisals(String phone) {
        return read(s -> RecycleApi.rowsOf(s, RecycleApi.TABLE, s.userByPhone(phone)));
    }

    /** The idle goods the user sent to the platform (supplyChain/delivered), oldest first. */
    public List<JsonObject> idleDeliveries(String phone) {
        return read(s -> RecycleApi.rowsOf(s, "idle_deliveries", s.userByPhone(phone)));
    }

    // ---- supply chain hooks ----

    /** The supply-chain orders of the user with this phone (deleted ones too), oldest first. */
    public List<JsonObject> supplyOrders(String phone) {
        return read(s -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject u = s.userByPhone(phone);
            for (JsonObject o : s.table(SupplyApi.ORDERS)) {
                if (u != null && State.id(o, "user_id") == State.id(u)) {
                    out.add(SupplyApi.orderJson(o));
                }
            }
            return out;
        });
    }

    /** The payment provider's notice: the order's trade is paid (WAIT_SEND_GOODS), its goods sold. */
    public void supplyPaid(String billno) {
        read(s -> {
            for (JsonObject o : s.table(SupplyApi.ORDERS)) {
                if (State.str(o, "trade_no").equals(State.str(supplyOrder(s, billno), "trade_no"))) {
                    o.addProperty("status", "WAIT_SEND_GOODS");
                    o.addProperty("payed_time", State.now());
                    s.row(SupplyApi.GOODS, State.id(o, "item_id")).addProperty("sale_state", 2);
                    SupplyApi.tell(s, o, "订单已支付，等待发货");
                }
            }
            return null;
        });
    }

    /** The operator ships a paid order with a waybill: WAIT_BUYER_CONFIRM_GOODS, after-sale allowed. */
    public void supplyShipped(String billno, String expressCode, String expressName, String expressNumber) {
        read(s -> {
            JsonObject o = supplyOrder(s, billno);
            o.addProperty("status", "WAIT_BUYER_CONFIRM_GOODS");
            o.addProperty("consign_time", State.now());
            o.addProperty("deliver_time", State.now());
            o.addProperty("allow_after_sale", 1);
            o.addProperty("express_code", expressCode);
            o.addProperty("express_name", expressName);
            o.addProperty("express_number", expressNumber);
            SupplyApi.tell(s, o, "订单已发货");
            return null;
        });
    }

    /** The operator takes in goods of the user with this phone (a MyGoodsBean JSON): returns its id. */
    public int supplyItem(String phone, String myGoodsJson) {
        return read(s -> {
            JsonObject row = com.google.gson.JsonParser.parseString(myGoodsJson).getAsJsonObject();
            row.addProperty("user_id", String.valueOf(State.id(s.userByPhone(phone))));
            return State.id(s.insert(SupplyApi.ITEMS, row));
        });
    }

    /** The user's consigned goods row with this id (MyGoodsBean JSON), or null. */
    public JsonObject supplyItemRow(int id) {
        return read(s -> {
            JsonObject r = s.row(SupplyApi.ITEMS, id);
            return r == null ? null : r.deepCopy();
        });
    }

    /** The ids of the addresses of the user with this phone, as the address book answers them. */
    public List<Integer> addressIds(String phone) {
        return read(s -> {
            List<Integer> out = new ArrayList<>();
            JsonObject u = s.userByPhone(phone);
            for (JsonObject a : s.table("addresses")) {
                if (u != null && State.id(a, "user_id") == State.id(u)) {
                    out.add(State.id(a));
                }
            }
            return out;
        });
    }

    private static JsonObject supplyOrder(State s, String billno) {
        for (JsonObject o : s.table(SupplyApi.ORDERS)) {
            if (State.str(o, "billno").equals(billno)) {
                return o;
            }
        }
        throw new IllegalArgumentException("no supply-chain order " + billno);
    }

    // ---- messages hooks ----

    /** Another user (by phone, created if new) likes ("likes") or collects ("collects") a post, as the app's like does. */
    public void markThreadBy(String phone, String table, int threadId) {
        read(s -> {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", State.id(s.findOrCreateUser(phone)));
            row.addProperty("target_type", "thread");
            row.addProperty("target_id", threadId);
            row.addProperty("owner_id", State.id(s.row("threads", threadId), "user_id"));
            return s.insert(table, row);
        });
    }

    /** Another user (by phone) comments on a post, as the app's comment does. */
    public void commentBy(String phone, int threadId, String content) {
        read(s -> {
            JsonObject row = new JsonObject();
            row.addProperty("thread_id", threadId);
            row.addProperty("user_id", State.id(s.findOrCreateUser(phone)));
            row.addProperty("content", content);
            row.addProperty("reply_id", 0);
            row.addProperty("reply_user_id", 0);
            row.addProperty("owner_id", State.id(s.row("threads", threadId), "user_id"));
            return s.insert("thread_comments", row);
        });
    }

    /** One user follows another (both by phone), as the app's follow does. */
    public void followBy(String phone, String followedPhone) {
        read(s -> s.follows(State.id(s.findOrCreateUser(phone))).add(State.id(s.findOrCreateUser(followedPhone))));
    }

    /** Tencent IM (outside the app's server): a chat message from one user to another (both by phone). */
    public void imMessage(String fromPhone, String toPhone, String text) {
        read(s -> {
            JsonObject from = s.findOrCreateUser(fromPhone);
            JsonObject to = s.findOrCreateUser(toPhone);
            ConversationStore.send(State.str(from, "username"), State.str(to, "username"), text);
            return null;
        });
    }

    /** The user ids that reminded the user with this phone to read their chat (pushMessage/messageReminding). */
    public List<Integer> remindersOf(String phone) {
        return read(s -> {
            List<Integer> out = new ArrayList<>();
            for (JsonObject r : s.table("reminders")) {
                if (State.id(r, "receive_uid") == State.id(s.userByPhone(phone))) {
                    out.add(State.id(r, "user_id"));
                }
            }
            return out;
        });
    }


    private interface Reader<T> {
        T read(State s);
    }

    private <T> T read(Reader<T> reader) {
        State s;
        synchronized (this) {
            if (state == null) {
                throw new IllegalStateException("start() the stand-in server first");
            }
            s = state;
        }
        synchronized (s) {
            return reader.read(s);
        }
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Router.Answer answer;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        try {
            Call call = new Call(ex.getRequestMethod(), ex.getRequestURI(),
                    ex.getRequestHeaders().getFirst("Authorization"),
                    ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            answer = read(s -> router.dispatch(call, s));
        } catch (Router.ApiError e) {
            answer = Router.Answer.error(e.httpStatus, e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Router.Answer.error(500, new Router.ApiError(500, 500, "server error: " + e, null));
        }
        log(line + " -> " + answer.status + (answer.code == null ? "" : " code " + answer.code));
        ex.getResponseHeaders().set("Content-Type", answer.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    static void log(String message) {
        System.out.println("[server] " + message);
    }

    static String utf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
