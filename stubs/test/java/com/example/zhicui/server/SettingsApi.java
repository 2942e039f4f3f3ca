/*
 * Part of the stand-in for the app's server (see StandInServer): the settings area. The signed-in
 * user's address book (shop/v1/userAddr/*, table "addresses", rows shaped like UserAddressBean plus
 * user_id), the express companies (shop/v1/order/expressesList, operator data in
 * seed-expresses.json), the profile edit, deleting the account, the share codes (images the stand-in
 * draws, named after what is shared), marking a message read, and the APK that the configured
 * app_version links to (download/<name>, a small zip built on request).
 */
package com.example.zhicui.server;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tuikit.tuiconversation.ConversationStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class SettingsApi {

    private SettingsApi() {
    }

    static void register(Router r) {
        r.get("shop/v1/userAddr/lists", SettingsApi::addressList);
        r.post("shop/v1/userAddr/create", SettingsApi::addressCreate);
        r.post("shop/v1/userAddr/update", SettingsApi::addressUpdate);
        r.get("shop/v1/userAddr/delete", SettingsApi::addressDelete);
        r.get("shop/v1/order/expressesList", SettingsApi::expressesList);
        r.post("shop/v1/user/updateInfo", SettingsApi::updateInfo);
        r.get("market/v1/user/logoff", SettingsApi::logoff);
        r.get("market/v1/share/getShare", SettingsApi::share);
        r.get("market/v1/share/getWxMpQr", SettingsApi::wxMpQr);
        r.post("market/v1/pushMessage/userNotifications", SettingsApi::notificationRead);
        r.publicGet("download/*", SettingsApi::apk);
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

    /** UpdateInfoPostBean: the profile fields the edit screen sends; nickname and sex are checked. */
    static Object updateInfo(Call c, State s) {
        c.required("nickname", "请填写昵称");
        String sex = c.param("sex", "");
        if (!sex.equals("1") && !sex.equals("2")) {
            throw Router.ApiError.invalid("sex", "请选择性别");
        }
        for (String field : new String[]{"nickname", "avatar_url", "sex", "birthday", "city", "head_bg", "info"}) {
            String v = c.param(field);
            if (v != null) {
                c.user.addProperty(field, v);
            }
        }
        ConversationStore.setNickname(State.str(c.user, "username"), State.str(c.user, "nickname"));
        return null;
    }

    /** Deletes the account: the user and every token of it. */
    static Object logoff(Call c, State s) {
        int id = c.userId();
        s.tokens.values().removeIf(uid -> uid == id);
        s.users.remove(id);
        StandInServer.log("user " + id + " logged off");
        return null;
    }

    /** GetShareBean: the app and mini-program codes of what is shared, as images the stand-in draws. */
    static Object share(Call c, State s) {
        String what = c.required("type", "type不能为空") + "-" + c.param("source_id", "0") + "-u" + c.userId();
        JsonObject out = new JsonObject();
        out.addProperty("app_qr", s.baseUrl + "img/qr-app-" + what + ".png");
        out.addProperty("wx_mini_qr", s.baseUrl + "img/qr-mini-" + what + ".png");
        return out;
    }

    /** {mp_qr}: the official account's code for the user. */
    static Object wxMpQr(Call c, State s) {
        JsonObject out = new JsonObject();
        out.addProperty("mp_qr", s.baseUrl + "img/qr-mp-u" + c.userId() + ".png");
        return out;
    }

    /** Marks one of the user's messages read. */
    static Object notificationRead(Call c, State s) {
        int id = c.intParam("id", 0);
        for (JsonObject m : s.messages) {
            if (State.id(m) == id && State.id(m, "receive_uid") == c.userId()) {
                m.addProperty("had_read", 1);
                return null;
            }
        }
        throw Router.ApiError.notFound("消息不存在");
    }

    /** download/<name>.apk: a small package (a zip) naming the file and the configured version. */
    static Object apk(Call c, State s) {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        JsonObject version = s.config.getAsJsonObject("app_version");
        if (!version.get("update_android").getAsString().endsWith("/" + name)) {
            throw Router.ApiError.notFound("no such file: " + name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((name + " " + version.get("version_number").getAsString()).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Router.Raw("application/vnd.android.package-archive", out.toByteArray());
    }
}
