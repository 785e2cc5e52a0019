/*
 * Decodes a JSON string into the given class with one shared Gson; parse errors propagate to the
 * caller.
 */
package com.pelvolin.frame.utils;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T stringToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
