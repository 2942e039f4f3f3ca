/*
 * Part of the stand-in for the app's server (see StandInServer): live rooms and anchors,
 * market/v1/livestreaming/* and market/v1/userFollow/*. Rooms and anchors come from the seed;
 * bookings and follows from what the signed-in user posts. Room live_status: "1" upcoming (the
 * plan), "2" live now, "0" ended.
 */
package com.example.zhicui.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class LiveApi {

    private LiveApi() {
    }

    static void register(Router r) {
        r.get("market/v1/livestreaming/liveRooms", LiveApi::liveRooms);
        r.get("market/v1/livestreaming/myBooking", LiveApi::myBooking);
        r.get("market/v1/livestreaming/anchorLists", LiveApi::anchorLists);
        r.post("market/v1/livestreaming/booking", LiveApi::booking);
        r.post("market/v1/userFollow/create", LiveApi::follow);
    }

    /**
     * Paged LiveRoomBean. type "1" = upcoming rooms (soonest first), "2" = rooms live now;
     * anchor_id = that anchor's rooms; no type = all rooms, newest first. uid is not trusted:
     * booking is the token's user's.
     */
    static Object liveRooms(Call c, State s) {
        String type = c.param("type", "");
        String anchorId = c.param("anchor_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject room : s.liveRooms) {
            if (!type.isEmpty() && !type.equals(State.str(room, "live_status"))) {
                continue;
            }
            if (anchorId != null && !anchorId.equals(State.str(room, "user_id"))) {
                continue;
            }
            rows.add(s.roomJson(room, c.userId()));
        }
        Comparator<JsonObject> byStart = Comparator.comparing(o -> State.str(o, "start_time"));
        rows.sort("1".equals(type) ? byStart : byStart.reversed());
        return c.page(rows, 10);
    }

    /** Paged LiveRoomBean: the rooms the user booked, latest booking first. */
    static Object myBooking(Call c, State s) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : s.bookings(c.userId())) {
            JsonObject room = s.room(id);
            if (room != null) {
                rows.add(0, s.roomJson(room, c.userId()));
            }
        }
        return c.page(rows, 10);
    }

    /** Paged LiveAnchorBean, filtered by nickname (contains); live anchors first. */
    static Object anchorLists(Call c, State s) {
        String nickname = c.param("nickname", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            if (State.id(u, "anchor") == 1 && State.str(u, "nickname").contains(nickname)) {
                rows.add(s.anchorJson(u, c.userId()));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> -State.id(o, "live_status")));
        return c.page(rows, 10);
    }

    /** act_type "1" books, "2" cancels the booking of live_id for the user. */
    static Object booking(Call c, State s) {
        String act = c.required("act_type", "缺少act_type");
        String liveId = c.required("live_id", "缺少live_id");
        JsonObject room = s.room(liveId);
        if (room == null) {
            throw Router.ApiError.notFound("直播间不存在");
        }
        if ("1".equals(act)) {
            if ("0".equals(State.str(room, "live_status"))) {
                throw new Router.ApiError(422, 422, "直播已结束，无法预约", null);
            }
            s.bookings(c.userId()).add(liveId);
        } else if ("2".equals(act)) {
            s.bookings(c.userId()).remove(liveId);
        } else {
            throw Router.ApiError.invalid("act_type", "act_type须为1或2");
        }
        JsonObject out = new JsonObject();
        out.addProperty("live_id", liveId);
        out.addProperty("booking", s.bookings(c.userId()).contains(liveId) ? 1 : 0);
        return out;
    }

    /** fid: the user (an anchor or anyone) to follow. */
    static Object follow(Call c, State s) {
        int fid = c.intParam("fid", 0);
        if (!s.users.containsKey(fid)) {
            throw Router.ApiError.notFound("用户不存在");
        }
        if (fid == c.userId()) {
            throw new Router.ApiError(422, 422, "不能关注自己", null);
        }
        s.follows(c.userId()).add(fid);
        JsonObject out = new JsonObject();
        out.addProperty("fid", fid);
        out.addProperty("follow", 1);
        out.addProperty("fans_count", State.id(s.userJson(s.users.get(fid)), "fans_count"));
        return out;
    }
}
