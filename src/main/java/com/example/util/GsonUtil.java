package com.example.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson 工具：对象与 JSON 互转
 */
public class GsonUtil {
    // Gson is thread safe, so one instance serves every caller. HTML escaping is off so that
    // URLs and "=" stay readable in logs and stored values.
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 对象转 JSON；null 得到 "null"
     */
    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * JSON 转对象；空串或解析失败返回 null
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any parse failure, including a JSON shape that does not fit cls, returns null, the
            // same as empty input.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.i("GsonUtil.jsonToBean " + cls.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Same parse as jsonToBean; used for Gson tree types such as JsonObject.
     */
    public static <T> T jsonToObject(String json, Class<T> cls) {
        return jsonToBean(json, cls);
    }

    /**
     * JSON 数组转 List（ArrayList）；字符串元素为 String，数字为 Double。空串或解析失败返回空列表
     */
    public static List<Object> jsonToList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            // Gson's Object mapping yields String, Double, Boolean, maps for JSON objects and
            // lists for arrays. A JSON 1 becomes 1.0.
            List<Object> list = gson.fromJson(json, new TypeToken<ArrayList<Object>>() {
            }.getType());
            // The text "null" parses to null and is replaced by an empty list.
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            LogUtil.i("GsonUtil.jsonToList: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * JSON 对象转字符串 Map（HashMap），用作请求参数：基本类型取其文本（数字 1 为 "1"），
     * 对象和数组保留 JSON 文本，null 值略过。空串返回空 Map；不是 JSON 对象时抛出异常
     */
    public static Map<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        // Unlike the other methods, nothing is caught. Malformed text throws JsonSyntaxException,
        // and an array or primitive throws IllegalStateException.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            // Numbers keep their JSON text, so 1.50 stays "1.50". Nested {"a":1} is stored as the
            // string {"a":1}.
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
