/*
 * Part of the stand-in for the app's server (see StandInServer): the home tab's feeds and search,
 * market/v1/thread/lists, userThread/lists, goodsIdle/lists, topic/*, common/topics, search/user,
 * userFollow/lists (the home tab's zones read the supply area's supplyChainManaged/goodsLists). Posts come
 * from the "threads" table (type 0 invitation, 1 video, 2 images, 3 idle goods whose idle_id names an
 * "idle_goods" row), topics from "topics"; likes and collects from
 * the community's "likes" / "collects" rows, follows from the state.
 */
package com.example.zhicui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

    private HomeApi() {
    }

    static void register(Router r) {
        r.get("market/v1/thread/lists", HomeApi::threadLists);
        r.get("market/v1/userThread/lists", (c, s) -> ownThreads(c, s, "0,1,2"));
        r.get("market/v1/goodsIdle/lists", (c, s) -> ownThreads(c, s, "3"));
        r.get("market/v1/topic/detail", HomeApi::topicDetail);
        r.get("market/v1/topic/threads", HomeApi::topicThreads);
        r.get("market/v1/common/topics", (c, s) -> s.table("topics"));
        r.get("market/v1/search/user", HomeApi::searchUser);
        r.get("market/v1/userFollow/lists", HomeApi::followLists);
    }

    /**
     * Paged UserThreadLlistsBean with likes / collects / follows. Filters: type and exclude_type
     * (comma lists of post types), user_id (the author), keyword (title, content, topics or the
     * author's name), mini_price / max_price and style_id (idle goods); order new, hot, follow
     * (authors the viewer follows) or else recommended (top first, then newest). come_from myhome
     * with the author being the viewer also lists the viewer's hidden posts.
     */
    static Object threadLists(Call c, State s) {
        List<String> types = list(c.param("type", ""));
        List<String> excluded = list(c.param("exclude_type", ""));
        int author = c.intParam("user_id", 0);
        String keyword = c.param("keyword", "").trim();
        String style = c.param("style_id", "");
        double min = number(c.param("mini_price", ""), -1);
        double max = number(c.param("max_price", ""), Double.MAX_VALUE);
        String order = c.param("order", "");
        boolean own = "myhome".equals(c.param("come_from")) && author == c.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.table("threads")) {
            String type = State.str(t, "type");
            JsonObject idle = s.row("idle_goods", State.id(t, "idle_id"));
            JsonObject user = s.users.get(State.id(t, "user_id"));
            String text = State.str(t, "title") + State.str(t, "content") + State.str(t, "topics")
                    + (user == null ? "" : State.str(user, "nickname"));
            double price = number(State.str(t, "price"), 0);
            if ((!types.isEmpty() && !types.contains(type)) || excluded.contains(type)
                    || (author != 0 && State.id(t, "user_id") != author)
                    || (State.id(t, "status") != 1 && !own)
                    || (!keyword.isEmpty() && !text.contains(keyword))
                    || (!style.isEmpty() && (idle == null || !style.equals(State.str(idle, "style_id"))))
                    || price < min || price > max
                    || ("follow".equals(order) && !s.follows(c.userId()).contains(State.id(t, "user_id")))) {
                continue;
            }
            rows.add(threadJson(s, t, c.userId()));
        }
        sort(rows, order);
        return withMarks(c.page(rows, 10), s, c.userId());
    }

    /** The viewer's own posts of these types (hidden ones too), newest first. */
    static Object ownThreads(Call c, State s, String types) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.table("threads")) {
            if (State.id(t, "user_id") == c.userId() && list(types).contains(State.str(t, "type"))) {
                rows.add(threadJson(s, t, c.userId()));
            }
        }
        sort(rows, "new");
        return withMarks(c.page(rows, 10), s, c.userId());
    }

    /** CommonTopicsBean by name (with or without its #s). */
    static Object topicDetail(Call c, State s) {
        String name = c.required("topic", "请输入话题").replace("#", "");
        for (JsonObject t : s.table("topics")) {
            if (State.str(t, "name").equals(name)) {
                return t;
            }
        }
        throw Router.ApiError.notFound("话题不存在");
    }

    /** Paged shown posts that carry #topic#, ordered hot or new. */
    static Object topicThreads(Call c, State s) {
        String tag = "#" + c.required("topic", "请输入话题").replace("#", "") + "#";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.table("threads")) {
            if (State.id(t, "status") == 1 && State.str(t, "topics").contains(tag)) {
                rows.add(threadJson(s, t, c.userId()));
            }
        }
        sort(rows, c.param("order", "new"));
        return withMarks(c.page(rows, 10), s, c.userId());
    }

    /** Paged UserFollowListsBean of the users whose nickname holds the keyword; is_mutual: the viewer follows them. */
    static Object searchUser(Call c, State s) {
        String keyword = c.required("keyword", "请输入搜索内容");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            if (State.id(u) != c.userId() && State.str(u, "nickname").contains(keyword)) {
                rows.add(followJson(s, State.id(u), State.id(u), c.userId(), u));
            }
        }
        return withMarks(c.page(rows, 10), s, c.userId());
    }

    /** Paged UserFollowListsBean: type "follow" = whom user_id follows (fid), else user_id's fans (uid). */
    static Object followLists(Call c, State s) {
        int userId = c.intParam("user_id", 0);
        if (userId == 0) {
            userId = c.userId();
        }
        boolean follow = "follow".equals(c.param("type", "follow"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            int other = State.id(u);
            if (follow ? s.follows(userId).contains(other) : s.follows(other).contains(userId)) {
                rows.add(follow ? followJson(s, userId, other, c.userId(), u) : followJson(s, other, userId, c.userId(), u));
            }
        }
        return withMarks(c.page(rows, 10), s, c.userId());
    }

    // ---- rows as the app reads them ----

    /** A UserThreadLlistsBean: the post with its author, its idle goods, and the viewer's marks. */
    static JsonObject threadJson(State s, JsonObject t, int viewerId) {
        JsonObject out = t.deepCopy();
        JsonObject user = s.users.get(State.id(t, "user_id"));
        if (user != null) {
            for (String key : new String[]{"nickname", "username", "avatar_url", "head_bg", "sex", "birthday", "city", "grade_id", "official"}) {
                out.add(key, user.get(key));
            }
        }
        JsonObject idle = s.row("idle_goods", State.id(t, "idle_id"));
        if (idle != null) {
            out.add("goods_idle", idle);
        }
        JsonArray idles = new JsonArray();
        for (JsonObject g : s.table("idle_goods")) {
            if (State.id(g, "user_id") == State.id(t, "user_id") && State.id(g, "sale_status") == 1) {
                JsonObject small = new JsonObject();
                small.add("id", g.get("id"));
                small.add("cover", g.get("cover"));
                small.add("price", g.get("price"));
                idles.add(small);
            }
        }
        out.add("user_idles", idles);
        int id = State.id(t);
        out.addProperty("like_count", State.id(t, "like_count") + marks(s, "likes", id).size());
        out.addProperty("favorite_count", State.id(t, "favorite_count") + marks(s, "collects", id).size());
        out.addProperty("is_like", marks(s, "likes", id).contains(viewerId) ? 1 : 0);
        out.addProperty("is_collect", marks(s, "collects", id).contains(viewerId) ? 1 : 0);
        out.addProperty("is_follow", s.follows(viewerId).contains(State.id(t, "user_id")) ? 1 : 0);
        return out;
    }

    private static JsonObject followJson(State s, int uid, int fid, int viewerId, JsonObject shown) {
        JsonObject out = new JsonObject();
        out.addProperty("id", State.id(shown));
        out.addProperty("uid", uid);
        out.addProperty("fid", fid);
        out.addProperty("nickname", State.str(shown, "nickname"));
        out.addProperty("avatar_url", State.str(shown, "avatar_url"));
        out.addProperty("info", State.str(shown, "info"));
        out.addProperty("extra_no", State.str(shown, "extra_no"));
        out.addProperty("total_fans", String.valueOf(State.id(s.userJson(shown), "fans_count")));
        out.addProperty("is_mutual", s.follows(viewerId).contains(State.id(shown)) ? 1 : 0);
        out.addProperty("created_at", State.str(shown, "created_at"));
        out.addProperty("updated_at", State.str(shown, "updated_at"));
        return out;
    }

    /** The user ids in a community table ("likes", "collects") for this post. */
    private static List<Integer> marks(State s, String table, int threadId) {
        List<Integer> users = new ArrayList<>();
        for (JsonObject m : s.table(table)) {
            if (State.id(m, "target_id") == threadId && "thread".equals(State.str(m, "target_type"))) {
                users.add(State.id(m, "user_id"));
            }
        }
        return users;
    }

    /** Adds the viewer's liked / collected post ids and followed user ids beside the page. */
    private static JsonObject withMarks(JsonObject page, State s, int viewerId) {
        JsonArray likes = new JsonArray();
        JsonArray collects = new JsonArray();
        for (String table : new String[]{"likes", "collects"}) {
            for (JsonObject m : s.table(table)) {
                if (State.id(m, "user_id") == viewerId && "thread".equals(State.str(m, "target_type"))) {
                    ("likes".equals(table) ? likes : collects).add(State.id(m, "target_id"));
                }
            }
        }
        JsonArray follows = new JsonArray();
        s.follows(viewerId).forEach(follows::add);
        page.add("likes", likes);
        page.add("collects", collects);
        page.add("follows", follows);
        return page;
    }

    private static void sort(List<JsonObject> rows, String order) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject o) -> State.str(o, "created_at")).reversed();
        if ("hot".equals(order)) {
            rows.sort(Comparator.comparingInt((JsonObject o) -> -(State.id(o, "like_count") * 10 + State.id(o, "view_count")))
                    .thenComparing(newest));
        } else if ("new".equals(order) || "follow".equals(order)) {
            rows.sort(newest);
        } else {
            rows.sort(Comparator.comparingInt((JsonObject o) -> -State.id(o, "is_top")).thenComparing(newest));
        }
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>(Arrays.asList(csv.split(",")));
        out.removeIf(String::isEmpty);
        return out;
    }

    private static double number(String text, double fallback) {
        try {
            return text.isEmpty() ? fallback : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw Router.ApiError.invalid("price", "价格须为数字");
        }
    }
}
