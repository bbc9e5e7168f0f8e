/*
 * Wraps one shared Gson instance behind a process-wide singleton, so every caller serialises and
 * parses with the same default settings; fromJsonType takes a reflective Type where a Class cannot
 * describe generic arguments.
 */
package io.lorravan.contract.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 共用的 Gson 实例：对象与 JSON 互转。
 */
public class GsonHelper {

    private static final GsonHelper INSTANCE = new GsonHelper();

    private final Gson gson = new Gson();

    public static GsonHelper getInstance() {
        return INSTANCE;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** For generic types, e.g. a TypeToken's type. */
    public <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
