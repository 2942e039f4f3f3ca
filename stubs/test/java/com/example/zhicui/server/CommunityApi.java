/*
 * Part of the stand-in for the app's server (see StandInServer): circle posts and idle goods as
 * their detail screens read them, likes, collects, comments, publishing and managing one's own
 * posts and items, the publishing parameters and background music, unfollowing, placing an idle
 * order (idle/addCart, idle/checkOrderLists), and the OSS bucket that OssManager uploads to.
 *
 * Tables: "threads" and "idle_goods" (seeded by the home area; an idle item is an idle_goods row
 * plus a thread of type 3 whose idle_id names it), "thread_comments" (reply_id 0 = a comment on
 * the post, else the comment it answers), "likes" and "collects" (rows {user_id, target_type
 * "thread"|"comment", target_id}), "styles" and "bg_music" (seeded here: operator data), "uploads"
 * (files put into the bucket: {path, content_type, data base64}). Thread type: 1 video, 2 pictures,
 * 3 idle item; status 1 shown, 0 hidden by its owner. Idle sale_status: 1 on sale, -1 off the
 * shelf, 2 sold.
 */
package com.example.zhicui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

final class CommunityApi {

    /** The OSS bucket of the app's setting oss_bucket: PUT and GET {bucket}/{key}. */
    static final String BUCKET = "zhicui/";

    private CommunityApi() {
    }

    static void register(Router r) {
        r.get("market/v1/thread/detail", CommunityApi::threadDetail);
        r.post("market/v1/thread/like", (c, s) -> mark(c, s, "likes", "thread", c.intParam("thread_id", 0)));
        r.post("market/v1/thread/collect", (c, s) -> mark(c, s, "collects", "thread", c.intParam("thread_id", 0)));
        r.get("market/v1/threadComment/lists", CommunityApi::commentLists);
        r.post("market/v1/threadComment/like", (c, s) -> mark(c, s, "likes", "comment", c.intParam("comment_id", 0)));
        r.post("market/v1/threadComment/create", CommunityApi::commentCreate);
        r.post("market/v1/userThread/create", (c, s) -> savePost(c, s, false, null));
        r.post("market/v1/userThread/update", (c, s) -> savePost(c, s, false, ownThread(c, s, c.intParam("id", 0))));
        r.get("market/v1/userThread/detail", (c, s) -> threadJson(s, thread(s, c.intParam("id", 0)), c.userId()));
        r.get("market/v1/userThread/delete", CommunityApi::threadDelete);
        r.get("market/v1/userThread/isShow", CommunityApi::threadIsShow);
        r.post("market/v1/goodsIdle/create", (c, s) -> savePost(c, s, true, null));
        r.post("market/v1/goodsIdle/update", (c, s) -> savePost(c, s, true, ownThread(c, s, c.intParam("id", 0))));
        r.get("market/v1/goodsIdle/detail", (c, s) -> threadJson(s, idleThread(s, idle(s, c.intParam("id", 0))), c.userId()));
        r.get("market/v1/goodsIdle/delete", CommunityApi::idleDelete);
        r.get("market/v1/goodsIdle/isSale", CommunityApi::idleIsSale);
        r.get("market/v1/common/params", (c, s) -> {
            JsonObject out = new JsonObject();
            out.add("styles", State.GSON.toJsonTree(s.table("styles")));
            return out;
        });
        r.get("market/v1/common/bgMusic", (c, s) -> s.table("bg_music"));
        r.post("market/v1/userFollow/delete", CommunityApi::unfollow);
        r.post("market/v1/idle/addCart", CommunityApi::addCart);
        r.post("market/v1/idle/checkOrderLists", CommunityApi::checkOrderLists);
        r.publicPut(BUCKET + "*", CommunityApi::putObject);
        r.publicGet(BUCKET + "*", CommunityApi::getObject);
    }

    // ---- posts ----

    /** UserThreadLlistsBean for the viewer (uid is not trusted: the token's user). */
    static Object threadDetail(Call c, State s) {
        JsonObject t = thread(s, c.intParam("id", 0));
        if (State.id(t, "status") == 0 && State.id(t, "user_id") != c.userId()) {
            throw Router.ApiError.notFound("内容不存在");
        }
        t.addProperty("view_count", State.id(t, "view_count") + 1);
        return threadJson(s, t, c.userId());
    }

    static JsonObject thread(State s, int id) {
        JsonObject t = s.row("threads", id);
        if (t == null) {
            throw Router.ApiError.notFound("内容不存在");
        }
        return t;
    }

    static JsonObject idle(State s, int id) {
        JsonObject g = s.row("idle_goods", id);
        if (g == null) {
            throw Router.ApiError.notFound("闲置不存在");
        }
        return g;
    }

    static JsonObject idleThread(State s, JsonObject idle) {
        for (JsonObject t : s.table("threads")) {
            if (State.id(t, "type") == 3 && State.id(t, "idle_id") == State.id(idle)) {
                return t;
            }
        }
        throw Router.ApiError.notFound("闲置不存在");
    }

    /** The thread with the viewer's marks, counts computed now, the poster, and for an idle item its goods. */
    static JsonObject threadJson(State s, JsonObject t, int viewer) {
        JsonObject out = t.deepCopy();
        int id = State.id(t);
        int owner = State.id(t, "user_id");
        JsonObject user = s.users.get(owner);
        if (user != null) {
            for (String k : new String[]{"nickname", "username", "avatar_url", "head_bg", "sex", "birthday", "city"}) {
                if (State.str(out, k).isEmpty()) {
                    out.addProperty(k, State.str(user, k));
                }
            }
            out.addProperty("official", State.id(user, "official"));
        }
        out.addProperty("is_like", marked(s, "likes", viewer, "thread", id) ? 1 : 0);
        out.addProperty("is_collect", marked(s, "collects", viewer, "thread", id) ? 1 : 0);
        out.addProperty("is_follow", s.follows(viewer).contains(owner) ? 1 : 0);
        out.addProperty("like_count", State.id(t, "like_count") + marks(s, "likes", "thread", id));
        out.addProperty("favorite_count", State.id(t, "favorite_count") + marks(s, "collects", "thread", id));
        int comments = 0;
        for (JsonObject cm : s.table("thread_comments")) {
            comments += State.id(cm, "thread_id") == id ? 1 : 0;
        }
        out.addProperty("post_count", State.id(t, "post_count") + comments);
        JsonArray idles = new JsonArray();
        for (JsonObject o : s.table("threads")) {
            if (State.id(o, "type") == 3 && State.id(o, "user_id") == owner && State.id(o) != id
                    && State.id(o, "status") != 0) {
                JsonObject u = new JsonObject();
                u.addProperty("id", State.id(o));
                u.addProperty("cover", State.str(o, "cover"));
                u.addProperty("price", State.str(o, "price"));
                idles.add(u);
            }
        }
        out.add("user_idles", idles);
        if (State.id(t, "type") == 3) {
            JsonObject g = s.row("idle_goods", State.id(t, "idle_id"));
            if (g != null) {
                out.add("goods_idle", g.deepCopy());
                out.addProperty("price", State.str(g, "price"));
                out.addProperty("sale_status", State.id(g, "sale_status"));
            }
        }
        return out;
    }

    /** AddPostBean (JSON body): a circle post or an idle item, created or (existing != null) updated. */
    static Object savePost(Call c, State s, boolean isIdle, JsonObject existing) {
        JsonObject b = c.json;
        String title = State.str(b, "title").trim();
        String content = State.str(b, "content").trim();
        String cover = State.str(b, "cover").trim();
        String images = State.str(b, "images").replace("null", "").trim();
        String video = State.str(b, "video").trim();
        if (isIdle && title.isEmpty()) {
            throw Router.ApiError.invalid("title", "请填写标题");
        }
        if (content.isEmpty()) {
            throw Router.ApiError.invalid("content", "请填写内容");
        }
        if (cover.isEmpty() && images.replace(",", "").isEmpty() && video.isEmpty()) {
            throw Router.ApiError.invalid("cover", "请上传图片或视频");
        }
        String price = State.str(b, "price").trim();
        if (isIdle) {
            try {
                if (Double.parseDouble(price) <= 0) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                throw Router.ApiError.invalid("price", "请填写正确的价格");
            }
        }
        JsonObject t = existing != null ? existing : new JsonObject();
        for (String k : new String[]{"title", "content", "cover", "images", "video", "music", "topics",
                "mention_friend", "location", "address"}) {
            t.addProperty(k, k.equals("images") ? images : State.str(b, k).trim());
        }
        if (cover.isEmpty()) {
            t.addProperty("cover", images.isEmpty() ? video : images.split(",")[0]);
        }
        t.addProperty("lat", b.has("lat") && !b.get("lat").isJsonNull() ? b.get("lat").getAsDouble() : 0);
        t.addProperty("lng", b.has("lng") && !b.get("lng").isJsonNull() ? b.get("lng").getAsDouble() : 0);
        t.addProperty("updated_at", State.now());
        if (isIdle) {
            t.addProperty("type", 3);
            t.addProperty("price", price);
            JsonObject g = existing != null ? s.row("idle_goods", State.id(existing, "idle_id")) : new JsonObject();
            for (String k : new String[]{"title", "content", "cover", "topics", "price"}) {
                g.add(k, t.get(k));
            }
            int styleId = c.intParam("style_id", 0);
            g.addProperty("style_id", styleId);
            String styleText = "";
            for (JsonObject st : s.table("styles")) {
                styleText = State.id(st) == styleId ? State.str(st, "name") : styleText;
            }
            g.addProperty("style_text", styleText);
            JsonElement attr = b.get("style_attr");
            g.addProperty("style_attr", attr == null || attr.isJsonNull() ? "" : attr.toString());
            g.addProperty("updated_at", State.now());
            if (existing == null) {
                g.addProperty("user_id", c.userId());
                g.addProperty("sale_status", 1);
                g.addProperty("status", 1);
                s.insert("idle_goods", g);
                t.addProperty("idle_id", State.id(g));
            }
        } else {
            t.addProperty("type", !video.isEmpty() ? 1 : 2);
        }
        if (existing == null) {
            t.addProperty("user_id", c.userId());
            t.addProperty("status", 1);
            t.addProperty("is_approved", 1);
            for (String k : new String[]{"like_count", "like_count_virtual", "favorite_count", "post_count", "view_count", "is_top"}) {
                t.addProperty(k, 0);
            }
            s.insert("threads", t);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", State.id(t));
        return out;
    }

    static JsonObject ownThread(Call c, State s, int id) {
        JsonObject t = thread(s, id);
        if (State.id(t, "user_id") != c.userId()) {
            throw new Router.ApiError(403, 403, "只能管理自己的内容", null);
        }
        return t;
    }

    static Object threadDelete(Call c, State s) {
        JsonObject t = ownThread(c, s, c.intParam("id", 0));
        s.table("threads").remove(t);
        s.table("thread_comments").removeIf(cm -> State.id(cm, "thread_id") == State.id(t));
        return new JsonObject();
    }

    /** type 1 shows the post to everyone, 0 only to its owner. */
    static Object threadIsShow(Call c, State s) {
        JsonObject t = ownThread(c, s, c.intParam("id", 0));
        int type = c.intParam("type", -1);
        if (type != 0 && type != 1) {
            throw Router.ApiError.invalid("type", "type须为0或1");
        }
        t.addProperty("status", type);
        return new JsonObject();
    }

    static JsonObject ownIdle(Call c, State s) {
        JsonObject g = idle(s, c.intParam("id", 0));
        if (State.id(g, "user_id") != c.userId()) {
            throw new Router.ApiError(403, 403, "只能管理自己的闲置", null);
        }
        return g;
    }

    static Object idleDelete(Call c, State s) {
        JsonObject g = ownIdle(c, s);
        JsonObject t = idleThread(s, g);
        s.table("threads").remove(t);
        s.table("idle_goods").remove(g);
        return new JsonObject();
    }

    /** type 1 puts the item on sale, -1 takes it off the shelf (hidden from others); a sold item stays sold. */
    static Object idleIsSale(Call c, State s) {
        JsonObject g = ownIdle(c, s);
        int type = c.intParam("type", 0);
        if (type != 1 && type != -1) {
            throw Router.ApiError.invalid("type", "type须为1或-1");
        }
        if (State.id(g, "sale_status") == 2) {
            throw new Router.ApiError(422, 422, "已售出的闲置不能上下架", null);
        }
        g.addProperty("sale_status", type);
        idleThread(s, g).addProperty("status", type == 1 ? 1 : 0);
        return new JsonObject();
    }

    // ---- likes, collects ----

    static boolean marked(State s, String table, int user, String type, int target) {
        return find(s, table, user, type, target) != null;
    }

    static JsonObject find(State s, String table, int user, String type, int target) {
        for (JsonObject m : s.table(table)) {
            if (State.id(m, "user_id") == user && type.equals(State.str(m, "target_type"))
                    && State.id(m, "target_id") == target) {
                return m;
            }
        }
        return null;
    }

    static int marks(State s, String table, String type, int target) {
        int n = 0;
        for (JsonObject m : s.table(table)) {
            n += type.equals(State.str(m, "target_type")) && State.id(m, "target_id") == target ? 1 : 0;
        }
        return n;
    }

    /** type 1 marks (likes / collects) the target for the user, 0 takes the mark back. */
    static Object mark(Call c, State s, String table, String targetType, int target) {
        if ("thread".equals(targetType)) {
            thread(s, target);
        } else if (s.row("thread_comments", target) == null) {
            throw Router.ApiError.notFound("评论不存在");
        }
        int type = c.intParam("type", -1);
        if (type != 0 && type != 1) {
            throw Router.ApiError.invalid("type", "type须为0或1");
        }
        JsonObject m = find(s, table, c.userId(), targetType, target);
        if (type == 1 && m == null) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", c.userId());
            row.addProperty("target_type", targetType);
            row.addProperty("target_id", target);
            JsonObject t = "thread".equals(targetType) ? s.row("threads", target)
                    : s.row("threads", State.id(s.row("thread_comments", target), "thread_id"));
            row.addProperty("owner_id", State.id(t, "user_id"));
            s.insert(table, row);
        } else if (type == 0 && m != null) {
            s.table(table).remove(m);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", target);
        out.addProperty("status", type);
        out.addProperty("count", marks(s, table, targetType, target));
        return out;
    }

    // ---- comments ----

    /** Paged ThreadCommentListsBean of the thread, newest first, each with its replies (oldest first). */
    static Object commentLists(Call c, State s) {
        int threadId = c.intParam("thread_id", 0);
        List<JsonObject> top = new ArrayList<>();
        int all = 0;
        for (JsonObject cm : s.table("thread_comments")) {
            if (State.id(cm, "thread_id") != threadId) {
                continue;
            }
            all++;
            if (State.id(cm, "reply_id") == 0) {
                JsonObject out = commentJson(s, cm);
                JsonArray replies = new JsonArray();
                for (JsonObject r : s.table("thread_comments")) {
                    if (State.id(r, "reply_id") == State.id(cm)) {
                        replies.add(commentJson(s, r));
                    }
                }
                out.add("reply", replies);
                out.addProperty("reply_count", replies.size());
                top.add(0, out);
            }
        }
        JsonObject page = c.page(top, 20);
        page.addProperty("total_comment", all);
        return page;
    }

    static JsonObject commentJson(State s, JsonObject cm) {
        JsonObject out = cm.deepCopy();
        out.addProperty("like_count", marks(s, "likes", "comment", State.id(cm)));
        out.add("userinfo", brief(s, State.id(cm, "user_id")));
        if (State.id(cm, "reply_user_id") != 0) {
            out.add("reply_userinfo", brief(s, State.id(cm, "reply_user_id")));
        }
        return out;
    }

    static JsonObject brief(State s, int userId) {
        JsonObject u = s.users.get(userId);
        JsonObject out = new JsonObject();
        out.addProperty("id", userId);
        out.addProperty("nickname", u == null ? "" : State.str(u, "nickname"));
        out.addProperty("avatar_url", u == null ? "" : State.str(u, "avatar_url"));
        return out;
    }

    /** id: the thread; comment_id: the comment or reply answered (its top comment holds the reply). */
    static Object commentCreate(Call c, State s) {
        JsonObject t = thread(s, c.intParam("id", 0));
        String content = c.required("content", "请输入评论内容");
        int replyTo = c.intParam("comment_id", 0);
        JsonObject row = new JsonObject();
        row.addProperty("thread_id", State.id(t));
        row.addProperty("user_id", c.userId());
        row.addProperty("content", content);
        int root = 0;
        int replyUser = 0;
        if (replyTo != 0) {
            JsonObject answered = s.row("thread_comments", replyTo);
            if (answered == null || State.id(answered, "thread_id") != State.id(t)) {
                throw Router.ApiError.notFound("评论不存在");
            }
            root = State.id(answered, "reply_id") == 0 ? replyTo : State.id(answered, "reply_id");
            replyUser = State.id(answered, "user_id");
        }
        row.addProperty("reply_id", root);
        row.addProperty("reply_user_id", replyUser);
        row.addProperty("is_first", root == 0 ? 1 : 0);
        row.addProperty("is_approved", 1);
        row.addProperty("owner_id", State.id(t, "user_id"));
        row.addProperty("ip", "127.0.0.1");
        s.insert("thread_comments", row);
        JsonObject out = new JsonObject();
        out.addProperty("id", State.id(row));
        return out;
    }

    // ---- follows ----

    static Object unfollow(Call c, State s) {
        int fid = c.intParam("fid", 0);
        if (!s.follows(c.userId()).remove(fid)) {
            throw new Router.ApiError(422, 422, "尚未关注", null);
        }
        JsonObject out = new JsonObject();
        out.addProperty("fid", fid);
        out.addProperty("follow", 0);
        return out;
    }

    // ---- placing an idle order ----

    /**
     * id: the idle item (idle_goods id) the user wants: places the order (status WAIT_BUYER_PAY, no
     * address yet) or keeps the user's unpaid order of that item. idle/pay takes it on from there.
     */
    static Object addCart(Call c, State s) {
        JsonObject g = idle(s, c.intParam("id", 0));
        if (State.id(g, "user_id") == c.userId()) {
            throw new Router.ApiError(422, 422, "不能购买自己的闲置", null);
        }
        if (State.id(g, "sale_status") != 1) {
            throw new Router.ApiError(422, 422, State.id(g, "sale_status") == 2 ? "该闲置已售出" : "该闲置已下架", null);
        }
        JsonObject order = null;
        for (JsonObject o : s.idleOrders) {
            if (State.id(o, "user_id") == c.userId() && State.id(o, "idle_id") == State.id(g)
                    && "WAIT_BUYER_PAY".equals(State.str(o, "status"))) {
                order = o;
            }
        }
        if (order == null) {
            order = IdleOrderApi.place(s, s.users.get(c.userId()), s.users.get(State.id(g, "user_id")),
                    State.str(g, "title"), Double.parseDouble(State.str(g, "price")));
            order.addProperty("idle_id", State.id(g));
            order.add("user", brief(s, c.userId()));
            order.add("owner", brief(s, State.id(g, "user_id")));
            order.addProperty("cover", State.str(g, "cover"));
            order.addProperty("style_id", State.id(g, "style_id"));
            order.addProperty("style_attr", State.str(g, "style_attr"));
            order.addProperty("status_text", "待付款");
            IdleOrderApi.tell(s, order, 2, "买家已下单，待付款");
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", State.id(order));
        return out;
    }

    /** IdleCheckOrderListBean: the user's latest unpaid idle order. */
    static Object checkOrderLists(Call c, State s) {
        JsonObject order = IdleOrderApi.lastUnpaid(s, c.userId());
        if (order == null) {
            throw Router.ApiError.notFound("没有待确认的订单");
        }
        JsonObject out = new JsonObject();
        for (String k : new String[]{"amount", "cover", "idle_id", "owner_id", "quantity", "style_attr",
                "style_id", "title", "user_addrs_id", "user_id"}) {
            out.add(k, order.get(k));
        }
        out.addProperty("price", String.format("%.2f", order.get("price").getAsDouble()));
        out.add("total_fee", order.get("amount"));
        return out;
    }

    // ---- the OSS bucket ----

    /** OssManager's PutObject (path-style): stores the bytes under their path. */
    static Object putObject(Call c, State s) {
        if (c.body.length == 0) {
            throw Router.ApiError.invalid("file", "文件为空");
        }
        s.table("uploads").removeIf(u -> c.path.equals(State.str(u, "path")));
        JsonObject row = new JsonObject();
        row.addProperty("path", c.path);
        row.addProperty("content_type", c.contentType == null ? "application/octet-stream" : c.contentType);
        row.addProperty("data", Base64.getEncoder().encodeToString(c.body));
        s.insert("uploads", row);
        return new Router.Raw("text/plain", new byte[0]);
    }

    static Object getObject(Call c, State s) {
        for (Iterator<JsonObject> it = s.table("uploads").iterator(); it.hasNext(); ) {
            JsonObject u = it.next();
            if (c.path.equals(State.str(u, "path"))) {
                return new Router.Raw(State.str(u, "content_type"), Base64.getDecoder().decode(State.str(u, "data")));
            }
        }
        throw Router.ApiError.notFound("NoSuchKey");
    }
}
