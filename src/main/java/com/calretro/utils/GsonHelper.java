/*
 * Shares one Gson instance, which is thread-safe, for parsing JSON text into any Type, including
 * generic ones, and a parsed tree into a class.
 */
package com.calretro.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
