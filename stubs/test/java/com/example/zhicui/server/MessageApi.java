/*
 * Part of the stand-in for the app's server (see StandInServer): push messages,
 * market/v1/pushMessage/*, and the interaction messages, market/v1/userMessage/*.
 *
 * Push messages are State.messages rows (AdveriseMessageBean: receive_uid = the user, type 0 trade,
 * 2 official, 3 supply chain). seed-messages.json holds what the operator sent; the order areas
 * add a trade or supply-chain message on each order change (orderMessage); a row with
 * receive_uid 0 is for everyone and is delivered as a copy of its own (broadcast_id = the row) to
 * each user who asks, so that each user reads it on their own.
 *
 * Interaction messages are not stored: they are what other users did to the user's posts, read
 * from the community tables ("likes", "collects" with target_type "thread", "thread_comments")
 * and State.follows. Their ids: the row's id * 10 + 1 like, 2 collect, 3 comment, 4 follow (the
 * follower's id). Table "message_reads" {user_id, message_id} holds the ones read,
 * "message_deletes" the ones deleted; "reminders" {user_id, receive_uid} the reminders sent.
 */
package com.example.zhicui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageApi {

    private static final String[] INTERACT_TYPES = {"like_collect", "comment", "follow"};

    private MessageApi() {
    }

    static void register(Router r) {
        r.post("market/v1/pushMessage/updateRegistrationID", MessageApi::updateRegistrationId);
        r.get("market/v1/pushMessage/collect", MessageApi::collect);
        r.get("market/v1/pushMessage/lists", MessageApi::lists);
        r.get("market/v1/pushMessage/detail", MessageApi::detail);
        r.post("market/v1/pushMessage/messageReminding", MessageApi::messageReminding);
        r.get("market/v1/userMessage/interact", MessageApi::interact);
        r.get("market/v1/userMessage/read", MessageApi::read);
        r.get("market/v1/userMessage/delete", MessageApi::delete);
    }

    /** jpush_reg_id: the device's push id, kept on the user. */
    static Object updateRegistrationId(Call c, State s) {
        String regId = c.required("jpush_reg_id", "缺少jpush_reg_id");
        c.user.addProperty("jpush_reg_id", regId);
        JsonObject out = new JsonObject();
        out.addProperty("jpush_reg_id", regId);
        return out;
    }

    /**
     * The unread counts behind the tab red dots (PushMessageUnReadBean): has_unread (0/1), the
     * unread trade (type 0), official (type 2) and supply-chain (type 3) messages, the
     * supply-chain total, and the unread interaction messages.
     */
    static Object collect(Call c, State s) {
        int unread = 0;
        int trade = 0;
        int official = 0;
        int supply = 0;
        int supplyTotal = 0;
        for (JsonObject m : messages(s, c.userId())) {
            int type = State.id(m, "type");
            supplyTotal += type == 3 ? 1 : 0;
            if (State.id(m, "had_read") == 0) {
                unread++;
                trade += type == 0 ? 1 : 0;
                official += type == 2 ? 1 : 0;
                supply += type == 3 ? 1 : 0;
            }
        }
        int interact = 0;
        for (String type : INTERACT_TYPES) {
            for (JsonObject m : interactions(s, c.userId(), type)) {
                interact += State.id(m, "is_read") == 0 ? 1 : 0;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("has_unread", unread + interact > 0 ? 1 : 0);
        out.addProperty("unread_count", unread);
        out.addProperty("trade_unread", trade);
        out.addProperty("official_unread", official);
        out.addProperty("supply_chain_unread", supply);
        out.addProperty("supply_chain_total", supplyTotal);
        out.addProperty("interact_unread", interact);
        return out;
    }

    /** Paged AdveriseMessageBean of one type ("0", "2" or "3"), newest first; had_read "0"/"1" filters. */
    static Object lists(Call c, State s) {
        String type = c.required("type", "缺少type");
        if (!type.matches("[023]")) {
            throw Router.ApiError.invalid("type", "type须为0或2或3");
        }
        String hadRead = c.param("had_read", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(s, c.userId())) {
            if (type.equals(State.str(m, "type")) && (hadRead.isEmpty() || hadRead.equals(State.str(m, "had_read")))) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> State.str(m, "created_at")).thenComparingInt(m -> State.id(m)).reversed());
        return c.page(rows, 20);
    }

    /** One of the user's push messages by id. */
    static Object detail(Call c, State s) {
        int id = c.intParam("id", 0);
        for (JsonObject m : messages(s, c.userId())) {
            if (State.id(m) == id) {
                return m;
            }
        }
        throw Router.ApiError.notFound("消息不存在");
    }

    /** username: the user to remind (by push) that a chat message waits for them. */
    static Object messageReminding(Call c, State s) {
        String username = c.required("username", "缺少username");
        JsonObject to = null;
        for (JsonObject u : s.users.values()) {
            to = username.equals(State.str(u, "username")) ? u : to;
        }
        if (to == null) {
            throw Router.ApiError.notFound("用户不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", c.userId());
        row.addProperty("receive_uid", State.id(to));
        s.insert("reminders", row);
        return new Router.Said("已提醒" + State.str(to, "nickname") + "查看消息", new JsonObject());
    }

    /** Paged UserInteractMessageBean of one type (like_collect, comment, follow), newest first. */
    static Object interact(Call c, State s) {
        return c.page(interactions(s, c.userId(), c.required("type", "缺少type")), 20);
    }

    /** Marks the user's interaction messages of a type read; answers the ones it marked. */
    static Object read(Call c, State s) {
        JsonArray marked = new JsonArray();
        for (JsonObject m : interactions(s, c.userId(), c.required("type", "缺少type"))) {
            if (State.id(m, "is_read") == 0) {
                s.insert("message_reads", mark(c.userId(), State.id(m)));
                m.addProperty("is_read", 1);
                marked.add(m);
            }
        }
        return marked;
    }

    /** Deletes one of the user's interaction messages by id. */
    static Object delete(Call c, State s) {
        int id = c.intParam("id", 0);
        for (String type : INTERACT_TYPES) {
            for (JsonObject m : interactions(s, c.userId(), type)) {
                if (State.id(m) == id) {
                    s.insert("message_deletes", mark(c.userId(), id));
                    JsonArray out = new JsonArray();
                    out.add(m);
                    return out;
                }
            }
        }
        throw Router.ApiError.notFound("消息不存在");
    }

    // ---- push messages ----

    /** The user's push messages (not deleted), after taking in the seed and delivering broadcasts. */
    static List<JsonObject> messages(State s, int userId) {
        List<JsonObject> seeded = s.table("messages");
        s.messages.addAll(seeded);
        seeded.clear();
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> broadcasts = new ArrayList<>();
        for (JsonObject m : s.messages) {
            if (State.id(m, "receive_uid") == userId && State.id(m, "deleted") != 1) {
                mine.add(m);
            } else if (State.id(m, "receive_uid") == 0) {
                broadcasts.add(m);
            }
        }
        for (JsonObject b : broadcasts) {
            boolean delivered = false;
            for (JsonObject m : mine) {
                delivered |= State.id(m, "broadcast_id") == State.id(b);
            }
            if (!delivered) {
                JsonObject copy = b.deepCopy();
                copy.addProperty("receive_uid", userId);
                copy.addProperty("broadcast_id", State.id(b));
                copy.addProperty("had_read", 0);
                mine.add(addMessage(s, copy));
            }
        }
        return mine;
    }

    /**
     * The server's push on an order change: a message of type (0 trade, 3 supply chain) to the user
     * about the order billno of the goods titled goods (idle_name) with their cover; belongTo 1 = the
     * user bought, 2 = sold.
     */
    static JsonObject orderMessage(State s, int type, int to, int belongTo, String title, String billno, String goods, String cover) {
        JsonObject content = new JsonObject();
        content.addProperty("type", type);
        content.addProperty("title", title);
        content.addProperty("billno", billno);
        content.addProperty("belong_to", belongTo);
        content.addProperty("idle_name", goods);
        content.addProperty("cover", cover);
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("receive_uid", to);
        row.addProperty("had_read", 0);
        row.addProperty("deleted", 0);
        row.add("content", content);
        return addMessage(s, row);
    }

    /** Adds a push message row with the next id (and its times when missing). */
    static JsonObject addMessage(State s, JsonObject row) {
        int max = 0;
        for (JsonObject m : s.messages) {
            max = Math.max(max, State.id(m));
        }
        row.addProperty("id", max + 1);
        if (!row.has("created_at")) {
            row.addProperty("created_at", State.now());
        }
        if (!row.has("updated_at")) {
            row.addProperty("updated_at", State.str(row, "created_at"));
        }
        s.messages.add(row);
        return row;
    }

    // ---- interaction messages ----

    /** What other users did to the user's posts (or to the user, for follows), newest first. */
    static List<JsonObject> interactions(State s, int me, String type) {
        List<JsonObject> out = new ArrayList<>();
        if ("like_collect".equals(type)) {
            for (String table : new String[]{"likes", "collects"}) {
                boolean like = "likes".equals(table);
                for (JsonObject m : s.table(table)) {
                    JsonObject t = s.row("threads", State.id(m, "target_id"));
                    if ("thread".equals(State.str(m, "target_type")) && State.id(t, "user_id") == me && State.id(m, "user_id") != me) {
                        out.add(item(s, me, State.id(m) * 10 + (like ? 1 : 2), State.id(m, "user_id"), t,
                                like ? "like" : "collect", like ? "赞了你的动态" : "收藏了你的动态", State.str(m, "created_at")));
                    }
                }
            }
        } else if ("comment".equals(type)) {
            for (JsonObject cm : s.table("thread_comments")) {
                JsonObject t = s.row("threads", State.id(cm, "thread_id"));
                boolean onMine = State.id(cm, "reply_id") == 0 && State.id(t, "user_id") == me;
                if (State.id(cm, "user_id") != me && (onMine || State.id(cm, "reply_user_id") == me)) {
                    JsonObject m = item(s, me, State.id(cm) * 10 + 3, State.id(cm, "user_id"), t,
                            onMine ? "comment" : "reply", State.str(cm, "content"), State.str(cm, "created_at"));
                    m.addProperty("comment_id", State.id(cm));
                    out.add(m);
                }
            }
        } else if ("follow".equals(type)) {
            for (JsonObject u : s.users.values()) {
                if (s.follows(State.id(u)).contains(me)) {
                    JsonObject m = item(s, me, State.id(u) * 10 + 4, State.id(u), null, "follow", "关注了你", "");
                    m.addProperty("isAttention", s.follows(me).contains(State.id(u)));
                    out.add(m);
                }
            }
        } else {
            throw Router.ApiError.invalid("type", "type须为like_collect或comment或follow");
        }
        out.removeIf(m -> marked(s, "message_deletes", me, State.id(m)));
        out.sort(Comparator.comparing((JsonObject m) -> State.str(m, "created_at")).reversed());
        return out;
    }

    /** A UserInteractMessageBean: who (user_id) did what (type, content) to which post of mine. */
    private static JsonObject item(State s, int me, int id, int who, JsonObject thread, String type, String content, String at) {
        JsonObject u = s.users.get(who);
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(id));
        m.addProperty("user_id", who);
        m.addProperty("author_id", me);
        m.addProperty("nickname", u == null ? "" : State.str(u, "nickname"));
        m.addProperty("avatar_url", u == null ? "" : State.str(u, "avatar_url"));
        m.addProperty("thread_id", thread == null ? 0 : State.id(thread));
        m.addProperty("thread_type", thread == null ? 0 : State.id(thread, "type"));
        m.addProperty("cover", thread == null ? "" : State.str(thread, "cover"));
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("is_read", marked(s, "message_reads", me, id) ? 1 : 0);
        m.addProperty("created_at", at);
        m.addProperty("updated_at", at);
        return m;
    }

    private static JsonObject mark(int userId, int messageId) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("message_id", messageId);
        return row;
    }

    private static boolean marked(State s, String table, int userId, int messageId) {
        for (JsonObject r : s.table(table)) {
            if (State.id(r, "user_id") == userId && State.id(r, "message_id") == messageId) {
                return true;
            }
        }
        return false;
    }
}
