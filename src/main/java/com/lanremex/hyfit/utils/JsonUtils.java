package com.lanremex.hyfit.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson to and from JSON text.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * For generic types, e.g. new TypeToken&lt;List&lt;String&gt;&gt;(){}.getType().
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
