/*
 * Part of the stand-in for the app's server (see StandInServer): everything it knows, in memory.
 * Rows are kept as JSON objects in the shape of the app's beans (field names = JSON keys), so the
 * handlers answer copies of them with the per-user fields (booking, follow, counts) filled in.
 * The operator's data comes from seed.json beside this class; "{server}" in it becomes the base URL.
 */
package com.example.zhicui.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcloud.tuikit.tuiconversation.ConversationStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Digits of an SMS code: LoginCodeActivity signs in as soon as 4 digits are typed. */
    static final int CODE_DIGITS = 4;
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    /** Wrong tries after which a code is void. */
    static final int CODE_TRIES = 5;

    final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    // ---- the operator's data (seed.json) ----
    /** field -> value, answered by shop/v1/config/getConfig?field=... */
    final JsonObject config;
    /** ArticlesBean rows. */
    final List<JsonObject> articles;
    /** AdvertisementsBean rows. */
    final List<JsonObject> ads;
    /** LiveRoomBean rows (without booking and user, which are per request); user_id = the anchor. */
    final List<JsonObject> liveRooms;
    /** h5 page name ("agreement") -> the id of the article it shows. */
    final JsonObject h5Pages;

    // ---- what the app posts ----
    /**
     * id -> UserBean row (plus jpush_reg_id); the seed's anchors are users with anchor = 1. username,
     * the user's IM account, is the phone: the app names the other side of a chat by username or mobile.
     */
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private int nextUserId;
    /** access token -> user id. */
    final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> the last code issued for it. */
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** carrier one-tap login token -> phone (tests or seed one_tap_tokens fill it). */
    final Map<String, String> oneTapTokens = new HashMap<>();
    /** WeChat auth code -> {openid, unionid} (what WeChat's server would answer for the code). */
    final Map<String, String[]> wechatCodes = new HashMap<>();
    /** unionid -> openid of the WeChat accounts a code has vouched for. */
    final Map<String, String> wechatAccounts = new HashMap<>();
    /** unionid -> user id, once a phone is bound. */
    final Map<String, Integer> wechatBindings = new HashMap<>();
    /** user id -> live room ids booked. */
    private final Map<Integer, Set<String>> bookings = new HashMap<>();
    /** user id -> user ids followed. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** AdveriseMessageBean rows; receive_uid = the user, type 0 trade, 2 official, 3 supply chain. */
    final List<JsonObject> messages = new ArrayList<>();
    /** GoodsIdleOrdersDetailBean rows: user_id = buyer, owner_id = seller, status WAIT_BUYER_PAY... */
    final List<JsonObject> idleOrders = new ArrayList<>();
    /** Supply-chain queue reservations and collected goods, rows with user_id. */
    final List<JsonObject> supplyReserves = new ArrayList<>();
    final List<JsonObject> supplyCollects = new ArrayList<>();
    /** Each area's rows by table name ("threads", "idle_goods"...): seeded, then what the app posts. */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final JsonObject seed;
    /** "source|page|article_id" -> page views, and the users seen there. */
    private final Map<String, Integer> visits = new HashMap<>();
    private final Map<String, Set<Integer>> visitors = new HashMap<>();

    static final class SmsCode {
        final String code;
        final long expiresAt;
        boolean used;
        int wrongTries;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        seed = JsonParser.parseString(resource("seed.json").replace("{server}", baseUrl)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        articles = rows(seed, "articles");
        ads = rows(seed, "advertisements");
        liveRooms = rows(seed, "live_rooms");
        h5Pages = seed.getAsJsonObject("h5_pages");
        int maxId = 0;
        for (JsonObject anchor : rows(seed, "anchors")) {
            JsonObject user = newUser(id(anchor), str(anchor, "mobile"));
            for (Map.Entry<String, JsonElement> e : anchor.entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
            user.addProperty("anchor", 1);
            users.put(id(user), user);
            ConversationStore.setNickname(str(user, "username"), str(user, "nickname"));
            maxId = Math.max(maxId, id(user));
        }
        nextUserId = maxId + 1;
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("one_tap_tokens").entrySet()) {
            oneTapTokens.put(e.getKey(), e.getValue().getAsString());
        }
    }

    // ---- users and tokens ----

    JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject findOrCreateUser(String phone) {
        JsonObject u = userByPhone(phone);
        if (u == null) {
            u = newUser(nextUserId++, phone);
            users.put(id(u), u);
            ConversationStore.setNickname(phone, str(u, "nickname"));
            StandInServer.log("new user " + id(u) + " for " + phone);
        }
        return u;
    }

    /** A new token for the user: LoginSuccessBean {accessToken, unionid?, user}. */
    JsonObject login(JsonObject user, String unionid) {
        String token = hex(20);
        tokens.put(token, id(user));
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", token);
        if (unionid != null) {
            out.addProperty("unionid", unionid);
        }
        out.add("user", userJson(user));
        return out;
    }

    /** The user as the app reads a UserBean, with the counts computed now. */
    JsonObject userJson(JsonObject user) {
        int id = id(user);
        JsonObject out = user.deepCopy();
        out.addProperty("follow_count", follows(id).size());
        int fans = 0;
        for (Set<Integer> f : follows.values()) {
            fans += f.contains(id) ? 1 : 0;
        }
        out.addProperty("fans_count", fans);
        int unread = 0;
        for (JsonObject m : messages) {
            unread += id(m, "receive_uid") == id && id(m, "had_read") == 0 ? 1 : 0;
        }
        out.addProperty("new_system_msg_count", unread);
        return out;
    }

    private JsonObject newUser(int id, String phone) {
        String now = now();
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("mobile", phone);
        u.addProperty("username", phone);
        u.addProperty("nickname", "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone));
        u.addProperty("avatar_url", baseUrl + "img/avatar-" + id + ".png");
        u.addProperty("head_bg", baseUrl + "img/head-bg.png");
        u.addProperty("user_sig", hex(24));
        u.addProperty("created_at", now);
        u.addProperty("updated_at", now);
        u.addProperty("source", "app");
        u.addProperty("balance", 0.0);
        for (String key : new String[]{"birthday", "city", "email", "info", "sex", "extra_no"}) {
            u.addProperty(key, "");
        }
        for (String key : new String[]{"close_account", "disabled", "experience", "fans_count",
                "follow_count", "grade_id", "inviter_id", "is_promoter", "is_virtual", "is_follow",
                "like_count", "like_count_virtual", "official", "partner_id", "partner_role",
                "partner_status", "points", "source_aid", "source_gid", "anchor",
                "new_system_msg_count"}) {
            u.addProperty(key, 0);
        }
        u.addProperty("is_im", 1);
        return u;
    }

    // ---- SMS codes, one-tap tokens, WeChat ----

    String issueSmsCode(String phone) {
        String code = String.format("%0" + CODE_DIGITS + "d", random.nextInt((int) Math.pow(10, CODE_DIGITS)));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis() + CODE_TTL_MS));
        StandInServer.log("sms code for " + phone + ": " + code);
        return code;
    }

    String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    /** Uses up the phone's code, or refuses with the reason. */
    void checkSmsCode(String phone, String vcode) {
        SmsCode c = smsCodes.get(phone);
        if (c == null || c.used) {
            throw Router.ApiError.invalid("vcode", "请先获取验证码");
        }
        if (System.currentTimeMillis() > c.expiresAt) {
            throw Router.ApiError.invalid("vcode", "验证码已过期，请重新获取");
        }
        if (!c.code.equals(vcode)) {
            c.used = ++c.wrongTries >= CODE_TRIES;
            throw Router.ApiError.invalid("vcode", c.used ? "验证码错误次数过多，请重新获取" : "验证码错误");
        }
        c.used = true;
    }

    Object addWechatCode(String code, String openid, String unionid) {
        return wechatCodes.put(code, new String[]{openid, unionid});
    }

    // ---- live rooms, anchors, follows ----

    Set<String> bookings(int userId) {
        return bookings.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    Set<Integer> follows(int userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    JsonObject room(String id) {
        for (JsonObject r : liveRooms) {
            if (str(r, "id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** A LiveRoomBean for the viewer: booking 1 when booked, user = the anchor. */
    JsonObject roomJson(JsonObject room, int viewerId) {
        JsonObject out = room.deepCopy();
        out.addProperty("booking", bookings(viewerId).contains(str(room, "id")) ? 1 : 0);
        JsonObject anchor = users.get(id(room, "user_id"));
        JsonObject user = new JsonObject();
        if (anchor != null) {
            user.addProperty("nickname", str(anchor, "nickname"));
            user.addProperty("avatar_url", str(anchor, "avatar_url"));
            user.addProperty("lives_platform", id(anchor, "lives_platform"));
        }
        out.add("user", user);
        return out;
    }

    /** A LiveAnchorBean for the viewer: follow 1 when followed, live_status 1 while a room is live. */
    JsonObject anchorJson(JsonObject anchor, int viewerId) {
        int id = id(anchor);
        int live = 0;
        for (JsonObject r : liveRooms) {
            if (id(r, "user_id") == id && "2".equals(str(r, "live_status"))) {
                live = 1;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("nickname", str(anchor, "nickname"));
        out.addProperty("avatar_url", str(anchor, "avatar_url"));
        out.addProperty("lives_platform", id(anchor, "lives_platform"));
        out.addProperty("follow", follows(viewerId).contains(id) ? 1 : 0);
        out.addProperty("live_status", live);
        return out;
    }

    // ---- tables of the areas ----

    /** The rows of a table: first use loads seed.json's array of that name, else seed-NAME.json's, else none. */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> {
            if (seed.has(k)) {
                return rows(seed, k);
            }
            if (State.class.getResource("seed-" + k + ".json") == null) {
                return new ArrayList<>();
            }
            JsonObject file = new JsonObject();
            file.add(k, JsonParser.parseString(resource("seed-" + k + ".json").replace("{server}", baseUrl)));
            return rows(file, k);
        });
    }

    /** The row of a table with this id, or null. */
    JsonObject row(String table, int id) {
        for (JsonObject r : table(table)) {
            if (id(r) == id) {
                return r;
            }
        }
        return null;
    }

    /** Adds a row with the next free id (and created_at / updated_at when missing) and returns it. */
    JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : table(table)) {
            max = Math.max(max, id(r));
        }
        row.addProperty("id", max + 1);
        if (!row.has("created_at")) {
            row.addProperty("created_at", now());
        }
        if (!row.has("updated_at")) {
            row.addProperty("updated_at", str(row, "created_at"));
        }
        table(table).add(row);
        return row;
    }

    // ---- visits ----

    void countVisit(String source, String page, String articleId, int userId) {
        String key = source + "|" + page + "|" + articleId;
        visits.merge(key, 1, Integer::sum);
        visitors.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(userId);
    }

    int visitCount(String source, String page, String articleId) {
        return visits.getOrDefault(source + "|" + page + "|" + articleId, 0);
    }

    // ---- small helpers ----

    static int id(JsonObject row) {
        return id(row, "id");
    }

    /** An integer field (also when sent as text); 0 when missing or null. */
    static int id(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? 0 : (int) Double.parseDouble(e.getAsString());
    }

    static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static List<JsonObject> rows(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String resource(String name) {
        try (InputStream in = State.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + name + " beside " + State.class.getName());
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return StandInServer.utf8(buf.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
