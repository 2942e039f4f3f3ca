/*
 * Part of the stand-in for the app's server (see StandInServer): the order counters of the My tab,
 * market/v1/idle/index and market/v1/supplyChainManaged/index, computed from the orders,
 * reservations and collected goods in the state (none until the app creates them).
 */
package com.example.zhicui.server;

import com.google.gson.JsonObject;

final class OrderApi {

    private OrderApi() {
    }

    static void register(Router r) {
        r.get("market/v1/idle/index", OrderApi::idleIndex);
        r.get("market/v1/supplyChainManaged/index", OrderApi::supplyChainIndex);
    }

    /** IdleIndexBean: the user's bought (buyer_order_info) and sold (owner_order_info) counters. */
    static Object idleIndex(Call c, State s) {
        JsonObject out = new JsonObject();
        out.add("buyer_order_info", counters(s, "user_id", "buyer_comments", c.userId()));
        out.add("owner_order_info", counters(s, "owner_id", "owner_comments", c.userId()));
        return out;
    }

    /** by_unpay, by_send, by_confirm by status; by_afs in after-sale (the list's is_after_sale); by_comments finished, not yet reviewed; deleted orders left out. */
    private static JsonObject counters(State s, String side, String commented, int userId) {
        int unpay = 0;
        int send = 0;
        int confirm = 0;
        int afs = 0;
        int comments = 0;
        for (JsonObject o : s.idleOrders) {
            if (State.id(o, side) != userId || State.id(o, "user_id".equals(side) ? "buyer_del" : "owner_del") == 1) {
                continue;
            }
            String status = State.str(o, "status");
            unpay += "WAIT_BUYER_PAY".equals(status) ? 1 : 0;
            send += "WAIT_SEND_GOODS".equals(status) ? 1 : 0;
            confirm += "WAIT_BUYER_CONFIRM_GOODS".equals(status) ? 1 : 0;
            afs += IdleOrderApi.inAfterSale(o) ? 1 : 0;
            comments += "TRADE_FINISHED".equals(status) && State.id(o, commented) == 0 ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("by_unpay", unpay);
        out.addProperty("by_send", send);
        out.addProperty("by_confirm", confirm);
        out.addProperty("by_afs", afs);
        out.addProperty("by_comments", comments);
        return out;
    }

    /** The supply-chain block of the My tab: reserve_item (queued reservations), collects_item (collected goods). */
    static Object supplyChainIndex(Call c, State s) {
        JsonObject out = new JsonObject();
        out.addProperty("reserve_item", countOf(s.supplyReserves, c.userId()));
        out.addProperty("collects_item", countOf(s.supplyCollects, c.userId()));
        return out;
    }

    private static int countOf(Iterable<JsonObject> rows, int userId) {
        int n = 0;
        for (JsonObject row : rows) {
            n += State.id(row, "user_id") == userId ? 1 : 0;
        }
        return n;
    }
}
