/*
 * Stores and reads values in the preferences file named by SP_NAME, reaching it through
 * DataInterface.context. Every method first calls getSp and gives a neutral result when that
 * context is unset: "" from getString, null from getData, and nothing written by setData. setData
 * picks the put call by the value's runtime type and falls back to a JSON string. getData reverses
 * this: it returns a stored value of the asked type directly and otherwise rebuilds it from text
 * with GsonUtil.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.DataInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 工具（应用上下文取自 DataInterface.context）。
 * 字符串原样保存，Boolean/Integer/Long/Float 按原类型保存，其他对象存为 JSON（Gson）。
 */
public class SpHelper {
    /**
     * A different file from SPUtils' share_data, so keys written here are not seen there, and the
     * reverse.
     */
    private static final String SP_NAME = "zhicui_sp";

    /**
     * Lets getData treat a primitive class token like its wrapper, because Class.isInstance is
     * false for a primitive class whatever the value is.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap<>();

    static {
        PRIMITIVE_TO_WRAPPER.put(boolean.class, Boolean.class);
        PRIMITIVE_TO_WRAPPER.put(int.class, Integer.class);
        PRIMITIVE_TO_WRAPPER.put(long.class, Long.class);
        PRIMITIVE_TO_WRAPPER.put(float.class, Float.class);
        PRIMITIVE_TO_WRAPPER.put(double.class, Double.class);
        PRIMITIVE_TO_WRAPPER.put(short.class, Short.class);
        PRIMITIVE_TO_WRAPPER.put(byte.class, Byte.class);
        PRIMITIVE_TO_WRAPPER.put(char.class, Character.class);
    }

    private static SharedPreferences getSp() {
        Context context = DataInterface.context;
        if (context == null) {
            LogUtil.i("SpHelper: DataInterface.context is not set");
            return null;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取字符串；没有保存过时返回 ""（非字符串的值返回其文本）
     */
    public static String getString(String key) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return "";
        }
        // getAll returns a value of any stored type, so an Integer 7 comes back as "7" and a
        // Boolean as "true". SharedPreferences.getString would throw ClassCastException for those.
        Object value = sp.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 保存数据；value 为 null 时删除该 key
     */
    public static void setData(String key, Object value) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Double, Short, Byte, Character and every other object end up here as a JSON string.
            // getData later finds a String and parses it back through jsonToBean.
            editor.putString(key, GsonUtil.objectToJson(value));
        }
        editor.apply();
    }

    /**
     * 按类型读取数据；没有保存过或无法转换时返回 null。
     * Kotlin 的 Boolean::class.java 是基本类型 boolean，这里按包装类型处理
     */
    @SuppressWarnings("unchecked")
    public static <T> T getData(String key, Class<T> cls) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return null;
        }
        Object value = sp.getAll().get(key);
        if (value == null) {
            return null;
        }
        Class<?> wrapper = PRIMITIVE_TO_WRAPPER.containsKey(cls) ? PRIMITIVE_TO_WRAPPER.get(cls) : cls;
        if (wrapper.isInstance(value)) {
            return (T) value;
        }
        // Strings hold JSON for objects; other stored types (e.g. an int read as Long) go through
        // their text.
        String text = String.valueOf(value);
        if (text.isEmpty()) {
            return null;
        }
        // Example: asking for Long.class when an Integer 5 is stored. isInstance fails, so the
        // text "5" goes to jsonToBean with Long.class. A stored JSON string for an object takes
        // the same path.
        return (T) GsonUtil.jsonToBean(text, wrapper);
    }
}
