package com.lorvovo.driver.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects, with one Gson.
 */
public class GsonBinder {
    private static final Gson gson = new Gson();

    public static String toJsonStr(Object object) {
        return gson.toJson(object);
    }

    public static <T> T toObj(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
