/*
 * Part of the stand-in for the app's server (see StandInServer): one request as the handlers read
 * it. Parameters come from the query string (Retrofit @Query/@QueryMap), a form body (@Field) or a
 * JSON body (@Body), looked up in that order. Paging reads page and page_size (or limit) and answers
 * {current_page, last_page, per_page, total, data}; the app has a next page while
 * current_page < last_page.
 */
package com.example.zhicui.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Call {

    final String method;
    /** Without the leading slash, as ApiInterface writes it: "market/v1/passport/sendCode". */
    final String path;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    /** The JSON body, or an empty object. */
    final JsonObject json;
    private final String authorization;
    /** The raw body and its Content-Type (an uploaded file). */
    final byte[] body;
    final String contentType;
    /** The token's user (UserBean JSON in the state) on routes that need a token. */
    JsonObject user;

    Call(String method, URI uri, String authorization, String contentType, byte[] body) {
        this.method = method;
        this.path = uri.getPath().replaceFirst("^/+", "");
        this.authorization = authorization;
        this.body = body;
        this.contentType = contentType;
        parseForm(uri.getRawQuery());
        String text = StandInServer.utf8(body).trim();
        JsonObject parsed = new JsonObject();
        if (contentType != null && contentType.contains("json") && !text.isEmpty()) {
            try {
                parsed = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Router.ApiError(400, 400, "请求体不是JSON对象", null);
            }
        } else if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            parseForm(text);
        }
        this.json = parsed;
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parameter's value (query, then form, then a JSON body field), or null. */
    String param(String name) {
        List<String> values = params.get(name);
        if (values != null && !values.isEmpty()) {
            return values.get(0);
        }
        JsonElement e = json.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** All values of a repeated parameter, e.g. item_ids[] (form) or an array in the JSON body. */
    List<String> params(String name) {
        List<String> out = new ArrayList<>();
        if (params.containsKey(name)) {
            out.addAll(params.get(name));
        } else if (json.get(name) instanceof JsonArray) {
            for (JsonElement e : json.getAsJsonArray(name)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** The value, or a 422 whose errors name the field. */
    String required(String name, String message) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw Router.ApiError.invalid(name, message);
        }
        return v.trim();
    }

    int intParam(String name, int fallback) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Router.ApiError.invalid(name, name + "须为整数");
        }
    }

    /** The token of "Authorization: Bearer <token>", or null. */
    String bearerToken() {
        if (authorization == null) {
            return null;
        }
        String a = authorization.trim();
        return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
    }

    int userId() {
        return State.id(user);
    }

    /** One page of rows: page (from 1), page_size or limit (default given, at most 100). */
    JsonObject page(List<JsonObject> rows, int defaultSize) {
        int page = Math.max(1, intParam("page", 1));
        int size = intParam("page_size", intParam("limit", defaultSize));
        size = Math.min(100, Math.max(1, size));
        int total = rows.size();
        int lastPage = Math.max(1, (total + size - 1) / size);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            data.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("current_page", page);
        out.addProperty("last_page", lastPage);
        out.addProperty("per_page", size);
        out.addProperty("total", total);
        out.add("data", data);
        return out;
    }
}
