/*
 * Part of the stand-in for the app's server (see StandInServer): push messages,
 * market/v1/pushMessage/*. Messages are rows in the state (none until a later flow creates them).
 */
package com.example.zhicui.server;

import com.google.gson.JsonObject;

final class MessageApi {

    private MessageApi() {
    }

    static void register(Router r) {
        r.post("market/v1/pushMessage/updateRegistrationID", MessageApi::updateRegistrationId);
        r.get("market/v1/pushMessage/collect", MessageApi::collect);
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
     * unread trade (type 0), official (type 2) and supply-chain (type 3) messages, and the
     * supply-chain total.
     */
    static Object collect(Call c, State s) {
        int unread = 0;
        int trade = 0;
        int official = 0;
        int supply = 0;
        int supplyTotal = 0;
        for (JsonObject m : s.messages) {
            if (State.id(m, "receive_uid") != c.userId() || State.id(m, "deleted") == 1) {
                continue;
            }
            int type = State.id(m, "type");
            supplyTotal += type == 3 ? 1 : 0;
            if (State.id(m, "had_read") == 0) {
                unread++;
                trade += type == 0 ? 1 : 0;
                official += type == 2 ? 1 : 0;
                supply += type == 3 ? 1 : 0;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("has_unread", unread > 0 ? 1 : 0);
        out.addProperty("unread_count", unread);
        out.addProperty("trade_unread", trade);
        out.addProperty("official_unread", official);
        out.addProperty("supply_chain_unread", supply);
        out.addProperty("supply_chain_total", supplyTotal);
        return out;
    }
}
