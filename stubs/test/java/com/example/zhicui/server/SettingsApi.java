/*
 * Part of the stand-in for the app's server (see StandInServer): the settings area. The signed-in
 * user's address book (shop/v1/userAddr/*, table "addresses", rows shaped like UserAddressBean plus
 * user_id) and the express companies (shop/v1/order/expressesList, operator data in
 * seed-expresses.json).
 */
package com.example.zhicui.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SettingsApi {

    private SettingsApi() {
    }

    static void register(Router r) {
        r.get("shop/v1/userAddr/lists", SettingsApi::addressList);
        r.post("shop/v1/userAddr/create", SettingsApi::addressCreate);
        r.post("shop/v1/userAddr/update", SettingsApi::addressUpdate);
        r.get("shop/v1/userAddr/delete", SettingsApi::addressDelete);
        r.get("shop/v1/order/expressesList", SettingsApi::expressesList);
    }

    /** The user's addresses, the default one first, then the newest first. */
    static Object addressList(Call c, State s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.table("addresses")) {
            if (State.id(a, "user_id") == c.userId()) {
                out.add(a);
            }
        }
        out.sort((a, b) -> State.id(a, "is_default") != State.id(b, "is_default")
                ? State.id(b, "is_default") - State.id(a, "is_default") : State.id(b) - State.id(a));
        return out;
    }

    static Object addressCreate(Call c, State s) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", c.userId());
        fill(c, s, row);
        s.insert("addresses", row);
        return null;
    }

    static Object addressUpdate(Call c, State s) {
        JsonObject row = own(c, s, c.intParam("id", 0));
        fill(c, s, row);
        row.addProperty("updated_at", State.now());
        return null;
    }

    static Object addressDelete(Call c, State s) {
        s.table("addresses").remove(own(c, s, c.intParam("id", 0)));
        return null;
    }

    /** The user's own address with this id, else 404. */
    private static JsonObject own(Call c, State s, int id) {
        JsonObject row = s.row("addresses", id);
        if (row == null || State.id(row, "user_id") != c.userId()) {
            throw Router.ApiError.notFound("地址不存在");
        }
        return row;
    }

    /** Checks and copies the AddAddressPostBean fields; a new default clears the user's others. */
    private static void fill(Call c, State s, JsonObject row) {
        String name = c.required("name", "请填写联系人");
        String tel = c.required("tel", "请填写手机号");
        if (!tel.matches("1\\d{10}")) {
            throw Router.ApiError.invalid("tel", "手机号格式不正确");
        }
        String region = c.required("region", "请选择所在地区");
        String address = c.required("address", "请填写详细地址");
        int isDefault = c.intParam("is_default", 0) == 1 ? 1 : 0;
        if (isDefault == 1) {
            for (JsonObject a : s.table("addresses")) {
                if (State.id(a, "user_id") == c.userId()) {
                    a.addProperty("is_default", 0);
                }
            }
        }
        row.addProperty("name", name);
        row.addProperty("tel", tel);
        row.addProperty("region", region);
        row.addProperty("address", address);
        row.addProperty("is_default", isDefault);
    }

    /** OrderExpressesListBean rows, paged (NetworkResultListBean2). */
    static Object expressesList(Call c, State s) {
        return c.page(s.table("expresses"), 20);
    }
}
